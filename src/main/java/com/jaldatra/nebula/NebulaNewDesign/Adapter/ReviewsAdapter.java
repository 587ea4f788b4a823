/*
 * Turns a list of review items into rows for an AdapterView. The constructor copies the given
 * items into the adapter's own list. getView inflates a row only when no recycled view is offered,
 * caches its widgets in a ViewHolder kept as the view's tag, and fills each row from the item at
 * its position. Each row's horizontal RecyclerView gets a new ReviewGalleryAdapter over that
 * review's photos. clearData empties the list but does not call notifyDataSetChanged.
 */
package com.jaldatra.nebula.NebulaNewDesign.Adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaldatra.nebula.NebulaNewDesign.Model.ReviewsListItems;
import com.jaldatra.nebula.NebulaNewDesign.Model.ReviewsListItemsPhotos;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

public class ReviewsAdapter extends BaseAdapter{
    Context context;
    ArrayList<ReviewsListItems> arrReviewsListItems = new ArrayList<ReviewsListItems>();
    ArrayList<ReviewsListItemsPhotos> arrReviewsListItemsPhotos = new ArrayList<ReviewsListItemsPhotos>();
    /**
     * Copies references into the adapter's own list, so later adds or removes on the caller's list
     * are not seen here.
     */
    public ReviewsAdapter(Context getcontext, ArrayList<ReviewsListItems> arrReviewsListItems) {
        this.context = getcontext;
        this.arrReviewsListItems.clear();
        this.arrReviewsListItems.addAll(arrReviewsListItems);
    }
    private class ViewHolder {
        TextView titleTextView;
        TextView dateTextView;
        TextView NameTextView;
        TextView reviewTextView;
        RecyclerView reviewRecyclerView;
        RatingBar ratingBar;
    }

    @Override
    public int getCount() {
        return arrReviewsListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return arrReviewsListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // Only a fresh row is inflated and wired up; a recycled row keeps its holder, its layout
        // manager and its animator.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.show_reviews_list_row, null);
            holder = new ViewHolder();

            holder.titleTextView = (TextView) convertView.findViewById(R.id.review_title_text);
            holder.NameTextView = (TextView) convertView.findViewById(R.id.review_customer_name);
            holder.dateTextView = (TextView) convertView.findViewById(R.id.review_customer_date);
            holder.reviewTextView = (TextView) convertView.findViewById(R.id.review_show_details);
            holder.reviewRecyclerView = (RecyclerView) convertView.findViewById(R.id.review_images);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar_list);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.reviewRecyclerView.setLayoutManager(layoutManager);
            holder.reviewRecyclerView.setItemAnimator(new DefaultItemAnimator());
            convertView.setTag(holder);


        } else
            holder = (ViewHolder) convertView.getTag();

        // Every field is rewritten on each bind, since a recycled row still shows the previous
        // item's values.
        holder.titleTextView.setText(arrReviewsListItems.get(position).getTitle());
        holder.NameTextView.setText(arrReviewsListItems.get(position).getCustomerId());
        holder.dateTextView.setText(SetDateFormat.SetGmtTime(arrReviewsListItems.get(position).getCreatedOn()));
        holder.reviewTextView.setText(arrReviewsListItems.get(position).getComment());
        // intValue truncates the rating, so a rating of 3.7 sets progress 3.
        holder.ratingBar.setProgress(arrReviewsListItems.get(position).getRating().intValue());
        // Indicator mode makes the bar display-only, so touches cannot change the shown rating.
        holder.ratingBar.setIsIndicator(true);
        arrReviewsListItemsPhotos.clear();
        arrReviewsListItemsPhotos.addAll(arrReviewsListItems.get(position).getHolidayReviewPhotoes());
        // The gallery adapter is replaced on every bind so that a recycled row does not keep the
        // photos of the item it held before.
        ReviewGalleryAdapter adapter = new ReviewGalleryAdapter(context, arrReviewsListItemsPhotos);
        holder.reviewRecyclerView.setAdapter(adapter);
        return convertView;
    }
    public void clearData()
    {
        arrReviewsListItems.clear();
    }
}
