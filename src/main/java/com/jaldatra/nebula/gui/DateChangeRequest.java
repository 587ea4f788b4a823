/*
 * Shows the signed-in customer's holiday bookings in a pull-to-refresh list so a date change can
 * be requested. onCreate builds the screen and, if the network flag is set, calls callAPI, which
 * sends the stored login ID and password to the customer-login endpoint through AsyncComplex. The
 * reply comes back through processFinish, which parses the JSON into six parallel lists and binds
 * them to a DateChangeAdapter, or shows a message in the no-records view. A swipe runs
 * refreshContent, which clears the adapter and repeats the same request; the swipe spinner is
 * stopped in processFinish.
 */
package com.jaldatra.nebula.gui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.DateChangeAdapter;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.util.SetFonts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the AsyncResponse so AsyncComplex can deliver the booking reply to processFinish.
 */
public class DateChangeRequest extends AppCompatActivity implements AsyncResponse {
    DateChangeAdapter dateChangeAdapter;
    ListView listView;
    TextView noRecordsTextView, travellertitleTextView;
    SessionVacation sessionVacation;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Boolean isRefreshed = false;
    /**
     * Rebuilt on every callAPI from the current session values, so a refresh always uses the
     * latest stored credentials.
     */
    String TRAVELLER_DETAILS_API_URL = null;
    AsyncComplex asyncComplex;
    /**
     * The six lists are parallel: index i in each holds a field of the i-th booking, and all six
     * are passed together to the adapter.
     */
    ArrayList<String> TravellerName = new ArrayList<String>();
    ArrayList<String> SaleID = new ArrayList<String>();
    ArrayList<String> BookingID = new ArrayList<String>();
    ArrayList<String> PackageName = new ArrayList<String>();
    ArrayList<String> PackageDate = new ArrayList<String>();
    ArrayList<String> PaymentDate = new ArrayList<String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_change_request_calendar);

        //----------------------------------------------actionbar_customview-------------/
        TextView titleTextView = new TextView(this.getApplicationContext());
        Typeface m_typeface = Typeface.createFromAsset(this.getAssets(), Config.FONT_STYLE);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(lp);
        titleTextView.setText(R.string.date_change_request);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(16);
        titleTextView.setTypeface(m_typeface);
        // DISPLAY_SHOW_CUSTOM is required for the custom title view to be drawn instead of the
        // default title.
        getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(titleTextView);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
        //----------------------------------------------actionbar_customview-------------/
        sessionVacation = new SessionVacation(DateChangeRequest.this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.date_change_swipe_refresh_layout);
        noRecordsTextView = (TextView) findViewById(R.id.no_records_date_change);
        travellertitleTextView = (TextView) findViewById(R.id.traveller_name);
        SetFonts.setFonts(DateChangeRequest.this, noRecordsTextView);
        SetFonts.setFonts(DateChangeRequest.this, travellertitleTextView);
        listView = (ListView) findViewById(R.id.listview_date);

        // Pull-to-refresh is switched on only while the list is scrolled to its very top, so a
        // downward drag in the middle of the list scrolls it instead of starting a refresh.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // With no rows there is no first child whose top can be checked, so the refresh
                // state is left unchanged.
                if (listView == null || listView.getChildCount() == 0)
                    return;
                // For example, if row 3 is the first visible row, or row 0 is partly scrolled off
                // so its top is negative, the layout is disabled; it is enabled only when row 0
                // sits at offset 0.
                mSwipeRefreshLayout.setEnabled((listView.getFirstVisiblePosition() == 0) && (listView.getChildAt(0).getTop() == 0));
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });

        // check network connection
        if (NetworkChangeReceiver.isInternetPresent) {
            callAPI();
        } else {
            Toast.makeText(this, R.string.Network_is_not_available, Toast
                    .LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the GET URL with the login ID and the URI-encoded password, then starts AsyncComplex
     * tagged "TRAVELLER_DETAILS"; processFinish uses this tag to recognise the reply. isRefreshed
     * is passed so the task knows whether the call came from a swipe.
     */
    private void callAPI() {
        if (sessionVacation != null) {
            TRAVELLER_DETAILS_API_URL = Config.NEB_VACATION_API + "/Api/HolidayPackage/GetCustomerLogin?UserName=" + sessionVacation.getCustomerLoginID() + "&Password=" + Uri.encode(sessionVacation.getPassword());
            asyncComplex = new AsyncComplex(DateChangeRequest.this, TRAVELLER_DETAILS_API_URL, "TRAVELLER_DETAILS", isRefreshed);
            // The callback must be set before the task starts, or the result would have nowhere to
            // go.
            asyncComplex.asyncResponse = DateChangeRequest.this;
            StartAsyncTaskInParallel(asyncComplex);
        }
    }

    /**
     * Empties the visible list and hides the old message before requesting again; when offline it
     * stops the spinner that the swipe gesture started.
     */
    private void refreshContent() {

        // check network connection
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;
            if (dateChangeAdapter != null) {
                dateChangeAdapter.clearData();
                dateChangeAdapter.notifyDataSetChanged();
            }
            noRecordsTextView.setVisibility(View.GONE);
            callAPI();
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, R.string.Network_is_not_available, Toast
                    .LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the booking reply. Statuscode "1" fills the lists from the Data array, "0" shows "No
     * records found..!", and "-1" shows "Please reload..!". Any other code changes no view. Every
     * parsed path ends by stopping the swipe spinner.
     */
    @Override
    public void processFinish(String result1, String processName) {
        // A null result means the request failed. The placeholder text is not JSON, so the
        // JSONObject constructor below throws, the outer catch stops the spinner, and "Network
        // Error" stays on screen.
        if (result1 == null) {
            result1 = "THERE WAS AN ERROR";
            noRecordsTextView.setVisibility(View.VISIBLE);
            noRecordsTextView.setText("Network Error");
        }

        Log.i("INFO", result1);
        String result = result1.toString();
        Log.i("INFO", "result : " + result);
        if (processName.equals("TRAVELLER_DETAILS")) {
            try {
                JSONObject jsonrootObject = new JSONObject(result);
                String statusCode = jsonrootObject.getString("Statuscode");
                if (statusCode.equals("1")) {
                    JSONArray jsonarray = jsonrootObject
                            .getJSONArray("Data");
                    // A JSONException in one element is caught inside the loop, so only that
                    // booking is dropped and the rest are still parsed.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        try {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            TravellerName.add(jsonobject.getString("CustomerName").toString());
                            SaleID.add(jsonobject.getString("Entryno").toString());
                            BookingID.add(jsonobject.getString("BookingID").toString());
                            PackageName.add(jsonobject.getString("PackageName").toString());

                            // isNull is true both for a missing key and for a JSON null. A missing
                            // arrival date is stored as the text "empty", and a missing payment
                            // date as an empty string.
                            if (jsonobject.isNull("ArrivalDate")) {
                                PackageDate.add("empty");
                            } else {
                                PackageDate.add(jsonobject.getString("ArrivalDate").toString());
                            }
                            if (jsonobject.isNull("PaymentDate")) {
                                PaymentDate.add("");
                            } else {
                                PaymentDate.add(jsonobject.getString("PaymentDate").toString());
                            }

                            // The adapter is created again and reattached after each booking is
                            // added, so the list shows every row parsed so far.
                            dateChangeAdapter = new DateChangeAdapter(DateChangeRequest.this, TravellerName, SaleID, BookingID, PackageName, PackageDate, PaymentDate);
                            listView.setAdapter(dateChangeAdapter);
                            dateChangeAdapter.notifyDataSetChanged();
                            noRecordsTextView.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (statusCode.equals("0")) {
                    noRecordsTextView.setVisibility(View.VISIBLE);
                    noRecordsTextView.setText("No records found..!");
                } else if (statusCode.equals("-1")) {
                    noRecordsTextView.setVisibility(View.VISIBLE);
                    noRecordsTextView.setText("Please reload..!");
                }
                mSwipeRefreshLayout.setRefreshing(false);

            } catch (JSONException e) {
                e.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home (up) arrow behaves the same as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * From API 11, executeOnExecutor with THREAD_POOL_EXECUTOR runs the task alongside other
     * AsyncTasks rather than in the default serial queue; older versions only have execute().
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(AsyncComplex task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }
}
