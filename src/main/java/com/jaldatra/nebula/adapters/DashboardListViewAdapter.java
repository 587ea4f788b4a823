/*
 * Binds a list of RowItem entries into dashboard rows, each showing a GIF-capable image and a
 * title in the font asset named by Config.FONT_STYLE. Rows are recycled through a ViewHolder
 * stored in each view's tag. getCount, getItem and getView all read the list given to the
 * constructor, which is kept by reference, so later changes to it appear once the view refreshes.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.gui.RowItem;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class DashboardListViewAdapter extends BaseAdapter {

    Context context;
    List<RowItem> rowItems;

    public DashboardListViewAdapter(Context context, List<RowItem> items) {
        this.context = context;
        this.rowItems = items;
    }

    /*private view holder class*/
    private class ViewHolder {
        GifImageView imageView;
        TextView txtTitle;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses indexOf, which finds the first equal element, so a RowItem equal to an earlier one
        // reports the earlier index rather than its own position.
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_dashboard, null);
            holder = new ViewHolder();
            holder.imageView = (GifImageView) convertView.findViewById(R.id.dashboard_images);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.dashboard_text);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        RowItem row_pos = (RowItem) getItem(position);

        if(position<rowItems.size()){
            holder.txtTitle.setText(row_pos.getTitle());
            holder.imageView.setImageResource(row_pos.getImageId());
            // The typeface is loaded from assets again on each bind, once for every row shown.
            Typeface font = Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE);
            holder.txtTitle.setTypeface(font);
        }
        return convertView;
    }

}
