/*
 * Shows downline members as ListView rows with leg, ID, name and rank, lets the user filter them
 * by name or ID, and opens a popup with a member's fuller details. The constructor fills three
 * lists from the caller's data: arrayListPlacementTreeList is what the rows read, while
 * mStringFilterList and mStringFilterListid keep the unfiltered entries. ValueFilter searches the
 * unfiltered entries on a worker thread, then swaps the displayed list on the UI thread and
 * notifies the view. clearData empties all three lists without notifying.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IBOLogin.IBOListDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class MyDownlinePlacementAdapter extends BaseAdapter implements Filterable {

    Activity activity;
    ValueFilter valueFilter;
    /**
     * The list the rows currently display; publishResults replaces it with the filter's result
     * list.
     */
    private ArrayList<IBOListDetails> arrayListPlacementTreeList = new ArrayList<IBOListDetails>();
    /**
     * Unfiltered entries that performFiltering searches when the constraint is not empty.
     */
    ArrayList<IBOListDetails> mStringFilterList = new ArrayList<IBOListDetails>();
    /**
     * Unfiltered entries returned as the result when the constraint is null or empty.
     */
    ArrayList<IBOListDetails> mStringFilterListid = new ArrayList<IBOListDetails>();

    public MyDownlinePlacementAdapter(Activity activity, ArrayList<IBOListDetails> arrayList) {
        super();
        this.activity = activity;

        arrayListPlacementTreeList.clear();
        this.arrayListPlacementTreeList.addAll(arrayList);

        mStringFilterList.addAll(arrayList);
        mStringFilterListid.addAll(arrayList);
    }

    @Override
    public int getCount() {
        return arrayListPlacementTreeList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListPlacementTreeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf compares with equals and returns the first match, so if two entries are equal,
        // both rows get the lower index as their id.
        return arrayListPlacementTreeList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ViewHolder1 holder = null;
        // Builds the holder only for a new row; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_row_my_downline, null);
            holder = new ViewHolder1();

            holder.legtxt = (MyTextView) convertView.findViewById(R.id.leg_placement1);
            holder.memberid = (MyTextView) convertView.findViewById(R.id.member_id_placement1);
            holder.membername = (MyTextView) convertView.findViewById(R.id.member_name_placement1);
            holder.rank_ = (MyTextView) convertView.findViewById(R.id.rank_placement1);
            holder.mrTextView = (ImageView) convertView.findViewById(R.id.more_info_placement_);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        Typeface font = Typeface.createFromAsset(activity.getAssets(), Config.FONT_STYLE);

        // Fills the row only when the position lies inside the displayed list.
        if (position < arrayListPlacementTreeList.size()) {

            // Alternates shading by position: rows 0 and 2 get the even colour, rows 1 and 3 the
            // odd one.
            if (position % 2 == 1) {
                convertView.setBackgroundResource(R.color.table_bg_odd);
            } else {
                convertView.setBackgroundResource(R.color.table_bg_even);
            }

            holder.legtxt.setText(String.valueOf(arrayListPlacementTreeList.get(position).getLeg()));
            holder.memberid.setText(arrayListPlacementTreeList.get(position).getIBOID());
            holder.membername.setText(arrayListPlacementTreeList.get(position).getIBOUser());
            holder.rank_.setText(arrayListPlacementTreeList.get(position).getRank());


            // A new listener is set on every bind and replaces the one a recycled row carried, so
            // the popup reads the entry at this row's current position in the displayed list.
            holder.mrTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    // A new dialog is built on each click, sized to full width and to its
                    // content's height.
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    final View view = inflater.inflate(R.layout.popup_my_downline_info, null);
                    dialog.setContentView(view);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    ViewHolder2 holder2 = null;
                    holder2 = new ViewHolder2();

                    holder2.leveltxt = (MyTextView) view.findViewById(R.id.level_1);
                    holder2.city = (MyTextView) view.findViewById(R.id.city_downline_1);
                    holder2.mob = (MyTextView) view.findViewById(R.id.mobile_downline_1);
                    holder2.mail = (MyTextView) view.findViewById(R.id.mail_downline_1);
                    holder2.date = (MyTextView) view.findViewById(R.id.joiningdate_downline_1);
                    holder2.gbv_ = (MyTextView) view.findViewById(R.id.gbv_downline_1);
                    holder2.bv_ = (MyTextView) view.findViewById(R.id.bv_downnline_1);

                    view.setTag(holder2);

                    // show() is inside the try block. Any exception while filling the fields
                    // leaves the dialog unshown.
                    try {
                        holder2.leveltxt.setText(String.valueOf(arrayListPlacementTreeList.get(position).getLevelNo()));
                        holder2.city.setText(arrayListPlacementTreeList.get(position).getCity());
                        holder2.mob.setText(arrayListPlacementTreeList.get(position).getMobile());
                        holder2.mail.setText(arrayListPlacementTreeList.get(position).getEmail());
                        holder2.date.setText(SetDateFormat.SetGmtTime(arrayListPlacementTreeList.get(position).getDOJ()));
                        holder2.gbv_.setText(String.valueOf(arrayListPlacementTreeList.get(position).getGBV()));
                        holder2.bv_.setText(Double.toString(arrayListPlacementTreeList.get(position).getBVPercent()));
                        dialog.show();

                    } catch (Exception ex) {
                        Log.e("MyDownlinePlacementAdapter", "Could not show member details", ex);
                    }

                }
            });
        }
        return convertView;
    }

    private class ViewHolder1 {

        MyTextView legtxt, memberid, membername, rank_;
        ImageView mrTextView;
    }

    private class ViewHolder2 {

        MyTextView leveltxt, city, mob, mail, date, gbv_, bv_;
    }

    /**
     * Clears all three lists but does not call notifyDataSetChanged, so the rows stay until the
     * caller notifies the view.
     */
    public void clearData() {
        arrayListPlacementTreeList.clear();
        mStringFilterList.clear();
        mStringFilterListid.clear();
    }
    /**
     * Creates the filter on first use and hands back the same instance on later calls.
     */
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }
    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint skips matching and returns every unfiltered entry.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<IBOListDetails> filterList = new ArrayList<IBOListDetails>();
                for (IBOListDetails d : mStringFilterList) {
                    // Matching is a case-insensitive substring test on the name or the ID; for
                    // example, the constraint "Ra" matches the name "Ravi" or the ID "RA102". An
                    // entry whose field is null is skipped for that field, so no exception is
                    // thrown.
                    if ((d.getIBOUser() != null && d.getIBOUser().toLowerCase().contains(constraint.toString().toLowerCase()))||
                        (d.getIBOID() != null && d.getIBOID().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                        filterList.add(d);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
                results.count = mStringFilterListid.size();
                results.values = mStringFilterListid;
            }
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swapping the reference makes getCount, getItem and getView read the filtered list,
            // so positions and row shading now follow the new order.
            arrayListPlacementTreeList = (ArrayList<IBOListDetails>) results.values;
            notifyDataSetChanged();
        }

    }
}
