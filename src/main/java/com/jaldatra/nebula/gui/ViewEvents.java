/*
 * Pages through one event's photos from getEvent into a grid, PAGE_LENGTH photos at a time, and
 * asks for the next page when the last cell scrolls into view. pageIndex counts the pages loaded
 * so far, and each request sends pageIndex + 1, so page numbers start at 1 in the request. loading
 * blocks a second request while one is out. lastPage stops further requests once a short page, an
 * error or a non-success status comes back. The empty user id string goes with every request.
 */
package com.jaldatra.nebula.gui;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Model.Guest.NewSubEventDetails;
import com.jaldatra.nebula.Model.Guest.SubEventList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.EventImagesAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The photos of one company event (extra "Category"), a page at a time.
 */
public class ViewEvents extends Base2Activity {

    /**
     * Also the cut-off for the last page: a reply with fewer than 10 photos means there is nothing
     * more to fetch.
     */
    static final int PAGE_LENGTH = 10;

    APIInterface apiInterface;
    GridView gridView;
    String category;
    ArrayList<SubEventList> images = new ArrayList<>();
    /**
     * Pages loaded so far; the next request asks for page pageIndex + 1.
     */
    int pageIndex;
    boolean loading, lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_events);
        apiInterface = APIClient.getClient(this).create(APIInterface.class);
        category = getIntent().getStringExtra("Category");
        setTitle(category);
        gridView = (GridView) findViewById(R.id.events_grid);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the last photo comes into view.
                if (!loading && !lastPage && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    getImages();
                }
            }
        });
        getImages();
    }

    private void getImages() {
        // Set before enqueue so that onScroll, which fires often, cannot start a duplicate
        // request.
        loading = true;
        // A guest has no user id to send.
        apiInterface.getEvent(pageIndex + 1, PAGE_LENGTH, category, "").enqueue(new Callback<NewSubEventDetails>() {
            @Override
            public void onResponse(Call<NewSubEventDetails> call, Response<NewSubEventDetails> response) {
                loading = false;
                if (response.code() != 200) {
                    // An error ends paging on this screen; the scroll listener will not try again.
                    lastPage = true;
                    AppUtils.displayServerErrorMessage(ViewEvents.this);
                } else if (response.body().getStatusCode() != 1) {
                    lastPage = true;
                    // The popup shows only when the first page fails. A failure status on a later
                    // page just ends paging.
                    if (pageIndex == 0) {
                        PopupEmptyView.DisplayEmptyDialog(ViewEvents.this, response.body().getStatusCode());
                    }
                } else {
                    pageIndex++;
                    // Example: 10 photos keep paging on, while 7 mark the end. When the total is
                    // an exact multiple of 10, one more request is needed to find the end.
                    lastPage = response.body().getData().size() < PAGE_LENGTH;
                    images.addAll(response.body().getData());
                    // A new adapter over the grown list resets the scroll, so the first visible
                    // position is saved here and restored after it.
                    int first = gridView.getFirstVisiblePosition();
                    gridView.setAdapter(new EventImagesAdapter(ViewEvents.this, images));
                    gridView.setSelection(first);
                }
            }

            @Override
            public void onFailure(Call<NewSubEventDetails> call, Throwable t) {
                // Cleared on failure too, but lastPage already blocks further scroll requests.
                loading = false;
                lastPage = true;
                AppUtils.displayNetworkErrorMessage(ViewEvents.this);
            }
        });
    }
}
