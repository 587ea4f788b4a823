/*
 * Displays new joinees as rows that show the ID with the name, a formatted joining date, and the
 * city with the state. The constructor copies the given entries into the adapter's own list, so
 * getCount and getView read only that copy and later edits to the caller's list do not reach it.
 * Rows are recycled through a holder cached in each view's tag.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatra.nebula.Model.IBOLogin.NewJoineeList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

public class NewJoineesAdapter extends BaseAdapter {

    ArrayList<NewJoineeList> arrayListNewJoineesAdapters = new ArrayList<NewJoineeList>();
    Activity activity;
    /**
     * Field set by the constructor. getView declares a local inflater that shadows it.
     */
    private LayoutInflater inflater = null;

    /**
     * Calling clear and then addAll gives a fresh list of the same element references, so the
     * NewJoineeList objects themselves are still shared with the caller.
     */
    public NewJoineesAdapter(Activity a, ArrayList<NewJoineeList> newJoineesAdapterList) {
        activity = a;
        arrayListNewJoineesAdapters.clear();
        arrayListNewJoineesAdapters.addAll(newJoineesAdapterList);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayListNewJoineesAdapters.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Because the parent passed to inflate is null, the layout params on the row's root
        // element in XML are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_new_joinees, null);
            holder = new ViewHolder();
            holder.genderImageView = (ImageView) convertView.findViewById(R.id.list_item_gender);
            holder.legImageView = (ImageView) convertView.findViewById(R.id.list_item_leg_img);
            holder.memberNameID = (TextView) convertView.findViewById(R.id.list_item_name_id);
            holder.joiningDate = (TextView) convertView.findViewById(R.id.list_item_joining_date);
            holder.place = (TextView) convertView.findViewById(R.id.list_item_place);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the list leaves a recycled row showing its previous content.
        if (position < arrayListNewJoineesAdapters.size()) {
            // ID and name are joined by a single space, as in "ID Name".
            holder.memberNameID.setText(arrayListNewJoineesAdapters.get(position).getIBOID() + " " + arrayListNewJoineesAdapters.get(position).getIBOName());
            holder.joiningDate.setText(SetDateFormat.SetGmtTime(arrayListNewJoineesAdapters.get(position).getDOJ()));
            // Produces "City, State"; a null field appears as the text "null" through string
            // concatenation.
            holder.place.setText(arrayListNewJoineesAdapters.get(position).getCity() + ", " + arrayListNewJoineesAdapters.get(position).getState());
        }

        return convertView;
    }

    /**
     * Empties only the adapter's own copy and leaves the caller's list untouched.
     */
    public void clearData() {
        arrayListNewJoineesAdapters.clear();
    }

    private class ViewHolder {
        ImageView genderImageView, legImageView;
        TextView memberNameID, joiningDate, place;

    }
}
