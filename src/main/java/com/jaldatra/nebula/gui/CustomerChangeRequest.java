/*
 * Runs the screen where a customer asks to change a booked holiday: move the arrival date, edit
 * the traveller details through the booking form, or cancel the trip, with a list of status
 * messages for earlier requests. onCreate starts Retrofit calls that fill shared fields (the
 * arrival-date list and the date-change, cancel and name-change charges), and the dialogs read
 * those fields later, so a tap made before a response arrives sees empty lists or 0.0 charges.
 * Requests that carry a charge open PaymentMerchantActivity with startActivityForResult, and
 * onActivityResult submits the request once payment returns. Status rows come from
 * getStatusUpdates and, through AsyncComplex callbacks, from processFinish, and both append to the
 * same MessageStatus list. Swipe-to-refresh and the retry link both go through refreshContent, and
 * the llEmpty panel shows no-records, service or network errors.
 */
package com.jaldatra.nebula.gui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.HolidaysCRCharges;
import com.jaldatra.nebula.Model.IBOLogin.CRUpdates;
import com.jaldatra.nebula.Model.IBOLogin.CRUpdatesList;
import com.jaldatra.nebula.NebulaNewDesign.Model.ArrivalDate;
import com.jaldatra.nebula.NebulaNewDesign.Model.ArrivalDateInfo;
import com.jaldatra.nebula.NebulaNewDesign.Model.BackgroundImage;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayCustomerDetails;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerLoginFragment;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.CustomLayout;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.PaymentMerchant.PaymentMerchantActivity;
import com.jaldatra.nebula.PaymentMerchant.RSAUtility;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.UpdatesAdapter;
import com.jaldatra.nebula.form.NewBookingForm;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.util.SetFonts;
import com.jaldatra.nebula.view.MyTextView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AsyncResponse so the AsyncComplex tasks started by callAPI1 and callAPI2 can report
 * back through processFinish. Implements View.OnClickListener so one onClick switch handles every
 * request row registered in onCreate.
 */
public class CustomerChangeRequest extends AppCompatActivity implements AsyncResponse, View.OnClickListener {

    /**
     * DATE_CHANGE_CANCELLATION_STATUS and NAME_CHANGE_STATUS hold the URLs that callAPI1 and
     * callAPI2 build. Their values also match the request-type tags checked in processFinish.
     * packageDate and packageName are copied from the session in onCreate.
     */
    String DATE_CHANGE_CANCELLATION_STATUS = null, PackageDateStatus,
            NAME_CHANGE_STATUS = null, PackageCancellationStatus, packageDate,
            newPackageDate, ChangeNameStatus, packageName, PackagePlanChangeStatus;
    /**
     * Shared rows for UpdatesAdapter. getStatusUpdates and both branches of processFinish append
     * to it, so rows from every source end up in one list, and each new adapter is built over this
     * same instance.
     */
    ArrayList<String> MessageStatus = new ArrayList<>();
    AsyncComplex asyncComplex1, asyncComplex2;
    UpdatesAdapter updatesAdapter;
    Typeface tf1;
    ListView listView;

    RippleDrawable rippleDrawable;
    TextView dateTextView, nameTextView, cancelTextView, StatustitleTextView;
    SessionVacation sessionVacation;
    LinearLayout dateLinearLayout, nameLinearLayout, cancelLinearLayout;
    Fragment fragment = null;
    BottomNavigationView bottomNavigationView;
    ProgressDialog progressDialog;
    Spinner spinnerArrivalDate;
    /**
     * Filled by doGetArrivalDate. Spinner position p in the date dialog maps to index p - 1 here
     * because position 0 is the "Select Date" prompt. For example, picking the third spinner entry
     * (position 2) reads index 1.
     */
    private ArrayList<ArrivalDateInfo> mArrayListArrivalDate = new ArrayList<>();
    /**
     * Filled by getHolidayCharges. getHolidayNameChangeCharges also clears it but adds nothing
     * back, so which response arrives last decides whether it holds anything.
     */
    private ArrayList<HolidaysCRCharges> mArrayListCharger = new ArrayList<>();
    Dialog dialog;
    /**
     * Flat fee from the "DateChange" row of getHolidayCharges, 0.0 until that response arrives. It
     * is added to the chosen date's own amount both in the charge label and in the amount sent to
     * payment.
     */
    private Double dateChangeCharge = 0.0;
    /**
     * Fee from the "CancelRequest" row of getHolidayCharges. While it is 0.0, a paid cancellation
     * skips payment and is submitted straight away with amount 0.
     */
    private Double cancelRequestCharge = 0.0;
    /**
     * Set to true by refreshContent and never reset in this class. From then on getStatusUpdates
     * stops showing its blocking progress dialog, and the value is also passed to AsyncComplex.
     */
    Boolean isRefreshed = false;
    /**
     * Set from the "NameChange" row of getHolidayNameChangeCharges. The same value is mirrored
     * into the static AppUtils.mNameChangeFree.
     */
    private Double nameChangeCharge = 0.0;
    /**
     * Holds the latest getCRUpdates payload. It is cleared at the start of each response before
     * being refilled.
     */
    ArrayList<CRUpdatesList> crUpdatesLists=new ArrayList<>();
    private LinearLayout llEmpty;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomLayout lnCustomerChangeRequest;
    private ImageView imgError;
    private MyTextView txtErrorTitle;
    private MyTextView txtRetry;
    /**
     * Created at the top of onCreate because doGetArrivalDate, getHolidayCharges and
     * getHolidayNameChangeCharges, which run right after, all call through it.
     */
    APIInterface mAPIInterface;


    @Override
    protected void onCreate

            (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_change_request);
        // This must stay above the three fetch calls below; moving it later would leave them
        // calling through a null interface.
        mAPIInterface= APIClientCustomer.getClient(this).create(APIInterface.class);
        // doGetArrivalDate creates sessionVacation itself when it is still null, because the field
        // is only assigned further down. getHolidayNameChangeCharges reads
        // sessionVacation.getProductSaleId() and relies on that. All three calls do nothing when
        // AppUtils.isOnline is false.
        doGetArrivalDate();
        getHolidayCharges();
        getHolidayNameChangeCharges();

        // Builds a plain TextView so the action bar title can use the app font from
        // Config.FONT_STYLE.
        TextView titleView = new TextView(getApplicationContext());
        tf1 = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
        titleView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        titleView.setText(R.string.customer_change_request);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setTypeface(tf1);

        // DISPLAY_SHOW_CUSTOM replaces the default title with titleView; the next two calls add
        // the up arrow handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(titleView);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
        mSwipeRefreshLayout = findViewById(R.id.status_swipe_refresh_layout);
        listView = findViewById(R.id.listview_updates);
        dateLinearLayout = findViewById(R.id.datechangelayout);
        nameLinearLayout = findViewById(R.id.namechangelayout);
        cancelLinearLayout = findViewById(R.id.cancellayout);
        lnCustomerChangeRequest = findViewById(R.id.ln_customer_change_request);

        dateTextView = findViewById(R.id.date_change_request);
        nameTextView = findViewById(R.id.name_change_request);
        cancelTextView = findViewById(R.id.cancel_request);
        StatustitleTextView = findViewById(R.id.Statustitle);
        SetFonts.setFonts(this, dateTextView);
        SetFonts.setFonts(this, nameTextView);
        SetFonts.setFonts(this, cancelTextView);
        SetFonts.setBoldFonts(this, StatustitleTextView);
        dateLinearLayout.setOnClickListener(this);
        nameLinearLayout.setOnClickListener(this);
        cancelLinearLayout.setOnClickListener(this);
        // The earlier request forms: one list of the customer's bookings each.
        findViewById(R.id.legacy_date_change).setOnClickListener(this);
        findViewById(R.id.legacy_name_change).setOnClickListener(this);
        findViewById(R.id.legacy_cancel).setOnClickListener(this);
        // Assigns a fresh SessionVacation even if doGetArrivalDate already made one. Both read the
        // same session, and every later method uses this instance.
        sessionVacation = new SessionVacation(this);
        packageDate = sessionVacation.getPackageDate();
        packageName = sessionVacation.getPackageName();

        // The name change row is hidden only for the "IBO" role, compared ignoring case. A null
        // role makes equalsIgnoreCase return false, so the row stays visible.
        if("IBO".equalsIgnoreCase(sessionVacation.getSharePreferenceUserRole())){
            nameLinearLayout.setVisibility(View.GONE);
        }else {
            nameLinearLayout.setVisibility(View.VISIBLE); }


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only when the list is scrolled to the very top
                if (listView.getChildAt(0) != null) {
                    mSwipeRefreshLayout.setEnabled(listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshContent();
            }
        });
        // initError must run before getStatusUpdates. When offline, getStatusUpdates calls
        // noInternetConnection at once, and that method uses the views that initError looks up.
        initError();
        // Loads the screen background image; it runs independently of the status list.
        customerChangeRequestThailandGetBackground();
        getStatusUpdates();

    }

    /**
     * Online: clears the current rows, shows the swipe spinner, refetches and calls showRecords at
     * once. The error panel is hidden before the response arrives, and the callbacks may show it
     * again. Offline: stops the spinner and shows the no-network panel with a retry link.
     */
    private void refreshContent() {
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;
            if (updatesAdapter != null) {
                updatesAdapter.clearData();
                updatesAdapter.notifyDataSetChanged();
            }
            mSwipeRefreshLayout.setRefreshing(true);
            getStatusUpdates();
            showRecords();
        }else {
            mSwipeRefreshLayout.setRefreshing(false);
            noInternetConnection();
        }

    }

    /**
     * Loads status rows for the session's product sale id through getCRUpdates. The id string is
     * parsed with Integer.parseInt, which throws if it is not a plain integer. An empty id
     * dismisses the dialog and stops the spinner without changing the panel. Offline shows the
     * no-network panel.
     */
    void getStatusUpdates() {
        if (NetworkChangeReceiver.isInternetPresent) {
            final ProgressDialog mProgressDialog = new ProgressDialog(CustomerChangeRequest.this, R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            // Only the first load shows the blocking dialog; a refresh relies on the swipe spinner
            // instead.
            if (!isRefreshed)
                mProgressDialog.show();

            if (sessionVacation.getProductSaleId().length() > 0) {
                mAPIInterface.getCRUpdates(Integer.parseInt(sessionVacation.getProductSaleId())).enqueue(new Callback<CRUpdates>() {
                    @Override
                    public void onResponse(Call<CRUpdates> call, Response<CRUpdates> response) {

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        crUpdatesLists.clear();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Outcome by result: body status 1 fills the list, 0 shows no-records, -1
                        // or -2 show service-unavailable, and any other body status leaves the
                        // screen as it is. A 2xx code other than 200, or any non-2xx response,
                        // shows service-unavailable.
                        if (response.isSuccessful()) {

                            if (response.code() == 200) {

                                if (response.body().getStatusCode() == 1) {

                                    crUpdatesLists.addAll(response.body().getData());
                                    // Each update adds up to two rows, its open message and then
                                    // its close message, and null entries are skipped. An update
                                    // with both set becomes two consecutive rows.
                                    for (int i = 0; i < crUpdatesLists.size(); i++) {
                                        if (crUpdatesLists.get(i).getMessageStatus() != null) {
                                            MessageStatus.add(crUpdatesLists.get(i).getMessageStatus());
                                        }
                                        if (crUpdatesLists.get(i).getClose_Message_Status() != null) {
                                            MessageStatus.add(crUpdatesLists.get(i).getClose_Message_Status());
                                        }
                                    }
                                    // A new adapter is built over the shared MessageStatus list
                                    // and reattached on every successful response.
                                    updatesAdapter = new UpdatesAdapter(CustomerChangeRequest.this, MessageStatus);
                                    listView.setAdapter(updatesAdapter);
                                    updatesAdapter.notifyDataSetChanged();

                                } else if (response.body().getStatusCode() == 0) {
                                    noRecordsFound();
                                } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {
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
                    public void onFailure(Call<CRUpdates> call, Throwable t) {
                        // A failed call stops the refresh spinner and shows the retry view.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mProgressDialog.dismiss();
                        serviceUnavailable();

                    }
                });
            } else {
                mProgressDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }

        } else {
            noInternetConnection();
        }
    }

    /**
     * Builds the status URL from the customer login id and runs it as an AsyncComplex task tagged
     * "DATE_CHANGE_CANCELLATION_STATUS"; the result comes back through processFinish. Nothing
     * happens when sessionVacation is null.
     */
    private void callAPI1() {
        if (sessionVacation != null) {
            DATE_CHANGE_CANCELLATION_STATUS = Config.NEB_VACATION_API + "/APi/RequestCustomerStatus/GetRequestStatus?SaleIDStatus=" + sessionVacation.getCustomerLoginID();
            asyncComplex1 = new AsyncComplex(this, DATE_CHANGE_CANCELLATION_STATUS, "DATE_CHANGE_CANCELLATION_STATUS", isRefreshed);
            asyncComplex1.asyncResponse = CustomerChangeRequest.this;
            StartAsyncTaskInParallel(asyncComplex1);

        }
    }

    /**
     * Same pattern as callAPI1, with the name-change status URL and the "NAME_CHANGE_STATUS" tag
     * that processFinish switches on.
     */
    private void callAPI2() {
        if (sessionVacation != null) {
            NAME_CHANGE_STATUS = Config.NEB_VACATION_API + "/APi/RequestCustomerStatus/GetRequestName?SaleIDNameStatus=" + sessionVacation.getCustomerLoginID();
            asyncComplex2 = new AsyncComplex(this, NAME_CHANGE_STATUS, "NAME_CHANGE_STATUS", isRefreshed);
            asyncComplex2.asyncResponse = CustomerChangeRequest.this;
            StartAsyncTaskInParallel(asyncComplex2);
        }
    }

    @Override
    public void onClick(View view) {
        // The three main request rows each check NetworkChangeReceiver.isInternetPresent first and
        // show a short toast when offline. The legacy rows open their activities with no such
        // check.
        switch (view.getId()) {

            case R.id.datechangelayout:
                if (NetworkChangeReceiver.isInternetPresent) {
                    // A date change needs both an arrival date and a clear date that are non-null
                    // and positive; otherwise one of the two messages in the else branch is shown.
                    if (sessionVacation.getCustomerDetails().getArrivalDate() != null && sessionVacation.getCustomerDetails().getArrivalDate() > 0
                            && sessionVacation.getCustomerDetails().getClearDate() != null && sessionVacation.getCustomerDetails().getClearDate() > 0) {
                        if (!sessionVacation.getCustomerDetails().getIsDelete()) {
                            // The cutoff is today plus 15 days, formatted as dd-MM-yyyy and turned
                            // back into a long, so the time of day is dropped. The arrival date
                            // must be strictly later. An arrival exactly 15 days away equals the
                            // cutoff and is refused; one 16 days away passes.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.DAY_OF_YEAR, 15);
                            long mCurrentDateInDateFormatLong = SetDateFormat.getLongDate(sdf.format(c.getTime()));
                            if (SetDateFormat.getLongDate(SetDateFormat.SetGmtTime(sessionVacation.getCustomerDetails().getArrivalDate())) > mCurrentDateInDateFormatLong) {
                                DisplayDateSelectionDialog();
                            } else {
                                AppUtils.displayErrorMessage(this, "You are in the travel lock-in period. You can not change your travel details.");
                            }
                        } else {
                            AppUtils.displayErrorMessage(this, getString(R.string.prompt_error_request_cancelled));
                        }
                    } else {
                        // When the dates are missing, a cancelled package reports the cancelled
                        // message first; only a live package gets the unconfirmed-date message.
                        if (sessionVacation.getCustomerDetails().getIsDelete()) {
                            AppUtils.displayErrorMessage(this, getString(R.string.prompt_error_request_cancelled));
                        } else {
                            AppUtils.displayErrorMessage(this, "Your package arrival date has not be confirm.");
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.namechangelayout:
                if (NetworkChangeReceiver.isInternetPresent){
                    if(sessionVacation.getCustomerDetails().getIsDelete()){
                        AppUtils.displayErrorMessage(this, getString(R.string.prompt_error_request_cancelled));
                    }else {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        Calendar c = Calendar.getInstance();
                        // Same 15-day lock-in test as the date change. Here it gates opening the
                        // booking form in edit mode for this sale; with no arrival date chosen there
                        // is no lock-in yet, as for a cancel.
                        c.add(Calendar.DAY_OF_YEAR, 15);
                        long mCurrentDateInDateFormatLong = SetDateFormat.getLongDate(sdf.format(c.getTime()));
                        if (sessionVacation.getCustomerDetails().getArrivalDate() == null || sessionVacation.getCustomerDetails().getArrivalDate() == 0
                                || SetDateFormat.getLongDate(SetDateFormat.SetGmtTime(sessionVacation.getCustomerDetails().getArrivalDate())) > mCurrentDateInDateFormatLong) {
                            // Passes the sale id as the String from getProductSaleId, not the
                            // numeric getProductSaleID used by the payment and submit calls.
                            Intent intent = new Intent(this, NewBookingForm.class);
                            intent.putExtra("NewForm", false);
                            intent.putExtra("SaleID", sessionVacation.getProductSaleId());
                            intent.putExtra("IsIBO", false);
                            startActivity(intent);
                        } else {
                            AppUtils.displayErrorMessage(this, "You are in the travel lock-in period. You can not change your travel details.");
                        }
                    }

                }else {
                    Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.cancellayout:
                if (NetworkChangeReceiver.isInternetPresent) {
                    // When getIsDelete is null, tapping cancel shows nothing at all, neither a
                    // dialog nor an error.
                    if (sessionVacation.getCustomerDetails().getIsDelete() != null) {
                        if (!sessionVacation.getCustomerDetails().getIsDelete()) {//if package not cancelled
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.DAY_OF_YEAR, 15);
                            long mCurrentDateInDateFormatLong = SetDateFormat.getLongDate(sdf.format(c.getTime()));
                            // With no arrival date chosen there is no lock-in yet (the Free Look case).
                            if (sessionVacation.getCustomerDetails().getArrivalDate() == null || sessionVacation.getCustomerDetails().getArrivalDate() == 0
                                    || SetDateFormat.getLongDate(SetDateFormat.SetGmtTime(sessionVacation.getCustomerDetails().getArrivalDate())) > mCurrentDateInDateFormatLong) {
                                // Passing the lock-in test only opens the confirmation dialog;
                                // CancelRequest then decides between the Free and Paid wording and
                                // any payment.
                                CancelRequest();
                            } else {
                                AppUtils.displayErrorMessage(this, "You are in the travel lock-in period. You can not change your travel details.");
                            }
                        } else {
                            AppUtils.displayErrorMessage(this, getString(R.string.prompt_error_request_cancelled));
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                }

                break;
            // The three legacy rows simply open their activities; the lock-in and cancelled checks
            // above do not apply to them.
            case R.id.legacy_date_change:
                startActivity(new Intent(this, DateChangeRequest.class));
                break;
            case R.id.legacy_name_change:
                startActivity(new Intent(this, NameChangeRequest.class));
                break;
            case R.id.legacy_cancel:
                startActivity(new Intent(this, CancelTripRequest.class));
                break;
        }

    }


    /**
     * Handles the AsyncComplex results from callAPI1 and callAPI2, keyed by requestType. A null
     * output is replaced with a non-JSON string, so the JSONObject constructor throws and the
     * exception is caught and logged.
     */
    @Override
    public void processFinish(String output, String requestType) {
        String vacationsListNew = output;
        if (output == null) {
            vacationsListNew = "THERE WAS AN ERROR";
        }
        JSONObject jsonObject;
        String mStatusCode;
        Log.i("INFO", "response :" + vacationsListNew);

        if (requestType.equals("DATE_CHANGE_CANCELLATION_STATUS")) {
            Log.i("INFO", "DATE_CHANGE_CANCELLATION_STATUS");

            try {
                jsonObject = new JSONObject(vacationsListNew);
                mStatusCode = jsonObject.getString("Statuscode");

                // For Statuscode "1", each Data item adds its non-empty MessageStatus and
                // Close_Message_Status to the shared list, and the adapter is rebuilt after every
                // item. A JSONException on one item skips only that item. The "0" and "-1"
                // branches change nothing on screen.
                if (mStatusCode.equals("1")) {

                    JSONArray json_array = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < json_array.length(); i++) {
                        try {
                            JSONObject json = json_array.getJSONObject(i);
                            if (!json.getString("MessageStatus").toString().equals("")) {
                                MessageStatus.add(json.getString("MessageStatus").toString());
                            }
                            if (!json.getString("Close_Message_Status").toString().equals("")) {
                                MessageStatus.add(json.getString("Close_Message_Status").toString());
                            }

                            updatesAdapter = new UpdatesAdapter(this, MessageStatus);
                            listView.setAdapter(updatesAdapter);
                            updatesAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } else if (mStatusCode.equals("0")) {

                    MessageStatus.size();

                } else if (mStatusCode.equals("-1")) {

                }
                mSwipeRefreshLayout.setRefreshing(false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Parses the name-change status exactly like the branch above. Its rows go into the same
        // MessageStatus list, so date, cancel and name statuses are shown together.
        if (requestType.equals("NAME_CHANGE_STATUS")) {
            Log.i("INFO", "NAME_CHANGE_STATUS");

            try {

                jsonObject = new JSONObject(vacationsListNew);
                mStatusCode = jsonObject.getString("Statuscode");

                if (mStatusCode.equals("1")) {


                    JSONArray json_array = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < json_array.length(); i++) {
                        try {
                            JSONObject json = json_array.getJSONObject(i);
                            if (!json.getString("MessageStatus").toString().equals("")) {
                                MessageStatus.add(json.getString("MessageStatus").toString());
                            }
                            if (!json.getString("Close_Message_Status").toString().equals("")) {
                                MessageStatus.add(json.getString("Close_Message_Status").toString());
                            }

                            updatesAdapter = new UpdatesAdapter(this, MessageStatus);
                            listView.setAdapter(updatesAdapter);
                            updatesAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } else if (mStatusCode.equals("0")) {

                    MessageStatus.size();

                } else if (mStatusCode.equals("-1")) {

                }
                mSwipeRefreshLayout.setRefreshing(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar up arrow goes through onBackPressed, so it leads to the same navigation
        // screen as the system back key.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(CustomerChangeRequest.this, NavigationActivity.class);
        intent.addFlags(67108864);
        intent.putExtra("frgToLoad", "CustomerSupport");
        startActivity(intent);
    }

    /**
     * Uses the thread-pool executor so both status tasks run concurrently. Since API 11, plain
     * execute() runs tasks one after another on a serial executor. Older versions fall back to
     * execute().
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(AsyncComplex task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else
            task.execute();

    }

    /**
     * Picks Paid or Free wording before showing the confirmation. It is Paid when an arrival date
     * is set, or when a clear date is set and at least 7 whole days have passed since it. A
     * package cleared 5 days ago with no arrival date is Free; at 7 days it becomes Paid.
     */
    private void CancelRequest() {
        final String paid, Message;
        // This local SessionVacation shadows the field, and the Cancel Trip listener below reads
        // the customer details through it.
        SessionVacation sessionVacation = new SessionVacation(this);
        if ((sessionVacation.getCustomerDetails().getArrivalDate() != null && sessionVacation.getCustomerDetails().getArrivalDate() != 0) ||
                (sessionVacation.getCustomerDetails().getClearDate() != null && sessionVacation.getCustomerDetails().getClearDate() != 0
                        && getDifferenceCurrentTime(SetDateFormat.SetGmtTime(sessionVacation.getCustomerDetails().getClearDate())) >= 7)) {
            Message = "Please note that your trip amount is non-refundable for this cancellation. " +
                    "Are you sure you want to cancel your trip?";
            paid = "Paid";
        } else {
            Message = "You are currently under the Free Look period. You will not be charged for this cancellation. Are you sure you want to cancel this trip?";
            paid = "Free";
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(CustomerChangeRequest.this, R.style.Update_Dialog_my_trip));
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_message, null);
        TextView txtShowMessage = dialogView.findViewById(R.id.show_massage);
        txtShowMessage.setText(Message);

        TextView txtCancelCharge = dialogView.findViewById(R.id.txtDateCharge);
        // The fee line appears only for a Paid cancellation with a positive charge. The Double is
        // concatenated as is, so a 500 charge reads "₹ 500.0".
        if (paid.contentEquals("Paid") && cancelRequestCharge > 0) {
            txtCancelCharge.setVisibility(View.VISIBLE);
            txtCancelCharge.setText("Cancellation charge(Fees) ₹ " + cancelRequestCharge);
        } else {
            txtCancelCharge.setVisibility(View.GONE);
            txtCancelCharge.setText(null);
        }

        SetFonts.setFonts(this, txtShowMessage);
        builder.setView(dialogView);
        builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Cancel Trip", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A paid cancellation with a charge is paid first; request code 286 in
                // onActivityResult then submits it with the charge. Otherwise 0 is submitted.
                if (paid.contentEquals("Paid") && cancelRequestCharge > 0) {
                    RSAUtility.paymentBillingDetails = sessionVacation.getCustomerDetails();
                    Intent intent = new Intent(CustomerChangeRequest.this, PaymentMerchantActivity.class);
                    // intValue drops any fraction before the amount becomes a String, so a 499.99
                    // charge is sent to payment as "499".
                    intent.putExtra("amount", "" + cancelRequestCharge.intValue());
                    intent.putExtra("payment_for", "CancelRequest");
                    intent.putExtra("product_sale_id", sessionVacation.getCustomerDetails().getProductSaleID());
                    startActivityForResult(intent, 286);
                } else {
                    doSubmitCancelRequest(0);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns whole days from bookingDate (dd-MM-yyyy) to today. Both sides are parsed from that
     * date-only format, so the time of day is dropped. A date three days back returns 3, and a
     * future date gives a negative count. If parsing fails, the error is logged and 0 is returned.
     */
    private long getDifferenceCurrentTime(String bookingDate) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date currentDate = new Date();
        String dateString = dateFormat.format(currentDate);
        System.out.println("currentDate: " + dateString);

        long different;
        long days = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            Date d1 = format.parse(dateString);
            Date d2 = format.parse(bookingDate);
            //in milliseconds
            different = d1.getTime() - d2.getTime();
            System.out.println("startDate : " + d1);
            System.out.println("endDate : " + d2);
            System.out.println("different : " + different);

            // Integer division by the milliseconds in one day truncates toward zero, so any
            // partial day is dropped.
            days = different / (24 * 60 * 60 * 1000);
            different = different % (24 * 60 * 60 * 1000);

            System.out.printf(
                    "%d days",
                    days
            );

        } catch (ParseException e) {

            Log.e(getClass().getSimpleName(), "ERROR : " + e.getMessage());
        }
        return days;
    }

    /**
     * Posts the sale id and the charge paid (0 for a free cancellation). On StatusCode 1 it shows
     * the success dialog and reloads the customer details so the session reflects the
     * cancellation. The server's Message is then shown whether or not the request succeeded.
     */
    private void doSubmitCancelRequest(double amount) {
        if (AppUtils.isOnline(this)) {
            final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();
            APIInterface mAPIInterface = APIClientCustomer.getClient(this).create(APIInterface.class);
            mAPIInterface.doSubmitCancelDate(sessionVacation.getCustomerDetails().getProductSaleID(), amount).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mProgressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            try {
                                String jsonResponse = response.body().toString();
                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                if (jsonObject.has("StatusCode")) {
                                    if (jsonObject.getInt("StatusCode") == 1) {
                                        DisplaySuccessDialog();
                                        new CustomerLoginFragment().getCustomerDetails(CustomerChangeRequest.this, false);
                                    }
                                }
                                // Runs for every parsed 200 response, success or not. If the body
                                // has no "Message" key, getString throws and the JSONException is
                                // only logged.
                                AppUtils.displayErrorMessage(CustomerChangeRequest.this, jsonObject.getString("Message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Only a non-2xx response reaches this branch; a 2xx response other than
                        // 200 shows nothing.
                        PopupEmptyView.DisplayEmptyDialog(CustomerChangeRequest.this, -1);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mProgressDialog.dismiss();
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                    PopupEmptyView.DisplayEmptyDialog(CustomerChangeRequest.this, -1);
                }
            });
        } else {
            AppUtils.displayNetworkErrorMessage(this);
        }
    }

    /**
     * Shows a borderless, wrap-sized, centred thank-you dialog after a successful cancellation,
     * with both message texts set here rather than in the layout.
     */
    private void DisplaySuccessDialog() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.popup_booking_form, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        TextView tvthankyou = view.findViewById(R.id.thank_you);
        TextView tvthankMessage = view.findViewById(R.id.thank_massage);
        TextView tvthankMessage2 = view.findViewById(R.id.thank_massage2);
        SetFonts.setFonts(this, tvthankyou);
        SetFonts.setFonts(this, tvthankMessage);
        SetFonts.setFonts(this, tvthankMessage2);
        tvthankMessage.setText("Thank you for choosing Nebula Holidays. We will process your request soon.");
        tvthankMessage2.setText("*Charges apply, please read our Terms & Conditions. ");
        dialog.show();
    }

    /**
     * Stores the dialog and spinner in fields because onActivityResult reads the spinner selection
     * and dismisses this dialog once payment returns. With three dates loaded the spinner gets
     * four entries: the prompt and the three dates as text from SetGmtTime.
     */
    private void DisplayDateSelectionDialog() {
        dialog = new Dialog(new android.view.ContextThemeWrapper(this, R.style.Dialog));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_package_date_change_request);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        spinnerArrivalDate = dialog.findViewById(R.id.spinnerArrivalDate);
        final TextView txtDateChangeCharge = dialog.findViewById(R.id.txtDateChangeCharge);
        // With no dates loaded the spinner gets no adapter, and the pay button sees no valid
        // position there.
        if (mArrayListArrivalDate.size() > 0) {
            String[] arrayArrivalDate = new String[mArrayListArrivalDate.size() + 1];
            arrayArrivalDate[0] = "Select Date";
            for (int i = 0; i < mArrayListArrivalDate.size(); i++) {
                arrayArrivalDate[i + 1] = SetDateFormat.SetGmtTime(mArrayListArrivalDate.get(i).getArrivalDate());
            }
            // getView and getDropDownView both reapply the app typeface, so the collapsed spinner
            // and its open list use the same font.
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_item, arrayArrivalDate) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView) v).setTypeface(AppUtils.getTypeface(CustomerChangeRequest.this));
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    ((TextView) v).setTypeface(AppUtils.getTypeface(CustomerChangeRequest.this));
                    return v;
                }
            };

            spinnerArrivalDate.setAdapter(adapter);
        }
        spinnerArrivalDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is filled only when the chosen date's own amount is positive, and it
                // shows that amount plus dateChangeCharge. A date costing 1000 with a 500 fee
                // reads "₹ 1500.0". A date costing 0 shows nothing, yet the pay button still
                // charges dateChangeCharge.
                if (position == 0) {
                    txtDateChangeCharge.setText(null);
                } else {
                    if (mArrayListArrivalDate.get(position - 1).getAmount() > 0) {
                        txtDateChangeCharge.setText("Package date change charge(Fees) ₹ " + (mArrayListArrivalDate.get(position - 1).getAmount() + dateChangeCharge));
                    } else {
                        txtDateChangeCharge.setText(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnUpdateDate = dialog.findViewById(R.id.btnUpdateDate);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnUpdateDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the prompt. With no adapter the spinner reports -1, so both cases
                // stop here with a message.
                if (spinnerArrivalDate.getSelectedItemPosition() <= 0) {
                    AppUtils.displayErrorMessage(CustomerChangeRequest.this, "Please select date");
                } else {
                    if (RSAUtility.paymentBillingDetails == null) {
                        RSAUtility.paymentBillingDetails = new HolidayCustomerDetails();
                    }
                    // The session's customer details are placed in the static
                    // RSAUtility.paymentBillingDetails for the payment screen to use as billing
                    // data.
                    RSAUtility.paymentBillingDetails = sessionVacation.getCustomerDetails();
                    Intent intent = new Intent(CustomerChangeRequest.this, PaymentMerchantActivity.class);
                    // Sends the sum cast to int, which truncates toward zero: 999.5 plus a 0 fee
                    // is sent as "999". onActivityResult recomputes the same value for
                    // doUpdateArrivalDate.
                    intent.putExtra("amount", "" + ((int) (mArrayListArrivalDate.get(spinnerArrivalDate.getSelectedItemPosition() - 1).getAmount() + dateChangeCharge)));
                    intent.putExtra("payment_for", "ArrivalDateUpdate");
                    intent.putExtra("product_sale_id", sessionVacation.getCustomerDetails().getProductSaleID());
                    startActivityForResult(intent, 28);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 28 with OK submits the date that is still selected in the spinner, using the
        // same amount formula as the pay button, then shows the thank-you message with the PRN and
        // BookingID extras.
        if (requestCode == 28 && resultCode == RESULT_OK) {
            doUpdateArrivalDate(spinnerArrivalDate.getSelectedItemPosition() - 1, dialog, (int) (mArrayListArrivalDate.get(spinnerArrivalDate.getSelectedItemPosition() - 1).getAmount() + dateChangeCharge));
            RSAUtility.PaymentThankYouMessage(CustomerChangeRequest.this, "ArrivalDateUpdate", data.getStringExtra("PRN"), data.getStringExtra("BookingID"));
        } else if (requestCode == 28 || (requestCode == 286 && resultCode == RESULT_CANCELED)) {
            RSAUtility.PaymentFailureMessage(CustomerChangeRequest.this, data.getStringExtra("result"));
        } else if (requestCode == 286 && resultCode == RESULT_OK) {
            // An OK result for request 286 (the paid cancellation's charge) submits the cancellation
            // with the configured cancel charge.
            doSubmitCancelRequest(cancelRequestCharge);
        }
    }

    /**
     * Loads the selectable arrival dates and their amounts for the session's sale. It is skipped
     * when there are no customer details or the sale id is null or 0. Every response first clears
     * the list, so a failed reload leaves it empty.
     */
    private void doGetArrivalDate() {
        if (AppUtils.isOnline(this)) {
            final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();
            if (sessionVacation == null) {
                sessionVacation = new SessionVacation(this);
            }
            if (sessionVacation.getCustomerDetails() != null && sessionVacation.getCustomerDetails().getProductSaleID() != null
                    && sessionVacation.getCustomerDetails().getProductSaleID() != 0) {
                mAPIInterface.getDateChangeList(sessionVacation.getCustomerDetails().getProductSaleID()).enqueue(new Callback<ArrivalDate>() {
                    @Override
                    public void onResponse(Call<ArrivalDate> call, Response<ArrivalDate> response) {
                        mProgressDialog.dismiss();
                        mArrayListArrivalDate.clear();
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                // Status 1 with at least one date fills the list. Any other body,
                                // including status 1 with no data, shows the server message
                                // instead.
                                if (response.body().getStatusCode() == 1 && response.body().getData().size() > 0) {
                                    mArrayListArrivalDate.clear();
                                    mArrayListArrivalDate.addAll(response.body().getData());
                                } else {
                                    AppUtils.displayErrorMessage(CustomerChangeRequest.this, response.body().getMessage());
                                }
                            }
                        } else {
                            PopupEmptyView.DisplayEmptyDialog(CustomerChangeRequest.this, -1);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrivalDate> call, Throwable t) {
                        // A network failure is only logged, so the list stays as it was and the
                        // date dialog will offer just the prompt if nothing was loaded before.
                        mProgressDialog.dismiss();
                        com.jaldatra.nebula.NebulaNewDesign.Utils.Log.e(getClass().getSimpleName(), "Error : " + t.getMessage());
                    }
                });
            } else {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * position is an index into mArrayListArrivalDate, already shifted by one from the spinner.
     * The raw arrival date value goes to the server, not the formatted text. On StatusCode 1 the
     * date dialog closes and the customer details reload; the server Message is shown either way.
     */
    private void doUpdateArrivalDate(int position, final Dialog dialog, int amount) {
        if (AppUtils.isOnline(this)) {
            final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();
            mAPIInterface.doUpdateArrivalDate(sessionVacation.getCustomerDetails().getProductSaleID(), amount, mArrayListArrivalDate.get(position).getArrivalDate()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mProgressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            try {
                                String jsonResponse = response.body().toString();
                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                if (jsonObject.has("StatusCode")) {
                                    if (jsonObject.getInt("StatusCode") == 1) {
                                        dialog.dismiss();
                                        new CustomerLoginFragment().getCustomerDetails(CustomerChangeRequest.this, false);
                                    }
                                }
                                AppUtils.displayErrorMessage(CustomerChangeRequest.this, jsonObject.getString("Message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        PopupEmptyView.DisplayEmptyDialog(CustomerChangeRequest.this, -1);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mProgressDialog.dismiss();
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                    PopupEmptyView.DisplayEmptyDialog(CustomerChangeRequest.this, -1);
                }
            });
        } else {
            AppUtils.displayNetworkErrorMessage(this);
        }
    }

    /**
     * Reads the charge table. Rows named "CancelRequest" and "DateChange", matched ignoring case,
     * set the two charge fields, and a later row with the same name overwrites an earlier one. If
     * the call fails, both keep 0.0, so a paid cancellation takes the no-payment branch and date
     * changes carry no flat fee.
     */
    private void getHolidayCharges() {
        if (AppUtils.isOnline(this)) {
            ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mAPIInterface.getHolidayCharges().enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            try {
                                String jsonResponse = response.body().toString();
                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                if (jsonObject.has("StatusCode")) {
                                    if (jsonObject.getInt("StatusCode") == 1) {
                                        JSONArray mJSONArray = jsonObject.getJSONArray("Data");
                                        mArrayListCharger.clear();
                                        for (int i = 0; i < mJSONArray.length(); i++) {
                                            JSONObject mJsonObject = mJSONArray.getJSONObject(i);
                                            HolidaysCRCharges chargerNew = new HolidaysCRCharges();
                                            chargerNew.setAmount(mJsonObject.getDouble("Amount"));
                                            chargerNew.setName(mJsonObject.getString("Name"));
                                            if (mJsonObject.getString("Name").equalsIgnoreCase("CancelRequest")) {
                                                cancelRequestCharge = mJsonObject.getDouble("Amount");
                                            }
                                            if (mJsonObject.getString("Name").equalsIgnoreCase("DateChange")) {
                                                dateChangeCharge = mJsonObject.getDouble("Amount");
                                            }
                                            mArrayListCharger.add(chargerNew);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e(getClass().getSimpleName(), "ERROR " + t.getMessage());
                }
            });
        }
    }

    /**
     * Reads the name-change charge for this sale and copies it into nameChangeCharge and the
     * static AppUtils.mNameChangeFree, which outlives this activity. A response without a
     * "NameChange" row leaves both values unchanged.
     */
    private void getHolidayNameChangeCharges() {
        if (AppUtils.isOnline(this)) {
            ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mAPIInterface.getHolidayNameCharges(sessionVacation.getProductSaleId()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            try {
                                String jsonResponse = response.body().toString();
                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                if (jsonObject.has("StatusCode")) {
                                    if (jsonObject.getInt("StatusCode") == 1) {
                                        JSONArray mJSONArray = jsonObject.getJSONArray("Data");
                                        mArrayListCharger.clear();
                                        for (int i = 0; i < mJSONArray.length(); i++) {
                                            JSONObject mJsonObject = mJSONArray.getJSONObject(i);
                                            if (mJsonObject.getString("Name").equalsIgnoreCase("NameChange")) {
                                                nameChangeCharge = mJsonObject.getDouble("Amount");
                                                AppUtils.mNameChangeFree = mJsonObject.getDouble("Amount");

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    Log.e(getClass().getSimpleName(), "ERROR " + t.getMessage());
                }
            });
        }
    }

    /**
     * Fetches the background image URL and, on Statuscode 1, has Picasso load it into
     * lnCustomerChangeRequest. The 0 and -1 status codes, non-200 replies and failures leave the
     * layout's own background.
     */
    private void customerChangeRequestThailandGetBackground() {
        if (NetworkChangeReceiver.isInternetPresent) {
            final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mAPIInterface.getThailandBackground().enqueue(new Callback<BackgroundImage>() {
                @Override
                public void onResponse(Call<BackgroundImage> call, Response<BackgroundImage> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();

                    }
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body().getStatuscode() == 1) {
                                Picasso.with(CustomerChangeRequest.this).load(response.body().getData())
                                        .into(lnCustomerChangeRequest);
                            } else if (response.body().getStatuscode() == 0) {

                            } else if (response.body().getStatuscode() == -1) {

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<BackgroundImage> call, Throwable t) {

                    mProgressDialog.dismiss();
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
    /**
     * Looks up the shared empty/error panel used by noRecordsFound, serviceUnavailable and
     * noInternetConnection. The image height is set to 150 raw pixels, not dp, and the retry link
     * reruns refreshContent.
     */
    void initError() {
        llEmpty = findViewById(R.id.llEmpty);
        imgError = findViewById(R.id.imgError);
        txtErrorTitle = findViewById(R.id.txtErrorTitle);
        txtRetry = findViewById(R.id.txtRetry);
        imgError.getLayoutParams().height = 150;
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshContent();
            }
        });
    }

    /**
     * Same panel as the other error states but with retry hidden, since an empty result is not
     * treated as something to retry. The list is hidden so only the message shows.
     */
    void noRecordsFound() {
        txtErrorTitle.setText(R.string.error_no_records);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        llEmpty.setBackgroundColor(Color.TRANSPARENT);
    }
  /**
   * Shows the service-unavailable text with retry visible. It is reached from unexpected status
   * codes, non-200 replies and call failures in getStatusUpdates.
   */
  void serviceUnavailable() {
        txtErrorTitle.setText(R.string.error_service_unavailable);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        llEmpty.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Shows the network error with retry visible. Retry calls refreshContent, which checks
     * connectivity again before fetching.
     */
    void noInternetConnection() {
        txtErrorTitle.setText(R.string.error_msg_network);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        llEmpty.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Undoes the three error states: it hides the panel and retry and shows the list. It does not
     * reset the title or image, since each error method sets its own.
     */
    void showRecords() {
        llEmpty.setVisibility(View.GONE);
        txtRetry.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty override; pointer capture changes are ignored on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
