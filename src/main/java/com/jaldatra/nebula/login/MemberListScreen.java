package com.jaldatra.nebula.login;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.ConnectionDetector;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.Session;
import com.jaldatra.nebula.view.MyTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A member screen showing one list from the backend, as VacationBooster does: a progress dialog
 * on the first load, pull-to-refresh, and the error view with retry when the service fails or
 * there is no connection (without retry when there are no records). Its layout holds
 * member_list inside member_list_swipe_refresh_layout, member_list_header and the error view.
 */
public abstract class MemberListScreen extends BaseActivity {

    public static final String TAG = "MemberListScreen";

    Session session;
    APIInterface mAPIInterface;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View listView;
    MyTextView headerTextView;
    /**
     * Once refreshContent sets this, later loads skip the progress dialog.
     */
    Boolean isRefreshed = false;

    /*ERROR*/
    private LinearLayout llEmpty;
    private MyTextView txtRetry;
    private ImageView imgError;
    private MyTextView txtErrorTitle;

    /**
     * What a screen makes of its answer: the body's status code, and the rows of a body whose
     * status is 1.
     */
    interface Answer<T> {
        int statusCode(T body);

        void show(T body);
    }

    /** Requests the screen's list and hands the call to enqueue. */
    abstract void load();

    /** Shows the layout under the title and header, then loads the list. */
    void setUp(int layout, int title, int header) {
        setContentView(layout);
        setActionBar(title);
        session = new Session(this);
        // Seed the shared connectivity flag now, so the first load can check it.
        NetworkChangeReceiver.isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);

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
        headerTextView = (MyTextView) findViewById(R.id.member_list_header);
        headerTextView.setText(header);
        listView = findViewById(R.id.member_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.member_list_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refreshContent();
            }
        });

        if (NetworkChangeReceiver.isInternetPresent) {
            load();
        } else {
            noInternetConnection();
        }
    }

    void setActionBar(int titleId) {
        TextView title = new TextView(getApplicationContext());
        title.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        title.setText(titleId);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        title.setTypeface(Typeface.createFromAsset(getAssets(), Config.FONT_STYLE));

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
    }

    /**
     * Sends the call: status 1 shows the rows, 0 the no-records view, anything else (and a
     * failed call) the service-unavailable view.
     */
    <T> void enqueue(Call<T> call, final Answer<T> answer) {
        final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        if (!isRefreshed) {
            mProgressDialog.show();
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                mProgressDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.code() != 200 || response.body() == null) {
                    serviceUnavailable();
                } else if (answer.statusCode(response.body()) == 1) {
                    showRecords();
                    answer.show(response.body());
                } else if (answer.statusCode(response.body()) == 0) {
                    noRecordsFound();
                } else {
                    serviceUnavailable();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                mProgressDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, "ERROR : " + t.getMessage());
                serviceUnavailable();
            }
        });
    }

    /**
     * Reloads the list; without connectivity it stops the spinner and shows the offline view.
     */
    void refreshContent() {
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;
            load();
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            noInternetConnection();
        }
    }

    /** An amount as the income adapters show one: the rupee formatter without ".00". */
    String amount(double value) {
        return Config.formatter.format(value).replace(".00", "").replace("Rs.", getResources().getString(R.string.Rs));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void showRecords() {
        llEmpty.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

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
}
