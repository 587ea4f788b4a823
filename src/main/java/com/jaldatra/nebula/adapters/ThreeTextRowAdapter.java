/*
 * Shared base for list adapters whose rows hold three text views. getView inflates the subclass's
 * layout only when no recycled row is offered, caches the three views in a ViewHolder tag, and
 * calls the subclass's bind for the position. Subclasses supply only the layout and view ids in
 * the constructor and the bind mapping.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list whose rows are one layout with three text views, filled from the row's item. Keeps the
 * caller's list, so clearData empties it for the caller too.
 */
public abstract class ThreeTextRowAdapter<T> extends BaseAdapter {

    Context context;
    ArrayList<T> items;
    private final int layout, firstId, secondId, thirdId;

    ThreeTextRowAdapter(Context context, ArrayList<T> items, int layout, int firstId, int secondId, int thirdId) {
        this.context = context;
        this.items = items;
        this.layout = layout;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
    }

    /** Fills a row's three text views from its item. */
    abstract void bind(T item, TextView first, TextView second, TextView third);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with attachToRoot false, so the ListView attaches the row itself while the
            // parent still supplies its layout params.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            holder = new ViewHolder();
            holder.first = (TextView) convertView.findViewById(firstId);
            holder.second = (TextView) convertView.findViewById(secondId);
            holder.third = (TextView) convertView.findViewById(thirdId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind runs for fresh and recycled rows alike, so it must set all three views each time.
        // Otherwise a recycled row would keep its old text.
        bind(items.get(position), holder.first, holder.second, holder.third);
        return convertView;
    }

    public void clearData() {
        items.clear();
    }

    private static class ViewHolder {
        TextView first, second, third;
    }
}
