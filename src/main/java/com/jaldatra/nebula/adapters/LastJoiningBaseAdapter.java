package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.Model.IBOLogin.LastTenJoinList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

/**
 * The last members to join the downline: id and name, joining date and place.
 */
public class LastJoiningBaseAdapter extends BaseAdapter {

    Context context;
    ArrayList<LastTenJoinList> arrayListLastTenJoinList;

    /** Keeps the caller's list, so clearData empties it for the caller too. */
    public LastJoiningBaseAdapter(Context context, ArrayList<LastTenJoinList> arrayListLastTenJoinList) {
        this.context = context;
        this.arrayListLastTenJoinList = arrayListLastTenJoinList;
    }

    @Override
    public int getCount() {
        return arrayListLastTenJoinList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListLastTenJoinList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_last_joining, parent, false);
            holder = new ViewHolder();
            holder.nameId = (TextView) convertView.findViewById(R.id.joining_name_id);
            holder.date = (TextView) convertView.findViewById(R.id.joining_date);
            holder.place = (TextView) convertView.findViewById(R.id.joining_place);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LastTenJoinList member = arrayListLastTenJoinList.get(position);
        holder.nameId.setText(member.getIBOID() + " " + member.getIBOName());
        holder.date.setText(SetDateFormat.SetGmtTime(member.getDOJ()));
        holder.place.setText(member.getCity() + ", " + member.getState());
        return convertView;
    }

    public void clearData() {
        arrayListLastTenJoinList.clear();
    }

    private static class ViewHolder {
        TextView nameId, date, place;
    }
}
