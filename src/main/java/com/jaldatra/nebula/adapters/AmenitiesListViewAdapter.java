/*
 * Binds a list of RowItem entries to rows showing an image and a title in the app's font. The list
 * is held by reference, so the caller's later changes show up on the next bind. Rows are recycled
 * through a ViewHolder tag.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatra.nebula.R;
import com.jaldatra.nebula.gui.RowItem;
import com.jaldatra.nebula.util.SetFonts;

import java.util.List;

public class AmenitiesListViewAdapter extends BaseAdapter{

	Context context;

	List<RowItem> rowItems;

	public AmenitiesListViewAdapter(Context context, List<RowItem> rowItems) {
		this.context = context;
		// Keeps the caller's list itself rather than a copy.
		this.rowItems = rowItems;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_anmenities, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.amenities_images);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.amenities_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RowItem row_pos = (RowItem) getItem(position);

		if(position < rowItems.size())
		{
			holder.txtTitle.setText(row_pos.getTitle());
			holder.imageView.setImageResource(row_pos.getImageId());

			// The font is applied on every bind, so reused rows keep the same typeface.
			SetFonts.setFonts(context, holder.txtTitle);
		}



		return convertView;
	}

	@Override
	public int getCount() {
		return rowItems.size();
	}

	@Override
	public Object getItem(int position) {
		return rowItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first match, so if an item equal to the one at position 5 also sits
		// at 2, position 5 reports id 2.
		return rowItems.indexOf(getItem(position));
	}

	private class ViewHolder {
		ImageView imageView;
		TextView txtTitle;
	}
}
