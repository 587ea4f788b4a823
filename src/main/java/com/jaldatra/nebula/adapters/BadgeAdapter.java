/*
 * Adapts a list of RowItemInfo rows for a ListView, inflating list_show_myincome for each row and
 * filling a title, an image and a description from the row's item. getView reuses recycled row
 * views through a ViewHolder kept in the view's tag, and reads each row's data through getItem,
 * which indexes the list directly.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaldatra.nebula.R;
import com.jaldatra.nebula.login.RowItemInfo;
import com.jaldatra.nebula.view.JustifiedTextView;

import java.util.List;

public class BadgeAdapter extends BaseAdapter {

	Context context;
	List<RowItemInfo> rowItemsinfo;
	int pos;
	public BadgeAdapter(Context context, List<RowItemInfo> rowItemsinfo, Integer pos) {
		this.context = context;
		this.rowItemsinfo = rowItemsinfo;
		this.pos = pos;
	}

	/*private view holder class*/
	private class ViewHolder {
		JustifiedTextView txtTitle;
		ImageView imageView;
		JustifiedTextView textdec;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;

		// Only a fresh row is inflated and searched with findViewById; a recycled convertView
		// already carries its ViewHolder in its tag, so each row view does the lookups once.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_show_myincome, null);
			holder = new ViewHolder();

			holder.imageView = (ImageView) convertView.findViewById(R.id.imgmyincome);
			holder.textdec=(JustifiedTextView)convertView.findViewById(R.id.mysin);
			holder.txtTitle = (JustifiedTextView) convertView.findViewById(R.id.myincomename);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		 RowItemInfo rowItem = (RowItemInfo) getItem(position);
		// When position is not below the list size, the holder's views are left showing whatever
		// they held before.
		if(position<rowItemsinfo.size()) {
			holder.txtTitle.setText(rowItem.getTitle());
			holder.imageView.setImageResource(rowItem.getImageId());
			holder.textdec.setText(rowItem.getTextdec());
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return rowItemsinfo.size();
	}

	@Override
	public Object getItem(int position) {
		return rowItemsinfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first index whose element equals the item, so with two equal rows at
		// 0 and 3 both positions get id 0.
		return rowItemsinfo.indexOf(getItem(position));
	}
	private int mSelectedItem;

	public void setSelectedItem(int position) {
		mSelectedItem = position;
		
	}

}
