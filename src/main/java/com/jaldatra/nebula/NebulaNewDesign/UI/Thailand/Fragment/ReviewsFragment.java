/*
 * Shows the customer reviews through ContentListFragment.load. answered empties the shared
 * AppUtils.arrayListReviews, and fill refills it, so each answer replaces the earlier rows instead
 * of adding to them.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaldatra.nebula.NebulaNewDesign.Adapter.ReviewsAdapter;
import com.jaldatra.nebula.NebulaNewDesign.Model.ReviewList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.R;

/**
 * The Thailand drawer's reviews: each customer review with its stars and photos (ReviewsAdapter; a
 * photo opens the photo viewer of ReviewGalleryAdapter). The list is kept in AppUtils.arrayListReviews.
 */
public class ReviewsFragment extends ContentListFragment<ReviewList> {

    ListView listViewReviews;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflate(inflater, container, R.layout.fragment_holiday_content_list);
        listViewReviews = root.findViewById(R.id.listViewContent);
        load(mAPIInterface.getReviews());
        return root;
    }

    @Override
    int statusOf(ReviewList body) {
        return body.getStatuscode();
    }

    @Override
    void fill(ReviewList body) {
        // The rows are one level deeper here than in the other lists: body.getData() is an object,
        // and its getReviews() holds them.
        AppUtils.arrayListReviews.addAll(body.getData().getReviews());
        listViewReviews.setAdapter(new ReviewsAdapter(getActivity(), AppUtils.arrayListReviews));
    }

    @Override
    void answered() {
        // Called before the status is read, so any answer, including an error, empties the list.
        AppUtils.arrayListReviews.clear();
    }
}
