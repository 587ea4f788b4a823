/*
 * Shows holiday images, each loaded by Glide from its URL, and opens a destination screen when one
 * is tapped. The constructor copies the caller's list into the adapter's own ArrayList, so later
 * changes to the caller's list don't reach it and clearData empties only this copy. The screen
 * opened on a tap is chosen from the tapped item's id.
 */
package com.jaldatra.nebula.NebulaNewDesign.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayList;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity.DwarkActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity;
import com.jaldatra.nebula.R;

import java.util.ArrayList;
import java.util.List;

//------------------------------------------------------------------------------------------------------
//HolidayListAdapter is used to show holiday images that open the Thailand or Dwarka activity.
//------------------------------------------------------------------------------------------------------
public class HolidayListAdapter extends BaseAdapter {
    Activity activity;
    private ArrayList<HolidayList> arrayListHolidayList = new ArrayList<HolidayList>();

    public HolidayListAdapter(Activity activity, List<HolidayList> arrayListHolidayList) {
        this.activity = activity;
        this.arrayListHolidayList.clear();
        this.arrayListHolidayList.addAll(arrayListHolidayList);
    }

    @Override
    public int getCount() {
        return arrayListHolidayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the HolidayList at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ViewHolder1 ViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.holiday_cardview_item, null);
            ViewHolder = new ViewHolder1();
            ViewHolder.imageView = (ImageView) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(ViewHolder);
        } else {
            ViewHolder = (ViewHolder1) convertView.getTag();
        }
        // When position is past the end, for instance after clearData before the list view
        // refreshes, binding is skipped and a recycled row keeps the image and listener of its
        // earlier item.
        if (position < arrayListHolidayList.size()) {
            Glide.with(activity).load(arrayListHolidayList.get(position).getImageUrl()).into(ViewHolder.imageView);
            // A new listener is set on every bind, replacing the one a recycled row had for its
            // previous position; it captures this position.
            ViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id 1 opens NavigationActivity and id 2 opens DwarkActivity; any other id
                    // makes the tap do nothing. The id is read when the tap happens, not when the
                    // row was bound.
                    if (arrayListHolidayList.get(position).getId() == 1) {
                        Intent navigationActivity = new Intent(activity, NavigationActivity.class);
                        activity.startActivity(navigationActivity);
                    } else if (arrayListHolidayList.get(position).getId() == 2) {
                        Intent navigationActivity = new Intent(activity, DwarkActivity.class);
                        activity.startActivity(navigationActivity);
                    }
                }
            });
        }
        return convertView;
    }

    public void clearData() {
        arrayListHolidayList.clear();
    }

    private class ViewHolder1 {
        ImageView imageView;
    }
}
