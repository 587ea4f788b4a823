/*
 * Shows member rows built from three parallel lists of member ids, names and values, using one
 * index into all three. getCount follows the id list, so the name and value lists need at least as
 * many entries. The lists live in static fields shared by every instance, and clearData empties
 * them.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

public class BVAdapter extends BaseAdapter {
	Activity activity;

	/**
	 * Static: constructing another BVAdapter replaces these lists for all existing instances.
	 */
	private static ArrayList member_id;
	private static ArrayList member_name;
	private static ArrayList gbv;


	public BVAdapter(Activity activity,ArrayList member_id1,ArrayList member_name1,ArrayList gbv1) {
		super();
		this.activity = activity;
		BVAdapter.member_id = member_id1;
		BVAdapter.member_name = member_name1;
		BVAdapter.gbv=gbv1;


	}
	public int getCount() {
		return member_id.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not a list element.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final ViewHolder holder;
		if ((convertView == null)) {
			convertView = mInflater.inflate(R.layout.listview_row_bv_popup, null);
			holder = new ViewHolder();

			holder.idtxt = (TextView) convertView.findViewById(R.id.bv_memberid1);
			holder.nametxt=(TextView)convertView.findViewById(R.id.bv_membername1);
			holder.gbvtxt=(TextView)convertView.findViewById(R.id.bv_gbv1);
			

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The same index is used in each list; toString gives the row text.
		if(position < member_id.size())
		{
			holder.idtxt.setText(member_id.get(position).toString());
			holder.nametxt.setText(member_name.get(position).toString());
			holder.gbvtxt.setText(gbv.get(position).toString());
			
			 // The typeface is loaded from the asset path on each bind and applied to all three
			 // fields.
			 Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(),
                     Config.FONT_STYLE);
			 
			 holder.idtxt.setTypeface(myTypeface);
			 holder.nametxt.setTypeface(myTypeface);
			 holder.gbvtxt.setTypeface(myTypeface);
			 

		}
		return convertView;
	}

	private class ViewHolder {
		TextView idtxt,nametxt,gbvtxt;
	}

	public void clearData() {
		// These are the caller's own lists, so clearing them empties them for the caller too.
		member_id.clear();
		member_name.clear();
		gbv.clear();
		

	}
}
