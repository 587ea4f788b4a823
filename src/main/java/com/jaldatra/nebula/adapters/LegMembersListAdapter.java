/*
 * Shows LegList entries as ListView rows, one per entry, with its IBO ID, name and booking ID. The
 * constructor copies the caller's entries into the adapter's own list, which getCount and getView
 * read. clearData empties that list but does not call notifyDataSetChanged, so the view redraws
 * only when the caller notifies it.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldatra.nebula.Model.IBOLogin.LegList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class LegMembersListAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<LegList> arrayListLegList = new ArrayList<LegList>();

    /**
     * Copies the element references into a separate list, so later additions or removals in the
     * caller's list do not change the rows.
     */
    public LegMembersListAdapter(Activity activity, ArrayList<LegList> arrayList) {
        super();
        this.activity = activity;
         arrayListLegList.clear();
        this.arrayListLegList.addAll(arrayList);
    }

    @Override
    public int getCount() {
        return arrayListLegList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the LegList entry, so getItem callers cannot get
        // the entry from here.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ViewHolder1 holder = null;
        // Inflates and looks up the three text views only for a new row; a recycled row brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_listview_row_get_members, null);
            holder = new ViewHolder1();

            holder.iboid = (MyTextView) convertView.findViewById(R.id.ibo_id1);
            holder.iboname = (MyTextView) convertView.findViewById(R.id.ibo_name1);
            holder.bookingid = (MyTextView) convertView.findViewById(R.id.booking_id1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        // Only fills rows whose position falls inside the list; any other row is returned as it
        // is.
        if (position < arrayListLegList.size()) {

            // Alternates shading by position: rows 0 and 2 get the even colour, rows 1 and 3 the
            // odd one.
            if (position % 2 == 1) {
                convertView.setBackgroundResource(R.color.table_bg_odd);
            } else {
                convertView.setBackgroundResource(R.color.table_bg_even);
            }

            holder.iboid.setText(arrayListLegList.get(position).getIBOID());
            holder.iboname.setText(arrayListLegList.get(position).getIBO());
            holder.bookingid.setText(arrayListLegList.get(position).getBookingID());

        }
        return convertView;
    }

    private class ViewHolder1 {

        MyTextView iboid, iboname, bookingid;

    }


    public void clearData() {
        arrayListLegList.clear();
    }
}
