/*
 * Supplies rows for a ListView from a list of RowItem, showing each item's title and image in the
 * list_item_product layout. Recycled row views keep their looked-up child views in a ViewHolder
 * stored as the view's tag. The list is kept by reference, so the count, items and IDs always read
 * its current contents.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.gui.RowItem;

import java.util.List;

/**
 * Custom ListView adapter for Rate chart products
 */

public class RateChartAdapter extends BaseAdapter {

	Context context;
	List<RowItem> rowItems;

	public RateChartAdapter(Context context, List<RowItem> rowItems) {
		this.context = context;
		this.rowItems = rowItems;
	}

	/** * Inner class to hold ListView items in ViewHolder*/
	private class ViewHolder {
		ImageView imageView;
		TextView txtTitle;
		ImageView imgforsharing;

	}

	@SuppressWarnings("static-access")
	public View getView(final int position, View convertView, ViewGroup parent) {

		// initialise ListView items
		ViewHolder holder = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are looked up once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_product, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgproduct);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.productname);
			holder.imgforsharing = (ImageView)convertView.findViewById(R.id.shareratechart);
			// Storing the holder as the tag lets later calls for this recycled view skip
			// findViewById.
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();

		// get ListView item content from title & image
		RowItem rowItem = (RowItem) getItem(position);
		if (position < rowItems.size()) {
			holder.txtTitle.setText(rowItem.getTitle());
			holder.imageView.setImageResource(rowItem.getImageId());
			// set app font style
			Typeface myfont = Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE);
			holder.txtTitle.setTypeface(myfont);

		}
		return convertView;
	}

	/**
	 * return list item count
	 */
	@Override
	public int getCount() {
		return rowItems.size();
	}

	/**
	 * get list item
	 */
	@Override
	public Object getItem(int position) {
		return rowItems.get(position);
	}

	/**
	 * return list item ID
	 */
	@Override
	public long getItemId(int position) {
		// indexOf returns the first element equal to this item, so equal items at positions 0 and
		// 3 both get ID 0.
		return rowItems.indexOf(getItem(position));
	}
	

}
