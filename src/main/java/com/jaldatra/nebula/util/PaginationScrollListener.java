/*
 * Triggers loading of further pages when a RecyclerView driven by a LinearLayoutManager is
 * scrolled to its end, and reports when the first item is back in view. Subclasses supply the
 * loading and last-page state that gates the request, and receive the loadMoreItems and
 * firstVisible callbacks from each scroll event.
 */
package com.jaldatra.nebula.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {


    LinearLayoutManager layoutManager;

    /**
     * Supporting only LinearLayoutManager.
     *
     * @param layoutManager layout manager of the observed list
     */
    protected PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Fires once the last item is on screen: with 5 children visible from position 15 of
            // 20 items, 5 + 15 = 20 meets the total; a first position of -1, given when nothing is
            // laid out, is excluded.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                loadMoreItems();
            }
        }

        // Runs on every scroll event while item 0 is visible, whatever the loading state.
        if(firstVisibleItemPosition == 0)
            firstVisible();
    }


    protected abstract void loadMoreItems();

    protected abstract void firstVisible();

    public abstract int getTotalPageCount();


    public abstract boolean isLastPage();


    public abstract boolean isLoading();
}
