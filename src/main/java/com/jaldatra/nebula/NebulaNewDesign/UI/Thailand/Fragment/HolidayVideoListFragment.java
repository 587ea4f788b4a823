/*
 * Loads the holiday video list from the server and shows it in a ListView, with a retry panel for
 * offline and service-error cases. onCreateView binds the views and wires the retry button, the
 * scroll listener and pull-to-refresh, then starts the first load. Every load goes through
 * getHolidayVideoList, which fills the static AppUtils.arrayListHolidayVideos and hands that same
 * list to a new HolidayVideoAdapter. refreshContent empties the list first and sets isRefreshed,
 * which stops the blocking progress dialog from appearing on later loads.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.NebulaNewDesign.Adapter.HolidayVideoAdapter;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayVideoList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.view.MyTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HolidayVideoListFragment extends Fragment {

    SwipeRefreshLayout mSwipeRefreshLayout;

    AsyncComplex asyncComplex;

    LinearLayout linearLayout;

    HolidayVideoAdapter holidayVideoAdapter;


    /**
     * Starts FALSE, so the first load shows the blocking progress dialog. refreshContent sets it
     * to TRUE and nothing here sets it back, so every later load runs with only the swipe spinner,
     * retry taps included.
     */
    Boolean isRefreshed = Boolean.FALSE;

    private APIInterface mAPIInterface;

    LinearLayout llRetry;
    ListView galleryListView;
    MyTextView txtRetry, txtmessage;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.gallery_main, container, false);
        linearLayout = (LinearLayout) root.findViewById(R.id.main_videos_layout);
        galleryListView = (ListView) root.findViewById(R.id.gallery_gridview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.gallery_swipe_refresh_layout);
        // Built once per view creation and reused by every load.
        mAPIInterface = APIClient.getClient(getActivity()).create(APIInterface.class);

        txtRetry = (MyTextView) root.findViewById(R.id.txtRetry);
        llRetry = (LinearLayout) root.findViewById(R.id.llRetry);
        txtmessage = (MyTextView) root.findViewById(R.id.txtmessges);

        // Retry runs the same load without touching isRefreshed, so whether the dialog appears
        // depends on whether a refresh has already happened.
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHolidayVideoList();
            }
        });

        galleryListView.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only enabled while the list is scrolled to the very top
                int topRowVerticalPosition = (galleryListView == null || galleryListView.getChildCount() == 0) ?
                        0 : galleryListView.getChildAt(0).getTop();
                // Example: if the first row is index 0 with its top at 0, refresh is enabled. If
                // that row is scrolled 12 px up, its top is -12 and refresh is disabled, so a
                // downward drag scrolls the list instead.
                mSwipeRefreshLayout.setEnabled((firstVisibleItem == 0) && topRowVerticalPosition >= 0);

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent();
                    }
                }
        );


        // The first load starts as soon as the view is built.
        getHolidayVideoList();
        return root;
    }

    private void getHolidayVideoList() {

        // This path checks connectivity through AppUtils.isOnline, while refreshContent reads
        // NetworkChangeReceiver.isInternetPresent, so the two paths can disagree. Offline here
        // stops the spinner and swaps the list for the retry panel.
        if (!AppUtils.isOnline(getActivity())) {
            mSwipeRefreshLayout.setRefreshing(false);
            llRetry.setVisibility(View.VISIBLE);
            galleryListView.setVisibility(View.GONE);
        } else {
            final ProgressDialog mProgressDialog=new ProgressDialog(getActivity(), R.style.MyTheme);
            // During a refresh the dialog is built and styled but never shown, since the swipe
            // spinner already shows progress.
            if (!isRefreshed) {
                mProgressDialog.show();
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The request arguments are fixed, so every call asks for the same list.
            Call<HolidayVideoList> call = mAPIInterface.getHolidayVideo("Video", 8);
            call.enqueue(new Callback<HolidayVideoList>() {
                @Override
                public void onResponse(Call<HolidayVideoList> call, Response<HolidayVideoList> response) {

                    // The showing check matters because in refresh mode the dialog was never
                    // shown.
                    if (mProgressDialog!=null && mProgressDialog.isShowing()){
                        mProgressDialog.dismiss();
                    }

                    // The shared list is emptied on every response before any status check, so
                    // only a status 1 reply with at least one item refills it. The adapter set on
                    // an earlier load holds this same list instance.
                    AppUtils.arrayListHolidayVideos.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            // Status 1 with an empty data list changes no visibility. Status -1 or
                            // -2 shows the retry panel with the service message. Any other status
                            // code leaves the views as they were.
                            if (response.body().getStatuscode() == 1) {
                                if (response.body().getData().size() > 0) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                    llRetry.setVisibility(View.GONE);
                                    galleryListView.setVisibility(View.VISIBLE);
                                    AppUtils.arrayListHolidayVideos.addAll(response.body().getData());
                                    // Each successful load makes a new adapter over the same
                                    // static list.
                                    holidayVideoAdapter = new HolidayVideoAdapter(getActivity(), AppUtils.arrayListHolidayVideos);
                                    galleryListView.setAdapter(holidayVideoAdapter);
                                    holidayVideoAdapter.notifyDataSetChanged();
                                }

                            } else if (response.body().getStatuscode() == -1 || response.body().getStatuscode() == -2) {
                                llRetry.setVisibility(View.VISIBLE);
                                txtmessage.setText(R.string.error_service_unavailable);
                                galleryListView.setVisibility(View.GONE);
                            }
                        } else {
                            llRetry.setVisibility(View.VISIBLE);
                            txtmessage.setText(R.string.error_service_unavailable);
                            galleryListView.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-2xx reply only shows a toast and leaves the views as they were.
                        AppUtils.displayServerErrorMessage(getActivity());
                    }


                }

                @Override
                public void onFailure(Call<HolidayVideoList> call, Throwable t) {
                    // On a transport failure the dialog and spinner stop, but neither the retry
                    // panel nor a message is shown.
                    mProgressDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }


    private void refreshContent() {
        if (!NetworkChangeReceiver.isInternetPresent) {
            mSwipeRefreshLayout.setRefreshing(false);
            llRetry.setVisibility(View.VISIBLE);
            galleryListView.setVisibility(View.GONE);
        } else {
            isRefreshed = Boolean.TRUE;
            // The adapter is null until the first successful load. After that, clearing and
            // notifying empties the shown list at once. INVISIBLE hides the layout but keeps its
            // space until a status 1 reply with data makes it visible again.
            if (holidayVideoAdapter != null) {
                AppUtils.arrayListHolidayVideos.clear();
                holidayVideoAdapter.notifyDataSetChanged();
                linearLayout.setVisibility(View.INVISIBLE);
            }

            // The spinner is turned on before the call. The offline path and the callbacks in
            // getHolidayVideoList turn it off again.
            mSwipeRefreshLayout.setRefreshing(true);

            getHolidayVideoList();
        }


    }

}
