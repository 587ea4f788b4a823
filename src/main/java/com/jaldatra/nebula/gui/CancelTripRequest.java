/*
 * Shows a logged-in customer's bookings as a scrollable list, with pull-to-refresh and a
 * background image fetched on its own. onCreate sets up the action bar and views, then, only if
 * NetworkChangeReceiver reports a connection, starts two independent requests: a Retrofit call for
 * the background and an AsyncComplex task for the bookings. The task hands its raw JSON text back
 * through processFinish, which appends each row to six parallel lists and binds them to a
 * CancelRequestAdapter. A swipe runs refreshContent, which empties the adapter and repeats callAPI
 * with isRefreshed set.
 */
package com.jaldatra.nebula.gui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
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
import com.jaldatra.nebula.NebulaNewDesign.Model.BackgroundImage;
import com.jaldatra.nebula.NebulaNewDesign.Utils.CustomLayout;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.CancelRequestAdapter;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.util.SetFonts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelTripRequest extends AppCompatActivity implements AsyncResponse {

    SwipeRefreshLayout mSwipeRefreshLayout;
    SessionVacation sessionVacation;
    AsyncComplex asyncComplex;
    ListView listView;
    TextView noRecordsTextView, travellertitleTextView;
    private CustomLayout lnCustomerDateChangeRequestCalender;
    /**
     * Passed into every AsyncComplex built by callAPI; it starts false and becomes true on the
     * first swipe, and nothing here sets it back.
     */
    Boolean isRefreshed = false;
    String TRAVELLER_DETAILS_API_URL = null;
    CancelRequestAdapter cancelRequestAdapter;
    /**
     * These six lists are parallel: index i in each describes the same booking row. The activity
     * appends to them and never clears them itself.
     */
    ArrayList<String> TravellerName = new ArrayList<>();
    ArrayList<String> SaleID = new ArrayList<>();
    ArrayList<String> BookingID = new ArrayList<>();
    ArrayList<String> PackageName = new ArrayList<>();
    ArrayList<String> PackageDate = new ArrayList<>();
    ArrayList<String> PaymentDate = new ArrayList<>();
    APIInterface mAPIInterface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_change_request_calendar);
        // The Retrofit interface is created before any request, because
        // customerDateChangeRequestCalenderThailandGetBackground uses it from onCreate.
        mAPIInterface = APIClientCustomer.getClient(CancelTripRequest.this).create(APIInterface.class);
        // A plain TextView with the app font becomes the action bar's custom view, in place of the
        // default title.
        TextView headertxt = new TextView(getApplicationContext());
        Typeface fonts = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
        headertxt.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        headertxt.setText(R.string.cancel_request);
        headertxt.setTextColor(Color.WHITE);
        headertxt.setTextSize(16);
        headertxt.setTypeface(fonts);
        getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(headertxt);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
        sessionVacation = new SessionVacation(this);
        mSwipeRefreshLayout = findViewById(R.id.date_change_swipe_refresh_layout);
        noRecordsTextView = findViewById(R.id.no_records_date_change);
        travellertitleTextView = findViewById(R.id.traveller_name);
        lnCustomerDateChangeRequestCalender = findViewById(R.id.ln_customer_date_change_request_calender);
        SetFonts.setFonts(CancelTripRequest.this, noRecordsTextView);
        SetFonts.setFonts(CancelTripRequest.this, travellertitleTextView);
        listView = findViewById(R.id.listview_date);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Only allow pull-to-refresh when the list is scrolled to the very top
                if (listView.getChildAt(0) != null) {
                    mSwipeRefreshLayout.setEnabled(listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
                }
            }
        });
        //Swipe to refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        // Without a connection neither request starts, so the list, the empty-state text and the
        // background all stay as the layout defines them.
        if (NetworkChangeReceiver.isInternetPresent) {
            customerDateChangeRequestCalenderThailandGetBackground();
            callAPI();
        } else {
            Toast.makeText(CancelTripRequest.this, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the login URL from the session's customer ID and the URI-encoded password, then runs
     * it as an AsyncComplex task. The tag "TRAVELLER_DETAILS" must match the check in
     * processFinish, or the response is ignored. Setting asyncResponse to this activity is what
     * routes the result back to processFinish. Nothing happens if sessionVacation is null.
     */
    private void callAPI() {
        if (sessionVacation != null) {
            TRAVELLER_DETAILS_API_URL = Config.NEB_VACATION_API + "/Api/HolidayPackage/GetCustomerLogin?UserName=" + sessionVacation.getCustomerLoginID() + "&Password=" + Uri.encode(sessionVacation.getPassword());
            asyncComplex = new AsyncComplex(CancelTripRequest.this, TRAVELLER_DETAILS_API_URL, "TRAVELLER_DETAILS", isRefreshed);
            asyncComplex.asyncResponse = CancelTripRequest.this;
            StartAsyncTaskInParallel(asyncComplex);
        }
    }

    /**
     * The adapter is emptied and the "no records" text hidden before the new request, so old rows
     * and messages do not stay visible while it loads. The spinner is turned on here and turned
     * off by processFinish.
     */
    private void refreshContent() {
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;
            if (cancelRequestAdapter != null) {
                cancelRequestAdapter.clearData();
                cancelRequestAdapter.notifyDataSetChanged();
            }
            noRecordsTextView.setVisibility(View.GONE);
            callAPI();
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            // Turns off the spinner the swipe gesture started, since no request will arrive to
            // stop it.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(CancelTripRequest.this, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Receives the AsyncComplex result. Status "1" fills the list, "0" and "-1" show a message,
     * and any other status only stops the spinner.
     */
    @Override
    public void processFinish(String s, String serviceType) {
        // A null result is swapped for a non-JSON string, which makes the parse below throw. For
        // example, null shows "Network Error", then the parse fails, and the catch block sees the
        // text already visible and leaves "Network Error" in place instead of "Please reload..!".
        if (s == null) {
            s = "THERE WAS AN ERROR";
            noRecordsTextView.setVisibility(View.VISIBLE);
            noRecordsTextView.setText("Network Error");
        }
        String result = s.toString();
        Log.i("INFO", "result : " + result);
        if (serviceType.equals("TRAVELLER_DETAILS")) {
            try {
                JSONObject jObject = new JSONObject(result);
                String statuscode = jObject.getString("Statuscode");

                if (statuscode.equals("1")) {
                    JSONArray mailsJsonArr = jObject.getJSONArray("Data");

                    // CustomerName, Entryno, BookingID and PackageName are required. If one is
                    // missing, the inner catch prints the error and the loop moves to the next
                    // row. Values added before the missing key stay in their lists.
                    for (int count = 0; count < mailsJsonArr.length(); count++) {
                        try {
                            JSONObject jsonobject = mailsJsonArr.getJSONObject(count);
                            TravellerName.add(jsonobject.getString("CustomerName").toString());
                            SaleID.add(jsonobject.getString("Entryno").toString());
                            BookingID.add(jsonobject.getString("BookingID").toString());
                            PackageName.add(jsonobject.getString("PackageName").toString());
                            // A null ArrivalDate is stored as the literal "empty", but a null
                            // PaymentDate is stored as "". Anything reading these lists has to
                            // expect those two different markers.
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
                            // A new adapter is built over the same lists and set after each row,
                            // so after the last row the ListView shows every entry collected. If
                            // Data is an empty array, no adapter is set.
                            cancelRequestAdapter = new CancelRequestAdapter(CancelTripRequest.this, TravellerName, SaleID, BookingID, PackageName, PackageDate, PaymentDate);
                            listView.setAdapter(cancelRequestAdapter);
                            cancelRequestAdapter.notifyDataSetChanged();
                            noRecordsTextView.setVisibility(View.GONE);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }
                } else if (statuscode.equals("0")) {
                    noRecordsTextView.setVisibility(View.VISIBLE);
                    noRecordsTextView.setText("No records found..!");
                } else if (statuscode.equals("-1")) {
                    noRecordsTextView.setVisibility(View.VISIBLE);
                    noRecordsTextView.setText("Please reload..!");
                }
                // Runs for every parsed status, so a refresh started by a swipe always ends its
                // spinner once the JSON parses.
                mSwipeRefreshLayout.setRefreshing(false);
            } catch (JSONException je) {
                je.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
                if (noRecordsTextView.getVisibility() != View.VISIBLE) {
                    noRecordsTextView.setVisibility(View.VISIBLE);
                    noRecordsTextView.setText("Please reload..!");
                }
            }
        }
    }
    /**
     * From Honeycomb on, AsyncTask.execute runs tasks one after another. Using
     * THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting behind
     * them.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(AsyncComplex task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches the background image through Retrofit, separately from the booking list. Only status
     * 1 loads an image; other statuses leave the layout's background unchanged.
     */
    private void customerDateChangeRequestCalenderThailandGetBackground() {
        if (NetworkChangeReceiver.isInternetPresent) {
            final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mAPIInterface.getThailandBackground().enqueue(new Callback<BackgroundImage>() {

                @Override
                public void onResponse(Call<BackgroundImage> call, Response<BackgroundImage> response) {
                    // Dismisses the dialog only when it is showing, so a dialog that was never
                    // displayed is left alone.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    if (response.isSuccessful()) {
                        // isSuccessful covers every 2xx code, but the image is loaded only on
                        // exactly 200. A response body is read only on that path.
                        if (response.code() == 200) {
                            if (response.body().getStatuscode() == 1) {
                                // getData() is used as the image location, which Picasso loads
                                // into the layout asynchronously.
                                Picasso.with(CancelTripRequest.this).load(response.body().getData()).into(lnCustomerDateChangeRequestCalender);
                            } else if (response.body().getStatuscode() == 0) {

                            } else if (response.body().getStatuscode() == -1) {

                            } else {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BackgroundImage> call, Throwable t) {
                    // On a network or conversion failure the dialog is dismissed and the
                    // background stays unchanged, with no message to the user.
                    mProgressDialog.dismiss();
                }

            });
        }
    }
}
