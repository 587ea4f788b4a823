/*
 * Shows a list of update messages, one text row per entry, using each entry's toString. The list
 * handed to the constructor is kept by reference. getView reuses rows through a ViewHolder1 tag
 * and applies SetFonts to the message view on each bind.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetFonts;

import java.util.ArrayList;

public class UpdatesAdapter extends BaseAdapter{

	/**
	 * Not copied: clearData empties the caller's list.
	 */
	private ArrayList MessageStatus;

	public class ViewHolder1 {
	
		TextView messageTextView;

	}
	Activity activity;

	public UpdatesAdapter(Activity activity,ArrayList MessageStatu)
	{
		this.activity=activity;
		MessageStatus=MessageStatu;
		}

		public int getCount() {
			return MessageStatus.size();
		}

		/**
		 * Returns the boxed position, not the message.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position,View convertView,ViewGroup viewGroup) {

			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			ViewHolder1 viewHolder=null;
			if (convertView == null) {
				viewHolder = new ViewHolder1();
				convertView = inflater.inflate(R.layout.listview_updates, null);
				viewHolder.messageTextView=(TextView) convertView.findViewById(R.id.list_statustitle);
				convertView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			
			
			// Only positions inside the list are bound; a row past the end keeps whatever it
			// showed before.
			if(position<MessageStatus.size())
			{
				viewHolder.messageTextView.setText(MessageStatus.get(position).toString());
				// Fonts are reapplied on every bind, recycled rows included.
				SetFonts.setFonts(activity, viewHolder.messageTextView);
			}
		
			return convertView;
		}
			public void clearData() {
		        // Clear the data in the adapter
				MessageStatus.clear();
				
			}
}
