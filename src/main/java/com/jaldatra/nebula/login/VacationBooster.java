/*
 * Shows the logged-in user's vacation booster entries in a list, fetched with Retrofit, with
 * pull-to-refresh, an eligibility message, an info popup and an error panel. onCreate sets up the
 * title bar and then calls init, which wires the views, the API client, the session and the
 * connectivity flag; only after that does it start getVacationBoosterList. The request callback
 * fills the shared list, builds a new adapter over it and sets the eligibility text from the entry
 * count. refreshContent clears the screen and fetches again; both the swipe gesture and the retry
 * label call it. Every failure path reuses one error panel with a different message.
 */
package com.jaldatra.nebula.login;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IBOLogin.VacationBoosterDetails;
import com.jaldatra.nebula.Model.IBOLogin.VacationBoosterList;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.VacationBoosterAdapter;
import com.jaldatra.nebula.util.ConnectionDetector;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.Session;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only the info icon is registered with this listener, in init, so onClick only has to handle that
 * id.
 */
public class VacationBooster extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "VacationBooster";
    Session session;
    ConnectionDetector cd;
    Button redeemButton;
    LinearLayout eligibleLayout;
    ImageView  info2ImageView;
    ListView listView;
    /**
     * Holds the most recent info popup; each click on the icon builds a new dialog and replaces
     * this reference.
     */
    Dialog dialog1;
    String arrivalDate;


    VacationBoosterAdapter vacationBoosterAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Once true, getVacationBoosterList skips its progress dialog because the swipe indicator
     * already shows progress; nothing shown here sets it back to false.
     */
    Boolean isRefreshed = false;

    MyTextView  eligibleTextView ;

    /**
     * Backing list for the adapter, cleared and refilled from the response on status 1, so each
     * adapter instance is built over this same object.
     */
    private ArrayList<VacationBoosterList> arrayListVacationBoosterList = new ArrayList<>();

    /*ERROR*/
    private LinearLayout llEmpty;
    private MyTextView txtRetry;
    private ImageView imgError;
    private MyTextView txtErrorTitle;

    private APIInterface mAPIInterface;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacation_booster);
        setActionBar();
        // Must run before the fetch because it assigns the session, the API interface and the
        // views that the request callback uses.
        init();
        if (session != null) {
            getVacationBoosterList();
        }
    }

    void setActionBar() {

        TextView title = new TextView(getApplicationContext());
        // createFromAsset throws if the asset named by Config.FONT_STYLE is missing from the APK.
        Typeface typfontFace = Typeface.createFromAsset(getAssets(),Config.FONT_STYLE);
        title.setLayoutParams (new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,ActionBar.LayoutParams.WRAP_CONTENT));
        title.setText(R.string.vacation_booster);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        title.setTypeface(typfontFace);

        // Custom title view with back button
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Color
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));

    }


    void init() {

        cd = new ConnectionDetector(getApplicationContext());
        // Stores a one-time connectivity check in a static flag that getVacationBoosterList and
        // refreshContent read before making a request.
        NetworkChangeReceiver.isInternetPresent = cd.isConnectingToInternet();
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);
        // The error views must be bound before any request can fail and call serviceUnavailable or
        // noInternetConnection.
        initError();
        session = new Session(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.vaction_booster_swipe_refresh_layout);
        eligibleLayout = (LinearLayout) findViewById(R.id.eligible_layout);
        eligibleTextView = (MyTextView) findViewById(R.id.eligible_text);

        info2ImageView = (ImageView) findViewById(R.id.booster_info2);

        listView = (ListView) findViewById(R.id.listview_vacation_booster);

        info2ImageView.setOnClickListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Allow pull-to-refresh only when the list is scrolled to the very top
                if (listView.getChildAt(0) != null) {
                    // A first row scrolled partly out of view has a negative top, for example -40,
                    // so the swipe is disabled; this keeps the refresh gesture from taking over
                    // ordinary upward scrolling.
                    mSwipeRefreshLayout.setEnabled((listView.getFirstVisiblePosition() == 0) && (listView.getChildAt(0).getTop() == 0));
                }
            }
        });

        // Refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refreshContent();
            }
        });

    }

    private void getVacationBoosterList() {


        if (NetworkChangeReceiver.isInternetPresent) {

           // Declared final so the anonymous callback can dismiss it; a new dialog is created for
           // every request.
           final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            // Cancelable, so the user can dismiss the dialog with back, but the request itself
            // keeps running.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            if (!isRefreshed) {
                mProgressDialog.show();
            }
            // Sends the fixed value "14" together with the session's login ID.
            Call<VacationBoosterDetails> call = mAPIInterface.getVacationBoosterDetails("14", session.getLoginID());

            call.enqueue(new Callback<VacationBoosterDetails>() {
                @Override
                public void onResponse(Call<VacationBoosterDetails> call, Response<VacationBoosterDetails> response) {
                    // isSuccessful covers any 2xx code; the check below narrows it to 200, so a
                    // 204, for example, ends at serviceUnavailable.
                    if (response.isSuccessful()) {
                        mProgressDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        llEmpty.setVisibility(View.GONE);
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            // Status 0 still shows the list, with a new adapter over whatever the
                            // shared list already holds, and always shows the not-eligible
                            // message.
                            if (response.body().getStatusCode() == 0) {
                                eligibleLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.VISIBLE);
                          /* Refresh list */
                                vacationBoosterAdapter = new VacationBoosterAdapter(VacationBooster.this, arrayListVacationBoosterList);
                                listView.setAdapter(vacationBoosterAdapter);
                                vacationBoosterAdapter.notifyDataSetChanged();

                                eligibleTextView.setText(R.string.not_eligible_for_booster);
                            } else if (response.body().getStatusCode() == 1) {

                                eligibleLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.VISIBLE);
                                // Clear before addAll so the response replaces the earlier entries
                                // instead of being appended to them.
                                arrayListVacationBoosterList.clear();
                                arrayListVacationBoosterList.addAll(response.body().getData());
                                vacationBoosterAdapter = new VacationBoosterAdapter(VacationBooster.this, arrayListVacationBoosterList);
                                listView.setAdapter(vacationBoosterAdapter);
                                vacationBoosterAdapter.notifyDataSetChanged();

                                // Eligibility depends only on the count: 9 entries give the
                                // not-eligible text, and 10 or more give the eligible text.
                                if (arrayListVacationBoosterList.size() < 10) {
                                    eligibleTextView.setText(R.string.not_eligible_for_booster);
                                } else if (arrayListVacationBoosterList.size() >= 10) {
                                    eligibleTextView.setText(R.string.eligible_for_booster);
                                }

                            } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {

                                serviceUnavailable();
                            }
                        } else {
                            mProgressDialog.dismiss();
                            serviceUnavailable();
                        }
                    } else {
                        mProgressDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        serviceUnavailable();
                    }
                }

                @Override
                public void onFailure(Call<VacationBoosterDetails> call, Throwable t) {
                    // Retrofit calls this on a network or conversion failure; the dialog and the
                    // swipe spinner are both stopped so neither stays on screen.
                    mProgressDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Log.e(TAG , "ERROR : " +t.getMessage());
                    serviceUnavailable();
                }
            });

        } else {

            // When offline, no request is made and only the error panel is shown.
            noInternetConnection();
        }
    }

    private void refreshContent() {
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;
            if (vacationBoosterAdapter != null) {
                // The old rows are cleared and the eligibility text is blanked first, so stale
                // data is not visible while the new request runs.
                vacationBoosterAdapter.clearData();
                vacationBoosterAdapter.notifyDataSetChanged();
            }
            eligibleTextView.setText(null);
            listView.setVisibility(View.GONE);
            if (session != null) {
                getVacationBoosterList();
            }
            // Runs right after the asynchronous enqueue; Retrofit delivers the callback later on
            // the main thread, so the callback's setRefreshing(false) comes after this line.
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            noInternetConnection();
        }
    }

    @Override
    public void onClick(View view) {

        LayoutInflater layoutInflater = null;

        switch (view.getId()) {
            case R.id.booster_info2:
                // The inflater is only fetched for the info icon case; every other id reaches
                // default and does nothing.
                layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                dialog1 = new Dialog(this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Inflated without a parent; the dialog's window sets the size afterwards.
                View popupView1 = layoutInflater.inflate(R.layout.popup_eligible_info, null);

                // The animation style is set on the window attributes before the attributes are
                // copied below, so the copy keeps it.
                dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog1.setContentView(popupView1);

                WindowManager.LayoutParams wmlp1 = new WindowManager.LayoutParams();
                // copyFrom keeps the existing attributes, including the animation, and then width,
                // height and gravity are overridden to make a full-width, centred popup.
                wmlp1.copyFrom(dialog1.getWindow().getAttributes());
                wmlp1.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wmlp1.gravity = Gravity.CENTER;
                dialog1.getWindow().setAttributes(wmlp1);
                dialog1.show();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar up arrow behaves the same as the system back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void initError() {
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        imgError = (ImageView) findViewById(R.id.imgError);
        txtErrorTitle = (MyTextView) findViewById(R.id.txtErrorTitle);
        txtRetry = (MyTextView) findViewById(R.id.txtRetry);
        // Retry goes through refreshContent, so it checks connectivity again and shows the swipe
        // spinner instead of the progress dialog.
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshContent();
            }
        });
    }

    /**
     * Same panel as the other error states, but with retry hidden, because asking again would not
     * find new records.
     */
    void noRecordsFound() {
        txtErrorTitle.setText(R.string.error_no_records);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.GONE);
      listView.setVisibility(View.GONE);
    }

    /**
     * Differs from noInternetConnection only in its message; both keep retry visible and hide the
     * list.
     */
    void serviceUnavailable() {
        txtErrorTitle.setText(R.string.error_service_unavailable);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);
       listView.setVisibility(View.GONE);
    }

    /**
     * Used when the static connectivity flag is false, both on first load and on refresh.
     */
    void noInternetConnection() {
        txtErrorTitle.setText(R.string.error_msg_network);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

}
