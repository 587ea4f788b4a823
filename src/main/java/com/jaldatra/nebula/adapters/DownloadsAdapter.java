/*
 * Backs a list of rate-chart projects in which each row shows the project's thumbnail, loaded with
 * Glide, and its name in the font set by Config. The constructor copies the caller's entries into
 * the adapter's own list. getCount, getView and clearData all work on that copy, so later changes
 * to the caller's list don't reach the rows.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IBOLogin.RateChartList;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

public class DownloadsAdapter extends BaseAdapter {

    Context context;
    ArrayList<RateChartList> arrayListRateChartList = new ArrayList<RateChartList>();

    public DownloadsAdapter(Context context, ArrayList<RateChartList> arrayListRateChartList) {
        this.context = context;
        this.arrayListRateChartList.clear();
        this.arrayListRateChartList.addAll(arrayListRateChartList);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This fresh holder is only kept when a new row is inflated; for a recycled row it is
        // replaced by the holder stored on that view.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_image_name, null);

            holder.thumbImageView = (ImageView) convertView.findViewById(R.id.list_item_image);
            holder.txtName = (TextView) convertView.findViewById(R.id.list_item_name);


            // Tagging the view with its holder lets recycled rows reuse the found child views
            // without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the position is past the end of the list, the row is returned with whatever content
        // it already had.
        if (i < arrayListRateChartList.size()) {
            // This project is shown under its localized title instead of the server name
            if (arrayListRateChartList.get(i).getProjectName().equals("Aavaas, Hyderabad")) {
                holder.txtName.setText(R.string.aavaas_miyapur_title);
            } else {
                holder.txtName.setText(arrayListRateChartList.get(i).getProjectName());
            }

            // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, so rows
            // that scroll back into view reload from the cache.
            Glide.with(context).load(arrayListRateChartList.get(i).getProjectThumbnail())
                    .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbImageView);

            // The typeface is read from assets again each time a row is bound.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE);
            holder.txtName.setTypeface(typeFace);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView thumbImageView;
        TextView txtName;

    }

    @Override
    public int getCount() {
        return arrayListRateChartList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the RateChartList at that index.
        return position;
    }

    /**
     * After this, getCount reports zero until a new adapter is built.
     */
    public void clearData() {
        arrayListRateChartList.clear();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
