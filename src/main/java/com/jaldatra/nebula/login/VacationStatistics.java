/*
 * Fetches the logged-in member's monthly sale counts from the API and shows them in a horizontal
 * list with pull-to-refresh. onCreate builds the action bar and list, then calls callAPI if the
 * network flag is set. callAPI builds the URL from the session login ID and runs an AsyncComplex
 * on the thread pool, which reports back through processFinish under the module name "Statistics".
 * processFinish parses the JSON, appends each record to four parallel lists, binds the adapter and
 * stores the largest sale count in Config.SALE_COUNT. refreshContent clears the adapter and
 * repeats the request, and processFinish then stops the refresh spinner.
 */
package com.jaldatra.nebula.login;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.VacationStatisticsAdpater;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.Session;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VacationStatistics extends AppCompatActivity implements AdapterView.OnItemClickListener, AsyncResponse {

    TextView noRecordsTextView;
    Session session;
    AsyncComplex asyncComplex;
    String STATISTICS_API = null;
    /**
     * The four lists are parallel: index i in each holds one record. They are handed to the
     * adapter as they stand, so new records are appended after any already held.
     */
    ArrayList<Integer> SaleCount = new ArrayList<>();
    ArrayList<String> Month = new ArrayList<>();
    ArrayList<String> Year = new ArrayList<>();
    ArrayList<String> MonthNo = new ArrayList<>();
    VacationStatisticsAdpater vacationStatisticsAdpater;
    RecyclerView recyclerView;
    /**
     * Passed to every AsyncComplex built after the first refresh; nothing shown sets it back to
     * false.
     */
    Boolean isRefreshed = false;
    SwipeRefreshLayout mSwipeRefreshLayout;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacation_statistics);
        session = new Session(this);

        // The title is a custom TextView so it can use the app font from Config.FONT_STYLE.
        TextView textView = new TextView(getApplicationContext());
        Typeface font = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
        textView.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(R.string.Statistics);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16.0f);
        textView.setTypeface(font);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#205871")));

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.statistics_swipe_refresh_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_statistics);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal with stackFromEnd, so the list opens scrolled to its last items rather than
        // its first.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        noRecordsTextView = (TextView)findViewById(R.id.no_records_vacation_statistics);

        setFonts();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });

        // Without a network at start only a toast is shown; the data loads once the user pulls to
        // refresh.
        if(NetworkChangeReceiver.isInternetPresent){
            callAPI();
        }
        else {
            Toast.makeText(this, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
        }

    }

    private void refreshContent() {
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;
            // The adapter exists only after a response has yielded at least one record.
            if(vacationStatisticsAdpater != null) {
                vacationStatisticsAdpater.clearData();
                vacationStatisticsAdpater.notifyDataSetChanged();
            }
            noRecordsTextView.setVisibility(View.GONE);
            callAPI();
            // Keeps the spinner showing while the request runs; processFinish turns it off once
            // the response is handled.
            mSwipeRefreshLayout.setRefreshing(true);
        }
        else{
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    public void setFonts(){
        Typeface typeface = Typeface.createFromAsset(getAssets(),Config.FONT_STYLE);
        noRecordsTextView.setTypeface(typeface);
    }

    private void callAPI(){
        if(session!=null) {
            // For login ID 42 this gives Config.NEB_API followed by
            // "/API/HolidayPackage/GetMonthSaleCount?SaleCountMemberID=42".
            STATISTICS_API = Config.NEB_API + "/API/HolidayPackage/GetMonthSaleCount?SaleCountMemberID=" + session.getLoginID();
            asyncComplex = new AsyncComplex(VacationStatistics.this, STATISTICS_API, "Statistics", isRefreshed);
            // The listener is set before the task starts so its result reaches processFinish.
            asyncComplex.asyncResponse = this;
            StartAsyncTaskInParallel(asyncComplex);
        }
    }

    @Override
    public void processFinish(String output, String module) {

        // The placeholder is not valid JSON, so parsing it throws below; the catch turns the
        // spinner off and "Network Error" stays on screen.
        if(output == null){
            output = "THERE WAS AN ERROR";
            noRecordsTextView.setVisibility(View.VISIBLE);
            noRecordsTextView.setText("Network Error");
        }

        JSONObject jsonObject = null;
        JSONArray jsonArray = null;

        String data = output.toString();

        Log.i("INFO", "response Statistics:" + data);

        // Matches the module name passed in callAPI; for any other name nothing happens, not even
        // stopping the spinner.
        if(module.equals("Statistics")) {
            try {
                jsonObject = new JSONObject(data);
                // Statuscode is read as text: "1" carries data, "0" means no records, "-1" asks
                // for a reload, and any other value only stops the spinner.
                String status = jsonObject.getString("Statuscode");
                if (status.equals("1")) {
                    jsonArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A bad record is skipped. All its fields are read before any is
                        // appended, so the four lists keep the same length.
                        try {
                            JSONObject singleRecord = jsonArray.getJSONObject(i);

                            int saleCount = singleRecord.getInt("SaleCount");
                            String month = singleRecord.getString("Month").toString();
                            String year = singleRecord.getString("Year").toString();
                            String monthNo = singleRecord.getString("MonthNo").toString();
                            SaleCount.add(saleCount);
                            Month.add(month);
                            Year.add(year);
                            MonthNo.add(monthNo);

                            // A new adapter is built and attached for each record, so with three
                            // records three adapters are made and the last one shows all three
                            // items.
                            vacationStatisticsAdpater = new VacationStatisticsAdpater(VacationStatistics.this, SaleCount, Month, Year, MonthNo);
                            recyclerView.setAdapter(vacationStatisticsAdpater);
                            vacationStatisticsAdpater.notifyDataSetChanged();
                            noRecordsTextView.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Collections.max throws on an empty list
                    if (!SaleCount.isEmpty()) {
                        Log.i("INFO", "response SaleCount Max: " + Collections.max(SaleCount));
                        // For sale counts 4, 9 and 2 this stores 9.
                        Config.SALE_COUNT = Collections.max(SaleCount);
                    }
                }
                else if (status.equals("0")) {
                    noRecordsTextView.setVisibility(View.VISIBLE);
                    noRecordsTextView.setText("No records found..!");
                } else if (status.equals("-1")) {
                    noRecordsTextView.setVisibility(View.VISIBLE);
                    noRecordsTextView.setText("Please reload..!");
                }
                // Reached on every status value, so the spinner started in refreshContent always
                // stops once the response parses.
                mSwipeRefreshLayout.setRefreshing(false);
            }catch (JSONException e) {
                e.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(AsyncComplex downloadWebpageTask) {

        // From Honeycomb on, plain execute runs AsyncTasks one at a time on a shared serial
        // executor; the thread pool lets this request run alongside other tasks. Older versions
        // fall back to execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            downloadWebpageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            downloadWebpageTask.execute(new Void[0]);
    }

}
