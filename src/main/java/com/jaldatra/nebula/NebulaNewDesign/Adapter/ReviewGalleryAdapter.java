/*
 * Shows review photos in a RecyclerView and, on a tap, opens a full-screen dialog whose ViewPager
 * pages through all the photos, starting at the tapped one. Each photo path has its spaces
 * replaced by %20 before Picasso loads it. The constructor copies the list, and a tap publishes
 * that copy to the static AppUtils.arrayListReviewsPhotos, which the inner pager adapter reads for
 * its count and pages, so the publish happens before the pager's adapter is set. Each tap builds a
 * new Dialog, kept in the dialog field so the close button can dismiss it.
 */
package com.jaldatra.nebula.NebulaNewDesign.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.AVLoadingIndicatorView;

import com.jaldatra.nebula.NebulaNewDesign.Model.ReviewsListItemsPhotos;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//-----------------------------------------------------------------------------------------------------
//ReviewGalleryAdapter is used to show data ReviewGallery.
//------------------------------------------------------------------------------------------------------
public class ReviewGalleryAdapter extends RecyclerView.Adapter<ReviewGalleryAdapter.ViewHolder> {
    /**
     * Holds the most recently opened dialog; each tap overwrites it, and the close button
     * dismisses whichever dialog it holds.
     */
    Dialog dialog;
    private Context context;
    private ArrayList<ReviewsListItemsPhotos> arrReviewsListItemsPhotos = new ArrayList<>();
    private LayoutInflater inflater;

    public ReviewGalleryAdapter(Context context, ArrayList<ReviewsListItemsPhotos> arrReviewsListItemsPhotos) {
        this.context = context;
        this.arrReviewsListItemsPhotos.clear();
        this.arrReviewsListItemsPhotos.addAll(arrReviewsListItemsPhotos);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still gives the root its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.galleryshowlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A path such as "a b.jpg" is logged and loaded as "a%20b.jpg".
        Log.i("INFO", "Review path :-" + arrReviewsListItemsPhotos.get(position).getPath().replaceAll(" ", "%20"));
        BitmapFactory.decodeFile(arrReviewsListItemsPhotos.get(position).getPath().replaceAll(" ", "%20"));
        // fit() waits until the ImageView has been measured, then scales the image to its size;
        // centerCrop fills that size and crops the overflow, and the placeholder shows until
        // loading ends.
        Picasso.with(context).load(arrReviewsListItemsPhotos.get(position).getPath().replaceAll(" ", "%20")).fit()
                .centerCrop().placeholder(R.drawable.nebula_placeholder_land).into(holder.reviewImageView);
        holder.reviewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the pager adapter is created, because ImagePagerAdapters takes its
                // count and images from this static list rather than from the adapter.
                AppUtils.arrayListReviewsPhotos = arrReviewsListItemsPhotos;
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog = new Dialog(context);
                // Has to come before setContentView, as Android rejects window features requested
                // after content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View viewHotel = inflater.inflate(R.layout.dialog_image_viewer, null);
                dialog.setContentView(viewHotel);
                dialog.setCancelable(true);
                ViewPager viewPagerViewGallery = (ViewPager) viewHotel.findViewById(R.id.viewPagerViewGallery);
                ImageView imgClose = (ImageView) viewHotel.findViewById(R.id.imgClosePopUp);
                viewPagerViewGallery.setAdapter(new ImagePagerAdapters(context));
                // Set after the adapter so the pager opens on the tapped photo; position is the
                // one captured when this row was bound.
                viewPagerViewGallery.setCurrentItem(position);
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // Copies the dialog window's current attributes, then widens both dimensions to
                // MATCH_PARENT so the viewer fills the screen; clearing the background drops the
                // default dialog frame.
                WindowManager.LayoutParams LayoutParameters = new WindowManager.LayoutParams();
                LayoutParameters.copyFrom(dialog.getWindow().getAttributes());
                LayoutParameters.width = WindowManager.LayoutParams.MATCH_PARENT;
                LayoutParameters.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(LayoutParameters);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrReviewsListItemsPhotos.size();
    }

    //-----------------------------------------------------------------------------------------------------
//ViewHolder is to get reference of the layout.
//-----------------------------------------------------------------------------------------------------
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView reviewImageView;

        public ViewHolder(View view) {
            super(view);
            reviewImageView = (ImageView) view.findViewById(R.id.showimagelist);
        }
    }

    //-----------------------------------------------------------------------------------------------------
//ImagePagerAdapter is used to show the review image popup viewer.
//------------------------------------------------------------------------------------------------------
    private class ImagePagerAdapters extends PagerAdapter {
        /**
         * These fields are overwritten by each instantiateItem call, and the pager creates
         * neighbouring pages ahead of time, so they end up pointing at the newest page.
         */
        LayoutInflater mLayoutInflater;
        ImageView imageView;
        AVLoadingIndicatorView aviLoadingHotelFullView;

        public ImagePagerAdapters(Context context) {
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Read live from the static list, so the page count matches whatever was published on
            // the last tap.
            return AppUtils.arrayListReviewsPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // only when they are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            final View itemView = mLayoutInflater.inflate(R.layout.row_layout_gallery_image, container, false);
            imageView = (ImageView) itemView.findViewById(R.id.imgHotelFullView);
            aviLoadingHotelFullView = (AVLoadingIndicatorView) itemView.findViewById(R.id.aviLoadingHotelFullView);
            // Final locals pin this page's own views for the asynchronous callbacks; reading the
            // shared fields there could update a different page's views.
            final ImageView pageImageView = imageView;
            final AVLoadingIndicatorView pageLoadingView = aviLoadingHotelFullView;
            // For positions past the list end, the view is returned without being added to the
            // container or loaded.
            if (position < AppUtils.arrayListReviewsPhotos.size()) {
                imageView.setVisibility(View.VISIBLE);
                // Pages share the app's one Picasso (AppUtils.getPicasso).
                Picasso picasso = AppUtils.getPicasso(context);
                picasso.load(AppUtils.arrayListReviewsPhotos.get(position).getPath().replaceAll(" ", "%20")).into(pageImageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // On success the spinner is hidden and the loaded image shown.
                        pageLoadingView.setVisibility(View.GONE);
                        pageImageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        // On failure the spinner is also hidden, and a fixed failure drawable
                        // replaces the image.
                        pageLoadingView.setVisibility(View.GONE);
                        pageImageView.setImageResource(R.drawable.ic_failure_image);
                        pageImageView.setVisibility(View.VISIBLE);
                    }
                });
                container.addView(itemView);
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the row layout's root is a LinearLayout; removing it detaches a
            // page the pager no longer keeps.
            container.removeView((LinearLayout) object);
        }
    }
}
