/*
 * Fills a grid with event pictures, each cell holding a cover image and a loading indicator. The
 * constructor copies the given list into the adapter's own list, which getCount, getItem and
 * getView all read. getView reuses recycled cells through a ViewHolder stored in the view tag,
 * shows the indicator and starts an asynchronous Picasso load of the event's picture. The load
 * callback then hides the indicator whether the load succeeds or fails.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.AVLoadingIndicatorView;

import com.jaldatra.nebula.Model.Guest.SubEventList;
import com.jaldatra.nebula.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventImagesAdapter extends BaseAdapter {
    ArrayList<SubEventList> arrayListEventList = new ArrayList<>();
    Context context;
    /**
     * One params object is shared by every cell, and setting it on a cover makes that cover fill
     * its cell in both directions.
     */
    private RelativeLayout.LayoutParams mImageViewLayoutParams;
    private int mItemHeight = 0;
    public EventImagesAdapter(Context context, ArrayList<SubEventList> arrayListEventList) {
        this.context = context;
        // Copying the elements means later additions to or removals from the caller's list don't
        // change what the grid shows.
        this.arrayListEventList.clear();
        this.arrayListEventList.addAll(arrayListEventList);
        mImageViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        return arrayListEventList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListEventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a cell slot rather than an event.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder finalHolder;
        if (convertView == null) {
            finalHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_events, null);
            finalHolder.cover = (ImageView) convertView
                    .findViewById(R.id.picture1);
            finalHolder.siteprogessAvLoadingIndicatorView = (AVLoadingIndicatorView) convertView
                    .findViewById(R.id.aviLoadingPackageSiteProgres);
            // The holder rides in the tag so a recycled cell can skip the findViewById lookups.
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }


        if (finalHolder.cover.getLayoutParams().height != mItemHeight) {
            finalHolder.cover.setLayoutParams(mImageViewLayoutParams);
        }
        // Guards against a position past the end of the list, for instance after clearData has
        // emptied it.
        if(position<arrayListEventList.size()){
            // The indicator is shown again on each bind because a recycled cell may have hidden it
            // for an earlier picture.
            finalHolder.siteprogessAvLoadingIndicatorView.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(arrayListEventList.get(position).getEventPic().replaceAll(" ", "%20"))
                    .placeholder(R.drawable.nebula_placeholder)
                    .into(finalHolder.cover, new Callback() {

                        @Override
                        public void onSuccess() {
                            finalHolder.siteprogessAvLoadingIndicatorView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            finalHolder.siteprogessAvLoadingIndicatorView.setVisibility(View.GONE);
                        }
                    });
        }

        return convertView;
    }
    private class ViewHolder {

        ImageView cover;
        AVLoadingIndicatorView siteprogessAvLoadingIndicatorView;
    }
    /**
     * Empties only the adapter's copy, so getCount returns 0 while the caller's list keeps its
     * elements.
     */
    public void clearData(){
        arrayListEventList.clear();
    }
}
