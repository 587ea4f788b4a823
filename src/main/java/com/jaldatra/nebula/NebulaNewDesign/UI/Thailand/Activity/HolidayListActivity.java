/*
 * Activity that lists holiday destinations fetched from a remote service and opens a destination
 * screen when a card is tapped. onCreate sets a custom action bar, then init builds the network
 * service, the error panel and pull-to-refresh, and only then does getHolidayList run, since it
 * uses all of them. A reply either fills holidayList, the list the inner adapter reads, or
 * replaces the list with an error panel whose text depends on the case. Pull-to-refresh and the
 * retry button both go through refreshContent. That call marks the screen as refreshed, so later
 * loads show the swipe spinner instead of the blocking progress dialog.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayList;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayListDetails;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity.DwarkActivity;
import com.jaldatra.nebula.Network.APIClientCustomerDwarka;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.ConnectionDetector;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HolidayListActivity extends AppCompatActivity {
    public static final String TAG = "HolidayList";
    ConnectionDetector cd;
    RecyclerView holidayRecyclerView;
    APIInterface mAPIInterface;
    private HolidayListAdapters holidayListAdapter;
    /**
     * Backing list shared with HolidayListAdapters; it is cleared on every reply that reaches
     * onResponse and refilled only when the status code is 1.
     */
    private List<HolidayList> holidayList = new ArrayList<>();

    private LinearLayout llEmpty;
    private ImageView imgError;
    private MyTextView txtErrorTitle, txtRetry;
    SessionVacation sessionVacation;
    /**
     * Starts false so only the first load shows the progress dialog; refreshContent sets it to
     * true and nothing sets it back.
     */
    Boolean isRefreshed = false;

    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holidays_list);
        setActionBar();

        init();

        getHolidayList();
    }

    void setActionBar() {
        MyTextView tv = new MyTextView(getApplicationContext());
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setText(R.string.holiday_list);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        // setDisplayOptions with a single flag replaces every other display flag, so home-as-up
        // has to be turned back on after it, as the next calls do.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(tv);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
    }


    void init() {
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is sampled once here into the static flag on NetworkChangeReceiver.
        // getHolidayList and refreshContent read that flag rather than asking ConnectionDetector
        // again.
        NetworkChangeReceiver.isInternetPresent = cd.isConnectingToInternet();

        mAPIInterface = APIClientCustomerDwarka.getClient(this).create(APIInterface.class);
        // Looks up the error panel views, which the reply handlers and the three panel helpers at
        // the end of the class write to.
        initError();

        sessionVacation = new SessionVacation(HolidayListActivity.this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.holiday_swipe_refresh_layout);
        holidayRecyclerView = (RecyclerView) findViewById(R.id.rv_holiday_list);

        //pull to refresh
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        refreshContent();
                    }
                }
        );
    }


    private void getHolidayList() {
        if(NetworkChangeReceiver.isInternetPresent) {
            // A new dialog is built on every load, even a refresh where it is never shown; the
            // callbacks below close over this instance.
            final ProgressDialog mProgressDialog = new ProgressDialog(HolidayListActivity.this, R.style.MyTheme);

            // On a refresh the SwipeRefreshLayout spinner already shows progress, so the blocking
            // dialog is skipped.
            if(!isRefreshed)
                mProgressDialog.show();

            mProgressDialog.setCancelable(false);
            // The custom layout is applied after show(), since the dialog builds its default
            // content when first shown and would replace a layout set earlier.
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mAPIInterface.getHolidayList().enqueue(new retrofit2.Callback<HolidayListDetails>() {
                @Override
                public void onResponse(Call<HolidayListDetails> call, Response<HolidayListDetails> response) {
                    // Dismissed only if it was shown, which is not the case on a refresh.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    mSwipeRefreshLayout.setRefreshing(false);
                    // Cleared before the status is examined. On status 0, -1 or -2, or a non-200
                    // reply, the list is therefore left empty.
                    holidayList.clear();
                    if(response.isSuccessful()) {
                        if(response.code() == 200) {
                            // Status 0 shows the no-records panel, 1 shows the list, and -1 or -2
                            // show the retry panel. Any other status code only empties the list
                            // and leaves the views as they were.
                            if(response.body().getStatuscode() == 0) {
                                noRecordsFound();
                            }
                            else if(response.body().getStatuscode() == 1 ) {
                                llEmpty.setVisibility(View.GONE);
                                holidayRecyclerView.setVisibility(View.VISIBLE);
                                holidayList.clear();
                                holidayList.addAll(response.body().getData());

                                // A new adapter and layout manager are installed on each
                                // successful reply rather than updating the existing adapter.
                                holidayListAdapter = new HolidayListAdapters();
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                holidayRecyclerView.setLayoutManager(mLayoutManager);
                                holidayRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                holidayRecyclerView.setAdapter(holidayListAdapter);
                            }
                            else if(response.body().getStatuscode() == -1 || response.body().getStatuscode() == -2) {
                                serviceUnavailable();
                            }
                        }
                        else {
                            // A successful response with a code other than 200 is handled like a
                            // service failure.
                            serviceUnavailable();
                        }
                    }
                    else {
                        serviceUnavailable();
                    }
                }

                @Override
                public void onFailure(Call<HolidayListDetails> call, Throwable t) {
                    // A network or parsing failure stops both progress indicators and offers
                    // retry.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mProgressDialog.dismiss();
                    serviceUnavailable();
                }
            });
        } else {
            noInternetConnection();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow is routed to the back behaviour, so both leave the
                // screen the same way.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private class HolidayListAdapters extends RecyclerView.Adapter<HolidayListAdapters.HolidayPackageHolder> {
        /**
         * Context of the most recently created holder, taken from its item view; the click
         * handlers use it to start activities.
         */
        private Context context;

        public class HolidayPackageHolder extends RecyclerView.ViewHolder {
            CardView cardViewPackage;
            ImageView imgPackageBackground;


            public HolidayPackageHolder(View itemView) {
                super(itemView);
                context = itemView.getContext();
                cardViewPackage = (CardView) itemView.findViewById(R.id.card_view);
                imgPackageBackground = (ImageView) itemView.findViewById(R.id.thumbnail);
            }
        }

        @Override
        public HolidayPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holiday_cardview_item, parent, false);

            return new HolidayPackageHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final HolidayPackageHolder holder, final int position) {
            // Reads the activity's holidayList, the same list getItemCount measures, so the
            // position always falls inside it.
            final HolidayList holidayList1 = holidayList.get(position);

            // Glide keeps both the original and the resized image in its disk cache
            // (DiskCacheStrategy.ALL), shows the placeholder until loading finishes, and fades the
            // result in.
            Glide.with(HolidayListActivity.this)
                    .load(holidayList1.getImageUrl())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nebula_placeholder_land)
                    .into(holder.imgPackageBackground);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The destination depends only on the bound position. The first card opens
                    // NavigationActivity, the second opens DwarkActivity, and any later card does
                    // nothing. Reordering the server list therefore changes which screen a card
                    // opens.
                    if(position == 0) {
                        Intent intent=new Intent(context, NavigationActivity.class);
                        context.startActivity(intent);
                    } else if(position == 1) {
                        Intent intent=new Intent(context, DwarkActivity.class);
                        context.startActivity(intent);
                    }
                    }
            });
        }


        @Override
        public int getItemCount() {
            return holidayList.size();
        }
    }

    // refreshing recyclerview
    private void refreshContent() {
        if(NetworkChangeReceiver.isInternetPresent) {
            // Once this is set, every later load shows its progress through the swipe spinner
            // only.
            isRefreshed = true;

            // Redraws the current list before the new request is sent.
            if (holidayListAdapter != null)
                holidayListAdapter.notifyDataSetChanged();

            getHolidayList();
            // Turned on explicitly because the retry button also calls this method, and there no
            // swipe gesture has started the spinner.
            mSwipeRefreshLayout.setRefreshing(true);

        } else {
            // When offline, the spinner started by the gesture is stopped and the no-connection
            // panel is shown.
            mSwipeRefreshLayout.setRefreshing(false);
            noInternetConnection();
        }
    }

    void initError() {
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        imgError = (ImageView) findViewById(R.id.imgError);
        txtErrorTitle = (MyTextView) findViewById(R.id.txtErrorTitle);
        txtRetry = (MyTextView) findViewById(R.id.txtRetry);

        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry takes the same path as pull-to-refresh.
                refreshContent();
            }
        });
    }

    /**
     * The three panel helpers share the icon and the panel-over-list swap and differ in message
     * and retry. The no-records panel hides the retry button, while the service and network panels
     * show it.
     */
    void noRecordsFound() {
        txtErrorTitle.setText(R.string.error_no_records);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.GONE);
        holidayRecyclerView.setVisibility(View.GONE);
    }

    void serviceUnavailable() {
        txtErrorTitle.setText(R.string.error_service_unavailable);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);
        holidayRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Reached from getHolidayList and refreshContent when the connectivity flag is false.
     */
    void noInternetConnection() {
        txtErrorTitle.setText(R.string.error_msg_network);
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);
        llEmpty.setVisibility(View.VISIBLE);
        txtRetry.setVisibility(View.VISIBLE);
        holidayRecyclerView.setVisibility(View.GONE);
    }

}
