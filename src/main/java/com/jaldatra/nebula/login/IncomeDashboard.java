/*
 * Shows a pull-to-refresh list of income records fetched from the server through Retrofit. init
 * wires the views, seeds the shared network flag and starts the first fetch; getIncomeList
 * enqueues the call and fills the adapter, or picks one of three error states in the shared
 * llEmpty panel. refreshContent, reached by a swipe or the Retry text, clears the list and fetches
 * again without the modal progress dialog. The latest call and dialog are kept in fields so
 * onDestroy can cancel and dismiss them.
 */
package com.jaldatra.nebula.login;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IncomeList;
import com.jaldatra.nebula.Model.IncomeListDetails;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.IncomeListAdapter;
import com.jaldatra.nebula.util.ConnectionDetector;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.Session;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeDashboard extends AppCompatActivity {

    public static final String TAG = "Incomes";

    /**
     * Spinner shown during a swipe refresh; onScroll enables it only while the list sits at its
     * top.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView listView;
    IncomeListAdapter incomeListAdapter;
    Session session;
    /**
     * Set to true on the first manual refresh and never reset here, so every later fetch skips the
     * modal dialog and relies on the swipe spinner alone.
     */
    Boolean isRefreshed = false;
    ConnectionDetector cd;
    private LinearLayout llEmpty;
    private ImageView imgError;
    private MyTextView txtErrorTitle, txtRetry;
    private APIInterface mAPIInterface;
    /**
     * Backing list handed to each new IncomeListAdapter; it is cleared and refilled on every
     * successful HTTP response, so it always holds only the latest fetch.
     */
    private ArrayList<IncomeListDetails> arrayListIncomeList = new ArrayList<IncomeListDetails>();
    /**
     * The dialog and call from the most recent getIncomeList, kept only so onDestroy can dismiss
     * and cancel them; each fetch overwrites both.
     */
    private ProgressDialog mIncomeDialog;
    private Call<IncomeList> mIncomeCall;
    int Sum = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_dashboard);
        setActionBar();
        init();
    }

    void setActionBar() {
        TextView tv = new TextView(getApplicationContext());

        Typeface mTypeface = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        tv.setLayoutParams(params);
        tv.setText(R.string.income_summary);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setTypeface(mTypeface);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(tv);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
    }


    void init() {

        //Network Detection API
        cd = new ConnectionDetector(getApplicationContext());
        // Seeds the static flag from the current connection state; refreshContent and
        // getIncomeList both read this flag instead of asking ConnectionDetector again.
        NetworkChangeReceiver.isInternetPresent = cd.isConnectingToInternet();

        session = new Session(this);

        // The Retrofit service is built once per activity and reused for every fetch.
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);

        initError();


        //SwipeRefreshLayout
        mSwipeRefreshLayout = findViewById(R.id.income_dashboard_swipe_refresh_layout);
        listView = findViewById(R.id.listview_income);

        // Without this check a swipe inside a scrolled list would start a refresh instead of
        // scrolling up; getChildAt(0) is null while the list is empty, so the layout's enabled
        // state stays unchanged.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Allow pull-to-refresh only when the list is scrolled to its very top
                if (listView.getChildAt(0) != null) {
                    mSwipeRefreshLayout.setEnabled(listView.getFirstVisiblePosition() == 0
                            && listView.getChildAt(0).getTop() == 0);
                }
            }
        });


        // The first fetch runs before the refresh listener is attached, so it always uses the
        // modal dialog path (isRefreshed is still false).
        getIncomeList();

        //Pull down to refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent();
                    }
                }
        );


    }

    private void refreshContent() {

        // Offline, the spinner is stopped at once and the network error panel replaces the list;
        // no request is made.
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;
            if (incomeListAdapter != null) {
                incomeListAdapter.clearData();
                incomeListAdapter.notifyDataSetChanged();
            }

            // The request is only enqueued here; the response arrives later on the main thread, so
            // setting the spinner and calling showRecords right after still runs before the
            // callback, which then stops the spinner and may show an error again.
            getIncomeList();
            mSwipeRefreshLayout.setRefreshing(true);
            showRecords();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            noInternetConnection();
        }
    }

    private void getIncomeList() {
        if (NetworkChangeReceiver.isInternetPresent) {

            // A new dialog is created on each fetch and captured by the callback, so each response
            // dismisses the dialog of its own request.
            final ProgressDialog mProgressDialog = new ProgressDialog(IncomeDashboard.this, R.style.MyTheme);
            mIncomeDialog = mProgressDialog;
            if (!isRefreshed) {
                mProgressDialog.show();
            }
            // These settings apply even when the dialog is not shown, so a refresh never blocks
            // the screen.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Call<IncomeList> call = mAPIInterface.getIncomeList();
            mIncomeCall = call;
            call.enqueue(new Callback<IncomeList>() {
                @Override
                public void onResponse(Call<IncomeList> call, Response<IncomeList> response) {
                    // The dialog is dismissed and the spinner stopped for every response, before
                    // any status is examined.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // isSuccessful accepts any 2xx code, but only exactly 200 reaches the data
                    // branches; a 204, for example, shows the service error.
                    if (response.isSuccessful()) {
                        // Cleared before the status code is read, so a status of 0 or -1 also
                        // leaves the list empty.
                        arrayListIncomeList.clear();
                        if (response.code() == 200) {

                            // Status 1 means data: a new adapter is built over the refilled list
                            // and set on the ListView each time, replacing the one refreshContent
                            // cleared.
                            if (response.body().getStatuscode() == 1) {
                                arrayListIncomeList.addAll(response.body().getData());


                                incomeListAdapter = new IncomeListAdapter(IncomeDashboard.this, arrayListIncomeList);
                                listView.setAdapter(incomeListAdapter);

                                incomeListAdapter.notifyDataSetChanged();
                            } else if (response.body().getStatuscode() == 0) {
                                noRecordsFound();
                            } else if (response.body().getStatuscode() == -1 || response.body().getStatuscode() == -2) {
                                serviceUnavailable();
                            }

                        } else {
                            serviceUnavailable();
                        }
                    } else {
                        serviceUnavailable();
                    }
                }

                @Override
                public void onFailure(Call<IncomeList> call, Throwable t) {
                    // onDestroy cancels the pending call, and a cancelled call must not touch
                    // views or dialogs of a finishing activity, so it returns before any UI work.
                    if (call.isCanceled()) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    mProgressDialog.dismiss();
                    Log.e(TAG, "ERROR : " + t.getMessage());
                    serviceUnavailable();
                }
            });
        } else {
            noInternetConnection();
        }

    }

    /**
     * Cancelling first stops the callback from reaching dismissed views; the dialog is then
     * dismissed so it does not outlive the activity window.
     */
    @Override
    protected void onDestroy() {
        if (mIncomeCall != null) {
            mIncomeCall.cancel();
        }
        if (mIncomeDialog != null && mIncomeDialog.isShowing()) {
            mIncomeDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The action-bar home arrow behaves like the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The same empty panel, image and title serve all three error states; only the text and Retry
     * visibility differ.
     */
    void initError() {
        llEmpty = findViewById(R.id.llEmpty);
        imgError = findViewById(R.id.imgError);
        txtErrorTitle = findViewById(R.id.txtErrorTitle);
        txtRetry = findViewById(R.id.txtRetry);

        // Retry reuses the swipe refresh path, so it also clears the list and checks the network
        // flag first.
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshContent();
            }
        });
    }

    /**
     * No records is final for this fetch, so Retry is hidden; the list is hidden either way.
     */
    void noRecordsFound() {
        txtErrorTitle.setText(R.string.error_no_records);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    void serviceUnavailable() {
        txtErrorTitle.setText(R.string.error_service_unavailable);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }


    void noInternetConnection() {
        txtErrorTitle.setText(R.string.error_msg_network);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }


    /**
     * Hides the error panel and Retry and shows the list; called by refreshContent before the new
     * data arrives.
     */
    void showRecords() {
        llEmpty.setVisibility(View.GONE);
        txtRetry.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }


}
