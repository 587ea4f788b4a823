package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.Model.IBOLogin.DownlineStatusDetailsList;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

/**
 * The downline by level: how many members each level holds and how many of them are active.
 */
public class DownlineStatusBaseAdapter extends BaseAdapter {

    Context context;
    ArrayList<DownlineStatusDetailsList> arrayListDownlineStatusDetailsList;

    /** Keeps the caller's list, so clearData empties it for the caller too. */
    public DownlineStatusBaseAdapter(Context context, ArrayList<DownlineStatusDetailsList> arrayListDownlineStatusDetailsList) {
        this.context = context;
        this.arrayListDownlineStatusDetailsList = arrayListDownlineStatusDetailsList;
    }

    @Override
    public int getCount() {
        return arrayListDownlineStatusDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListDownlineStatusDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_downline_status, parent, false);
            holder = new ViewHolder();
            holder.level = (TextView) convertView.findViewById(R.id.downline_level);
            holder.total = (TextView) convertView.findViewById(R.id.downline_total);
            holder.active = (TextView) convertView.findViewById(R.id.downline_active);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DownlineStatusDetailsList level = arrayListDownlineStatusDetailsList.get(position);
        holder.level.setText(String.valueOf(level.getLevelNo()));
        holder.total.setText(String.valueOf(level.getTotalCount()));
        holder.active.setText(String.valueOf(level.getActiveCount()));
        return convertView;
    }

    public void clearData() {
        arrayListDownlineStatusDetailsList.clear();
    }

    private static class ViewHolder {
        TextView level, total, active;
    }
}
