/*
 * Shows the logged-in customer's booked travellers as a swipe-refreshable list, each row offering
 * a name change. onCreate sets up the action bar and views, then, if the network flag is up,
 * starts a Retrofit call for the screen background and an AsyncComplex request whose JSON reply
 * comes back through processFinish. processFinish appends each record to four parallel lists that
 * the inner adapter shares by reference, so refreshContent clears them through the adapter before
 * asking again. Tapping a row's button opens NewBookingForm with that row's SaleID, but only when
 * its arrival date is unset.
 */
package com.jaldatra.nebula.gui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.NebulaNewDesign.Model.BackgroundImage;
import com.jaldatra.nebula.NebulaNewDesign.Utils.CustomLayout;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.form.NewBookingForm;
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

/**
 * Registered as the AsyncComplex callback target, so processFinish receives each request's reply
 * when it completes.
 */
public class NameChangeRequest extends AppCompatActivity implements AsyncResponse {

    SessionVacation sessionVacation;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView listView;
    NameChangeAdapters nameChangeAdapter;
    /**
     * Flips to true on the first pull-to-refresh and stays true; its value is handed to every
     * later AsyncComplex request.
     */
    Boolean isRefreshed = false;
    String TRAVELLER_DETAILS_API_URL = null;
    /**
     * These are parallel lists: index i in each describes the same booking record, which is how
     * the adapter pairs a row's name with its SaleID and date.
     */
    ArrayList<String> TravellerName = new ArrayList<>(),
            SaleID = new ArrayList<>(),
            BookingID = new ArrayList<>(),
            PackageDate = new ArrayList<>();
    TextView noRecordsTextView;
    TextView travellertitleTextView;
    AsyncComplex asyncComplex;
    APIInterface mAPIInterface;
    /**
     * This is a field rather than a local so that onDestroy can dismiss a dialog opened by a row
     * click.
     */
    private ProgressDialog progressDialog;
    private CustomLayout lnCustomerNameChangeRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_change_request);

        // Built once here; customerNameChangeRequestThailandGetBackground relies on it being
        // non-null, so it must be created before that call.
        mAPIInterface = APIClientCustomer.getClient(this).create(APIInterface.class);

        // A custom TextView replaces the default action bar title so the app font from
        // Config.FONT_STYLE can be applied; DISPLAY_SHOW_CUSTOM below is what makes it visible.
        TextView mTextView = new TextView(getApplicationContext());
        Typeface typeface = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
        mTextView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        mTextView.setText(R.string.name_change_request);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(16);
        mTextView.setTypeface(typeface);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(mTextView);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));

        sessionVacation = new SessionVacation(NameChangeRequest.this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.name_change_swipe_refresh_layout);
        lnCustomerNameChangeRequest=(CustomLayout)findViewById(R.id.ln_customer_name_change_request);
        noRecordsTextView = (TextView) findViewById(R.id.no_records_name_change);
        travellertitleTextView = (TextView) findViewById(R.id.name_change_traveller);

        SetFonts.setFonts(NameChangeRequest.this,travellertitleTextView);
        SetFonts.setFonts(NameChangeRequest.this,noRecordsTextView);

        listView = (ListView) findViewById(R.id.listview_name_change);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only when the list is scrolled to the very top
                if (listView.getChildAt(0) != null) {
                    // For example, with the first row partly scrolled off, its top is negative, so
                    // swipe stays disabled even though position 0 is visible; this keeps the
                    // refresh gesture from taking over upward scrolls.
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

        // The network flag is read only here at start; with no connection nothing loads until the
        // user pulls to refresh.
        if (NetworkChangeReceiver.isInternetPresent) {
            customerNameChangeRequestThailandGetBackground();
            callAPI();
        } else {
            Toast.makeText(NameChangeRequest.this, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    private void callAPI() {
        if (sessionVacation != null) {
            // The login ID and password are percent-encoded with Uri.encode so characters such as
            // & or spaces cannot break the query string.
            TRAVELLER_DETAILS_API_URL = Config.NEB_VACATION_API + "/Api/HolidayPackage/GetCustomerLogin?UserName=" + Uri.encode(sessionVacation.getCustomerLoginID()) + "&Password=" + Uri.encode(sessionVacation.getPassword());
            // The "TRAVELLER_DETAILS" tag is echoed back as returnType and is the only value
            // processFinish acts on.
            asyncComplex = new AsyncComplex(NameChangeRequest.this, TRAVELLER_DETAILS_API_URL, "TRAVELLER_DETAILS", isRefreshed);
            asyncComplex.asyncResponse = this;
            StartAsyncTaskInParallel(asyncComplex);
        }
    }
    /**
     * Clears the shown rows first because processFinish only appends, so a reload without clearing
     * would list every traveller twice.
     */
    private void refreshContent() {
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;
            if (nameChangeAdapter != null) {
                nameChangeAdapter.clearData();
                nameChangeAdapter.notifyDataSetChanged();
            }
            noRecordsTextView.setVisibility(View.GONE);
            callAPI();
            // The spinner stays on until processFinish calls setRefreshing(false) for a parsed or
            // failed reply.
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            // Stops the spinner the swipe gesture started, because no request will come back to
            // stop it.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(NameChangeRequest.this, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processFinish(String output, String returnType) {
        // A null reply is swapped for a marker string; it fails JSON parsing below, and the catch
        // block checks the marker so the "Network Error" text set here is not overwritten by
        // "Please reload..!".
        if (output == null) {
            output = "THERE WAS AN ERROR";
            noRecordsTextView.setVisibility(View.VISIBLE);
            noRecordsTextView.setText("Network Error");
        }
        Log.i("INFO", output);
        String result = output.toString();
        Log.i("INFO", "result : " + result);

        if (returnType.equals("TRAVELLER_DETAILS")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultString = jsonObject.getString("Statuscode");
                // Statuscode "1" means rows in Data, "0" no records, "-1" a reload prompt; any
                // other code leaves the message view as it was.
                if (resultString.equals("1")) {
                    JSONArray arrayy = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < arrayy.length(); i++) {
                        try {
                            JSONObject jb = arrayy.getJSONObject(i);
                            TravellerName.add(jb.getString("CustomerName").toString());
                            SaleID.add(jb.getString("Entryno").toString());
                            BookingID.add(jb.getString("BookingID").toString());
                            // A null ArrivalDate is stored as the literal "empty", which the row
                            // button later checks to decide whether changes are allowed.
                            if(jb.isNull("ArrivalDate")) {
                                PackageDate.add("empty");
                            }
                            else{
                                PackageDate.add(jb.getString("ArrivalDate").toString());
                            }
                            // A fresh adapter over the same shared lists is set after each record,
                            // so rows appear as they are read; a record missing a field throws
                            // JSONException, which the inner catch logs before the loop moves on.
                            nameChangeAdapter = new NameChangeAdapters(NameChangeRequest.this, TravellerName,SaleID,BookingID,PackageDate);
                            listView.setAdapter(nameChangeAdapter);
                            nameChangeAdapter.notifyDataSetChanged();
                            noRecordsTextView.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                } else if (resultString.equals("0")) {
                    noRecordsTextView.setVisibility(View.VISIBLE);
                    noRecordsTextView.setText("No records found..!");
                } else if (resultString.equals("-1")) {
                    noRecordsTextView.setVisibility(View.VISIBLE);
                    noRecordsTextView.setText("Please reload..!");
                }
                // Reached for every status value that parsed, stopping the swipe spinner started
                // by refreshContent.
                mSwipeRefreshLayout.setRefreshing(false);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                mSwipeRefreshLayout.setRefreshing(false);
                noRecordsTextView.setVisibility(View.VISIBLE);
                if (!"THERE WAS AN ERROR".equals(result)) {
                    noRecordsTextView.setText("Please reload..!");
                }
            }
        }
    }

    /**
     * On API 11 and later, executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run
     * alongside other AsyncTasks instead of queueing behind them on the default serial executor;
     * older versions only offer execute().
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(AsyncComplex task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Adapter over the activity's four lists, held by reference, so clearData empties the
     * activity's data too; row i shows TravellerName[i] and its button reads PackageDate[i] and
     * SaleID[i].
     */
    public class NameChangeAdapters extends BaseAdapter {
        Activity activity;
        /**
         * Raw ArrayList types hold Objects, so every read goes through toString().
         */
        private ArrayList TravellerName,SaleID,BookingID,PackageDate;

        public class ViewHolder1 {
            TextView travellerNameTextView;
            Button button;
        }

        String NAME_CHANGE_API = Config.NEB_VACATION_API + "/API/PackageChangeName/PackageChangeNamePost";

        public NameChangeAdapters(Activity activity, ArrayList TravellerName, ArrayList SaleID, ArrayList BookingID, ArrayList PackageDate) {
            this.activity = activity;
            this.TravellerName = TravellerName;
            this.SaleID=SaleID;
            this.BookingID=BookingID;
            this.PackageDate=PackageDate;
        }

        @Override
        public int getCount() {
            Log.i("INFO", "getCount :" + TravellerName.size());
            return this.TravellerName.size();
        }

        /**
         * Returns the position itself, not the record; data is read by indexing the lists
         * directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder=null;
            LayoutInflater mInflater= (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Child views are inflated and cached in a ViewHolder tag only for new rows; recycled
            // rows reuse the tag, avoiding findViewById on every scroll.
            if(convertView==null) {

                convertView=mInflater.inflate(R.layout.name_change_request_listview, null);
                holder=new ViewHolder1();
                holder.travellerNameTextView=(TextView)convertView.findViewById(R.id.name_change_text1);
                holder.button=(Button)convertView.findViewById(R.id.name_change_button1);

                convertView.setTag(holder);
            }else{
                holder=(ViewHolder1)convertView.getTag();
            }
            // A position beyond the current data gets its view back without new text or a click
            // listener.
            if (position < TravellerName.size()) {
                holder.travellerNameTextView.setText(TravellerName.get(position).toString());

                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog goes into the outer activity's field so onDestroy can close
                        // it; each branch below dismisses it right after acting.
                        progressDialog = new ProgressDialog(activity, R.style.MyTheme);
                        progressDialog.show();
                        progressDialog.setContentView(R.layout.progressdialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        // Traveller details can only be changed while no arrival date is set
                        if(PackageDate.get(position).toString().equals("empty") && (PackageDate.get(position).toString()=="empty")){
                            // Opens NewBookingForm for this booking's SaleID with both NewForm and
                            // IsIBO set to false.
                            Intent intent = new Intent(NameChangeRequest.this, NewBookingForm.class);
                            intent.putExtra("NewForm", false);
                            intent.putExtra("SaleID",SaleID.get(position).toString());
                            intent.putExtra("IsIBO",false);
                            activity.startActivity(intent);
                            progressDialog.dismiss();
                        }
                        else{
                            Toast.makeText(activity, "Kindly note that your arrival date has been chosen. You cannot change the traveller details.", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
                });
                SetFonts.setFonts(activity, holder.travellerNameTextView);
                SetFonts.setFonts(activity, holder.button);
            }
            return convertView;
        }

        /**
         * Empties the shared lists in place; the caller must then call notifyDataSetChanged, as
         * refreshContent does.
         */
        public void clearData() {
            // clear the data
            TravellerName.clear();
            SaleID.clear();
            BookingID.clear();
            PackageDate.clear();
        }
    }

    /**
     * The Up arrow enabled in onCreate arrives as android.R.id.home and behaves like Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches a background image URL through Retrofit and, when its Statuscode is 1, has Picasso
     * load it into the root CustomLayout; a failed call only dismisses the dialog.
     */
    private void customerNameChangeRequestThailandGetBackground() {
        if (NetworkChangeReceiver.isInternetPresent) {
            final ProgressDialog mProgressDialog = new ProgressDialog(NameChangeRequest.this, R.style.MyTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Call<BackgroundImage> call = mAPIInterface.getThailandBackground();
            call.enqueue(new Callback<BackgroundImage>() {
                @Override
                public void onResponse(Call<BackgroundImage> call, Response<BackgroundImage> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    // All three conditions (success, HTTP 200, Statuscode 1) must hold; any other
                    // reply leaves the layout's default background.
                    if (response.isSuccessful() && response.code() == 200) {
                        if (response.body().getStatuscode() == 1) {
                            Picasso.with(NameChangeRequest.this).load(response.body().getData()).into(lnCustomerNameChangeRequest);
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

    /**
     * Closes a row-click dialog that is still open so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
