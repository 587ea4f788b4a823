/*
 * Shows site progress thumbnails in a grid, loading each image from its URL with Glide while a
 * spinner covers the cell. The constructor copies the image list and builds one fill-parent layout
 * params object that is shared by every cell. getView reuses recycled cells through a holder kept
 * in the view's tag. Each cell turns its spinner on before the load starts, and the Glide listener
 * turns it off once the image is ready.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.AVLoadingIndicatorView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaldatra.nebula.Model.Guest.SiteProgressImageList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.gui.ViewEvents;

import java.util.ArrayList;

public class SiteProgressImagesAdapter extends BaseAdapter {
    Activity context;
    ArrayList<SiteProgressImageList> arrayListSiteProgressImageList = new ArrayList<>();
    private RelativeLayout.LayoutParams mImageViewLayoutParams;
    /**
     * The item height is 0 and is never set in this class, so any cover whose height is not 0 gets
     * the shared params.
     */
    private int mItemHeight = 0;


    public SiteProgressImagesAdapter(Activity context, ArrayList<SiteProgressImageList> list) {
        this.context = context;
        arrayListSiteProgressImageList.clear();
        arrayListSiteProgressImageList.addAll(list);
        // A single params object is reused for every cover instead of allocating one per cell.
        mImageViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
    }

    @Override
    public int getCount() {
        return arrayListSiteProgressImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListSiteProgressImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids follow list order and not item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.picture1);
            holder.siteprogessAvLoadingIndicatorView = (AVLoadingIndicatorView) convertView.findViewById(R.id.aviLoadingPackageSiteProgres);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /*
			Make the image fill its cell when its height differs from the item height.
		 */
        if (holder.cover.getLayoutParams().height != mItemHeight) {
            holder.cover.setLayoutParams(mImageViewLayoutParams);
        }

        // If the position is past the end of the list, the recycled cell is returned without
        // starting a new load.
        if (position < arrayListSiteProgressImageList.size()) {

            // The anonymous listener can only capture a final local, so the holder is copied here.
            final ViewHolder finalHolder = holder;

            holder.siteprogessAvLoadingIndicatorView.setVisibility(View.VISIBLE);
            // Spaces in the thumbnail URL are replaced with %20 before loading, so "a b.jpg"
            // becomes "a%20b.jpg". A null thumbnail would throw here.
            Glide.with(context).load(arrayListSiteProgressImageList.get(position).getThumbnail().
                    replaceAll(" ", "%20"))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nebula_placeholder).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                    // Returning false lets Glide handle the failure itself and show the
                    // placeholder, but the spinner stays visible on failure.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                    // The spinner is hidden only on success. Returning false still lets Glide set
                    // the image into the view.
                    finalHolder.siteprogessAvLoadingIndicatorView.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.cover);
        }

        return convertView;
    }

    private class ViewHolder {

        ImageView cover;
        AVLoadingIndicatorView siteprogessAvLoadingIndicatorView;
    }

    /**
     * This empties the list without notifying the adapter's observers, so the caller must refresh
     * the grid.
     */
    public void clearData() {
        arrayListSiteProgressImageList.clear();
    }

    public SiteProgressImagesAdapter(ViewEvents viewEvents, ArrayList<String> imagesSiteImages, ArrayList<String> imageCaptions, ArrayList<String> getimageURL, ArrayList<String> getThumbnailImageURL) {
    }
}
