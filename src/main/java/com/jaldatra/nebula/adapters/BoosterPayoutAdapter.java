/*
 * Feeds a list view with payout rows built from three parallel lists, where only the sr list
 * decides the row count and the text shown. The constructor stores the lists in static fields, so
 * every instance shares them and the latest constructor call wins. getView reuses recycled rows
 * through a tag holder, and clearData empties the lists in place.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class BoosterPayoutAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Static, so creating a second adapter replaces the lists seen by the first.
     */
    private static ArrayList sr, date, payout;
    public BoosterPayoutAdapter(Activity a, ArrayList sr, ArrayList date, ArrayList payout) {
        this.activity = a;
        BoosterPayoutAdapter.sr = sr;
        BoosterPayoutAdapter.date = date;
        BoosterPayoutAdapter.payout = payout;
    }


    public int getCount() {
        // The row count comes from sr alone; the sizes of date and payout are not checked.
        return sr.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = convertView;
        ViewHolder holder = null;

        // A row is inflated only when none is recycled, and its holder is cached as the view tag
        // for later reuse.
        if (row == null) {
            row = mInflater.inflate(R.layout.list_booster_payout, parent, false);
            holder = new ViewHolder();
            holder.srMyTextView = (MyTextView) row.findViewById(R.id.sr_txt);


            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        if (position < sr.size()) {
            // Stripes alternate by index parity: position 3 gets the odd color and position 0 the
            // even one.
            if (position % 2 == 1) {
                row.setBackgroundResource(R.color.table_bg_odd);
            } else {
                row.setBackgroundResource(R.color.table_bg_even);
            }

            Log.i("INFO", "call for inforamtion sr no:-" + sr.get(position).toString());
            holder.srMyTextView.setText(sr.get(position).toString());

        }

        return row;
    }

    /**
     * Empties the caller's own lists, because the constructor kept their references instead of
     * copies.
     */
    public void clearData() {
        sr.clear();
        date.clear();
        payout.clear();
    }

    private class ViewHolder {

        MyTextView srMyTextView;
        MyTextView dateMyTextView;
        MyTextView payoutMyTextView;
    }
}
