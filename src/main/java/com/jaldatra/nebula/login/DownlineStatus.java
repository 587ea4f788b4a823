/*
 * Shows one of two lists for the logged-in user, the downline status or the last ten joinings,
 * chosen by the "key" string passed in the launching intent. onCreate reads that key, builds a
 * custom action-bar title, finds the views and wires the swipe refresh, then Click starts the
 * matching Retrofit call. Each response fills a static list that is handed to a new adapter, or it
 * switches the shared llEmpty panel to a no-records, service-unavailable or no-internet message. A
 * swipe and a tap on the retry text both go through refreshContent, which empties the current
 * adapter and runs Click again with the progress dialog suppressed.
 */
package com.jaldatra.nebula.login;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IBOLogin.DownlineStatusDetails;
import com.jaldatra.nebula.Model.IBOLogin.DownlineStatusDetailsList;
import com.jaldatra.nebula.Model.IBOLogin.LastTenJoin;
import com.jaldatra.nebula.Model.IBOLogin.LastTenJoinList;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.DownlineStatusBaseAdapter;
import com.jaldatra.nebula.adapters.LastJoiningBaseAdapter;
import com.jaldatra.nebula.util.ConnectionDetector;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.Session;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownlineStatus extends BaseActivity {

    ListView downlineListView, joiningListView;

    public static final String TAG = "DownlineStatus";

    LinearLayout downlineStatusRelativeLayout,lastJoiningRelativeLayout;

    LastJoiningBaseAdapter lastJoiningBaseAdapter;
    DownlineStatusBaseAdapter downlineStatusBaseAdapter;
    ConnectionDetector cd;
    Session session;
    /**
     * Holds the intent's "key" value; it stays "" when the intent has no extras, so the equals
     * checks in setActionBar, Click and refreshContent then match neither screen.
     */
    String data = "";

    /**
     * Static, so both lists are shared by every instance of this activity and keep their rows
     * after it closes; each loader clears its list before refilling it.
     */
    public static ArrayList<DownlineStatusDetailsList> arrayListDownlineStatusDetailsList = new ArrayList<>();
    public static ArrayList<LastTenJoinList> arrayListLastTenJoinList = new ArrayList<>();

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set to true by refreshContent and never set back in this class, so after the first refresh
     * every later load skips the progress dialog and relies on the swipe spinner instead.
     */
    Boolean isRefreshed = false;
    private LinearLayout llEmpty;
    private ImageView imgError;
    private MyTextView txtErrorTitle;
    private MyTextView txtRetry;

    private APIInterface mAPIInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downline_status);

        Bundle data1 = getIntent().getExtras();
        if (data1 != null) {
            data = data1.getString("key");
        }

        session = new Session(this);
        // Order matters: setActionBar needs data already read, and init must find the views before
        // Click starts a request whose callbacks and error panels use them.
        setActionBar();
        init();
        Click();
    }

    void setActionBar() {
        TextView headerText = new TextView(getApplicationContext());
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        headerText.setLayoutParams(params);

        // With a key matching neither value the header is left without text.
        if (data.equals("Downline_Status")) {
            headerText.setText(R.string.downline_status_);
        } else if (data.equals("Last_Joining")) {
            headerText.setText(R.string.last_10_joining_);
        }
        headerText.setTextColor(Color.WHITE);
        headerText.setTextSize(16);
        headerText.setTypeface(myTypeface);

        // Showing only the custom view makes the TextView built above act as the whole title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(headerText);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054"))); // setting colour of actionbar
    }

    void init() {
        cd = new ConnectionDetector(getApplicationContext());
        // Takes a one-time snapshot of connectivity into the shared static flag; both loaders and
        // refreshContent read this flag rather than checking the connection again.
        NetworkChangeReceiver.isInternetPresent = cd.isConnectingToInternet();
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);
        // Must run before any request, because every error path uses the views that initError
        // looks up.
        initError();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.downline_status_swipe_refresh_layout);
        downlineStatusRelativeLayout = (LinearLayout)findViewById(R.id.downlinestatus);
        lastJoiningRelativeLayout =(LinearLayout)findViewById(R.id.joininglist);
        downlineListView = (ListView) findViewById(R.id.list_downline);
        joiningListView = (ListView) findViewById(R.id.list_joining);
        session = new Session(this);
        downlineListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Allow pull-to-refresh only when the list is scrolled to the top
                boolean enable = false;
                // getChildAt(0) is null while the list has no rows, so the swipe's enabled state
                // is then left as it was. Example: first visible position 0 but the top child at
                // -12 pixels after a partial scroll gives false and disables the swipe.
                if (downlineListView != null && downlineListView.getChildAt(0) != null) {
                    enable = downlineListView.getFirstVisiblePosition() == 0 && downlineListView.getChildAt(0).getTop() == 0;
                    mSwipeRefreshLayout.setEnabled(enable);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        // Both lists drive the same SwipeRefreshLayout, so the list that last reported a scroll
        // decides whether a swipe is allowed.
        joiningListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                if (joiningListView != null && joiningListView.getChildAt(0) != null) {
                    enable = joiningListView.getFirstVisiblePosition() == 0 && joiningListView.getChildAt(0).getTop() == 0;
                    mSwipeRefreshLayout.setEnabled(enable);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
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


    }

    /**
     * Starts the load that matches the key; an unknown key starts nothing and shows no panel.
     */
    void Click() {


        if (data.equals("Downline_Status")) {
            getDownlineList();
        } else if (data.equals("Last_Joining")) {
            getLastTenList();
        }

    }

    /**
     * With the snapshot flag unset it shows the no-internet panel and sends no request. Otherwise
     * it sends the login ID and maps the reply to the list or to an error panel.
     */
    private void getLastTenList() {
        //showing the progress dialog
        if (NetworkChangeReceiver.isInternetPresent) {
            // A new dialog on each call; it is final so the callbacks can dismiss the same one
            // they were created with.
            final ProgressDialog mProgressDialog = new ProgressDialog(DownlineStatus.this, R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            if (!isRefreshed)
                mProgressDialog.show();
            Call<LastTenJoin> responCall = mAPIInterface.getLastTenJoin(session.getLoginID());
            responCall.enqueue(new Callback<LastTenJoin>() {
                @Override
                public void onResponse(Call<LastTenJoin> call, Response<LastTenJoin> response) {

                    if (response.isSuccessful()) {
                        Log.i("INFO", " responseString Video : " + response.body().toString());

                        // Dismissed and the spinner stopped before any branching, so both end on
                        // every successful-transport path, including the non-200 else below.
                        mProgressDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // isSuccessful accepts any 2xx code, so a reply such as 204 reaches this
                        // check and falls to serviceUnavailable.
                        if (response.code() == 200) {
                            // The body's own status code, not the HTTP code, picks the outcome: 0
                            // shows data, 1 means no records, -1 or -2 mean the service failed.
                            if (response.body().getStatusCode() == 0) {
                                lastJoiningRelativeLayout.setVisibility(View.VISIBLE);
                                arrayListLastTenJoinList.clear();
                                arrayListLastTenJoinList.addAll(response.body().getData());
                                // A new adapter is built over the shared static list on each
                                // success rather than reusing the old one.
                                lastJoiningBaseAdapter = new LastJoiningBaseAdapter(DownlineStatus.this, arrayListLastTenJoinList);
                                joiningListView.setAdapter(lastJoiningBaseAdapter);
                                lastJoiningBaseAdapter.notifyDataSetChanged();
                            } else if (response.body().getStatusCode() == 1) {
                                arrayListLastTenJoinList.clear();
                                noRecordsFound();
                            } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {
                                arrayListLastTenJoinList.clear();
                                serviceUnavailable();
                            }

                            // Visibility follows what the list holds, not the status code. Because
                            // this runs after the branches above, it decides the final state. A
                            // list still holding rows from an earlier load stays visible for any other status code.
                            if (arrayListLastTenJoinList.size() > 0) {
                                llEmpty.setVisibility(View.GONE);
                                joiningListView.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                                joiningListView.setVisibility(View.GONE);
                            }
                        } else
                            serviceUnavailable();
                    } else {
                        // HTTP codes outside 2xx land here; the dialog and spinner are stopped
                        // here because the branch above is skipped.
                        mProgressDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        serviceUnavailable();
                    }


                }

                @Override
                public void onFailure(Call<LastTenJoin> call, Throwable t) {
                    //hiding the progressbar after completion
                    mProgressDialog.dismiss();
                    // The dialog is dismissed and the swipe spinner is stopped on this path.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Transport failures, such as no route or a timeout, are logged with the
                    // throwable's message and shown as service unavailable.
                    Log.e("DownlineStatus", "ERROR : " + t.getMessage());
                    serviceUnavailable();
                }


            });
        } else
            noInternetConnection();
    }

    /**
     * Mirrors getLastTenList for the downline request, with the same status-code mapping and
     * visibility rule; after setAdapter it makes no extra notifyDataSetChanged call.
     */
    private void getDownlineList() {
        //showing the progress dialog
        if (NetworkChangeReceiver.isInternetPresent) {

            final ProgressDialog mProgressDialog = new ProgressDialog(DownlineStatus.this, R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            if (!isRefreshed)
                mProgressDialog.show();

            Call<DownlineStatusDetails> responCall = mAPIInterface.getDownlineStatusDetails(session.getLoginID());
            responCall.enqueue(new Callback<DownlineStatusDetails>() {
                @Override
                public void onResponse(Call<DownlineStatusDetails> call, Response<DownlineStatusDetails> response) {

                    if (response.isSuccessful()) {
                        Log.i("INFO", " responseString Video : " + response.body().toString());

                        //hiding the progressbar after completion
                        mProgressDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // As in getLastTenList, a 2xx reply other than 200 skips the body and
                        // shows the service-unavailable panel.
                        if (response.code() == 200) {
                            if (response.body().getStatusCode() == 0) {
                                downlineStatusRelativeLayout.setVisibility(View.VISIBLE);
                                arrayListDownlineStatusDetailsList.clear();
                                arrayListDownlineStatusDetailsList.addAll(response.body().getData());
                                downlineStatusBaseAdapter = new DownlineStatusBaseAdapter(DownlineStatus.this, arrayListDownlineStatusDetailsList);
                                downlineListView.setAdapter(downlineStatusBaseAdapter);
                            } else if (response.body().getStatusCode() == 1) {
                                arrayListDownlineStatusDetailsList.clear();
                                noRecordsFound();
                            } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {
                                arrayListDownlineStatusDetailsList.clear();
                                serviceUnavailable();
                            }
                            // Runs after the status branches, so the list's size decides the final
                            // state: a status code outside 0, 1, -1 and -2 keeps the previous rows
                            // visible.
                            if (arrayListDownlineStatusDetailsList.size() > 0) {
                                llEmpty.setVisibility(View.GONE);
                                downlineListView.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                                downlineListView.setVisibility(View.GONE);
                            }
                        } else
                            serviceUnavailable();
                    } else {
                        mProgressDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        serviceUnavailable();
                    }


                }

                @Override
                public void onFailure(Call<DownlineStatusDetails> call, Throwable t) {
                    //hiding the progressbar after completion
                    mProgressDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Log.e("DownlineStatus", "ERROR : " + t.getMessage());
                    serviceUnavailable();
                }


            });
        } else
            noInternetConnection();
    }

    /**
     * Reads the connectivity flag captured in init rather than checking it again. With no
     * connection it stops the spinner and shows the no-internet panel.
     */
    private void refreshContent() {
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;
            if (data.equals("Downline_Status")) {
                // The adapter stays null until a first successful load, so before that nothing is
                // cleared and the reload simply runs.
                if (downlineStatusBaseAdapter != null) {
                    downlineStatusBaseAdapter.clearData();
                    downlineStatusBaseAdapter.notifyDataSetChanged();
                    // The downline branch hides both containers, while the last-joining branch
                    // below hides only its own.
                    downlineStatusRelativeLayout.setVisibility(View.GONE);
                    lastJoiningRelativeLayout.setVisibility(View.GONE);
                }
            } else if (data.equals("Last_Joining")) {
                if (lastJoiningBaseAdapter != null) {
                    lastJoiningBaseAdapter.clearData();
                    lastJoiningBaseAdapter.notifyDataSetChanged();
                    lastJoiningRelativeLayout.setVisibility(View.GONE);
                }
            }

            // Click only enqueues the request, and the callbacks run after this method returns, so
            // the spinner set on the next line is shown until the reply or failure stops it; this
            // also gives a retry tap a visible spinner.
            Click();
            mSwipeRefreshLayout.setRefreshing(true);

        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            noInternetConnection();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home arrow enabled in setActionBar is handled as a back press.
        if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Finds the shared empty-state views; a tap on the retry text takes the same path as a swipe.
     */
    void initError() {
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        imgError = (ImageView) findViewById(R.id.imgError);
        txtErrorTitle = (MyTextView) findViewById(R.id.txtErrorTitle);
        txtRetry = (MyTextView) findViewById(R.id.txtRetry);
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshContent();
            }
        });
    }

    /**
     * Unlike the other two panels, this one hides the retry text, and it hides both lists whatever
     * the current key.
     */
    void noRecordsFound() {
        txtErrorTitle.setText(R.string.error_no_records);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.GONE);

        joiningListView.setVisibility(View.GONE);
        downlineListView.setVisibility(View.GONE);

    }

    /**
     * Used for -1 or -2 status codes, non-200 replies and transport failures; retry stays visible
     * so the user can call refreshContent again.
     */
    void serviceUnavailable() {
        txtErrorTitle.setText(R.string.error_service_unavailable);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);

        downlineListView.setVisibility(View.GONE);
        joiningListView.setVisibility(View.GONE);
    }

    /**
     * Shown when the connectivity flag is false, from either loader or from refreshContent; it
     * hides both lists and keeps retry visible.
     */
    void noInternetConnection() {
        txtErrorTitle.setText(R.string.error_msg_network);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);
        downlineListView.setVisibility(View.GONE);
        joiningListView.setVisibility(View.GONE);
    }
}
