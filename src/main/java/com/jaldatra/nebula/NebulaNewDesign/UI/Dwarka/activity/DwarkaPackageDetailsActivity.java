/*
 * Loads one holiday package's details from the API and shows them: a header image and title, a
 * short list of inclusions that can be expanded, a preview of the itinerary days, and a hotel
 * section. onCreate reads the "type" extra into PRODUCT_TYPE, builds the API interface, wires
 * every view in init(), then calls goGetPackageInfo(). Swipe-to-refresh and the retry button run
 * that same fetch again. A successful response is stored in mPackageDetailsInfo and copied into
 * the static AppUtils.arrayListItinerary, then DataBinding() attaches both adapters, which read
 * mPackageDetailsInfo directly on each bind.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.AVLoadingIndicatorView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableWeightLayout;
import com.jaldatra.nebula.NebulaNewDesign.Model.Inclusion;
import com.jaldatra.nebula.NebulaNewDesign.Model.Itinerary;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageDetailsInfo;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;
import com.jaldatra.nebula.NebulaNewDesign.Utils.UserAuthorization;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.tooltipCustom.Tooltip;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.jaldatra.nebula.view.MyTextView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for several views; onClick tells them apart by view id.
 */
public class DwarkaPackageDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout hotelLinearLayout, llHotel, llSightseeing, llTransfers;
    SwipeRefreshLayout swipeRefreshLayoutPackage;
    /**
     * Tier read from the "type" extra and compared case-insensitively with "Gold" and "Silver". It
     * decides which sections are hidden and which request arguments are sent, and it is passed on
     * to the itinerary detail screen.
     */
    String PRODUCT_TYPE;
    private CoordinatorLayout coordinatorLayoutDwarkaPackageDetails;
    private TextView txtViewMoreInclusions, txtPackageTitle;
    private AVLoadingIndicatorView avlHeader;
    private AVLoadingIndicatorView aviLoadingHotelOneBack, aviLoadingHotelTwoBack;
    private TextView txtTitleHotelOne, txtTitleHotelTwo, txtRetry;
    private TextView txtCityHotelOne, txtCityHotelTwo;
    private LinearLayout llInclusionSummary, llOtherInclusions, llRetry, llItinerary;
    private RecyclerView recyclerViewItinerary;
    private NestedScrollView nestedScrollView;
    /**
     * Number of inclusion rows the adapter may show. It starts at 2 and toggleOtherInclusion
     * switches it between 2 and the full list size; getItemCount caps it at the list size. It is
     * not reset on refresh, so it keeps its value across reloads.
     */
    private int inclusionItem = 2;

    private RecyclerView recyclerViewOtherInclusions;
    private ExpandableWeightLayout expandableLayoutOtherInclusion;
    private ImageView imgHeader;
    private ImageView imgHotelOneBack, imgHotelTwoBack;
    private FloatingActionButton fabQueryContact;

    private APIInterface mAPIInterface;
    private InclusionAdapter mInclusionAdapter;
    /**
     * Set only after a response whose body status code is 1. Both adapters and
     * toggleOtherInclusion read it, so they can run only after such a response has arrived.
     */
    private PackageDetailsInfo mPackageDetailsInfo;

    MyTextView txtItineraryTitle;

    /**
     * Only its expanded state is read, in onClick, to choose how far to scroll.
     */
    private ExpandableWeightLayout mExpandLayout;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;

    /**
     * Touching anywhere closes the contact tooltip and consumes that touch.
     */
    private Tooltip.ClosePolicy mClosePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before any layout is inflated, because the itinerary rows use
        // SimpleDraweeView, which needs Fresco set up first.
        Fresco.initialize(this);
        setContentView(R.layout.activity_scrolling);
        // PRODUCT_TYPE must be read before init() and goGetPackageInfo(), because both branch on
        // it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            PRODUCT_TYPE = bundle.getString("type");
        }
        // Built before goGetPackageInfo() so the first fetch has an interface to call.
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);
        init();
        goGetPackageInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        // The logout item stays visible only for a logged-in user.
        MenuItem logout = menu.findItem(R.id.item_log_out);
        if (!UserAuthorization.isLogin())
            logout.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Any item other than Up falls through to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only delegates, so Up and the back key both finish the activity in the default way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // Collapses the other-inclusions panel, then scrolls to x 500 in both cases. The y target
        // is 1500 when mExpandLayout is expanded and 3500 when it is not.
        if (view.getId() == R.id.txtTapToViewDetailsInclusions) {
            expandableLayoutOtherInclusion.collapse();
            txtViewMoreInclusions.setText(getString(R.string.str_view_less));
            if (mExpandLayout.isExpanded()) {
                nestedScrollView.smoothScrollTo(500, 1500);
            } else {
                nestedScrollView.smoothScrollTo(500, 3500);
            }
        }
        if (view.getId() == R.id.txtMoreAmenities) {
            AppUtils.displayAmenitiesDialog(this);
        }

        if (view.getId() == R.id.txtViewMoreInclusions) {
            toggleOtherInclusion();
        }

        // Opens the detail screen at the first day, position 0.
        if (view.getId() == R.id.txtViewCompleteItinerary) {
            displayItineraryDetails(0);
        }

        // Reruns the fetch; when online, that call hides the retry row again.
        if (view.getId() == R.id.txtRetry) {
            goGetPackageInfo();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the phone-call request code is handled; any other code is ignored.
        if (requestCode == PERMISSIONS_REQUEST_PHONE_CALL) {
            // An interrupted request delivers no results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallUs();
            } else {
                Toast.makeText(this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Must run after setContentView and after PRODUCT_TYPE is set. The toolbar gets an empty title
     * and a transparent background so the header image shows through it.
     */
    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Window window = getWindow();
        // The window flags and setStatusBarColor exist only from API 21. With them, the status bar
        // is translucent and transparent, so the header extends beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        txtPackageTitle = (TextView) findViewById(R.id.txtPackageTitle);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        avlHeader = (AVLoadingIndicatorView) findViewById(R.id.aviLoadingHeader);
        // The header spinner stays visible until the Picasso callback in DataBinding hides it, on
        // either success or error.
        avlHeader.setVisibility(View.VISIBLE);

        hotelLinearLayout = (LinearLayout) findViewById(R.id.hotel_main_layout);
        llHotel = (LinearLayout) findViewById(R.id.llHotel);
        llSightseeing = (LinearLayout) findViewById(R.id.llSightseeing);
        llTransfers = (LinearLayout) findViewById(R.id.llTransfers);
        // Starts hidden, and nothing in this class makes it visible again.
        hotelLinearLayout.setVisibility(View.GONE);

        // Silver uses INVISIBLE, so sightseeing and transfers keep their space in the row. Gold
        // uses GONE for transfers only, so the row closes up. Any other type leaves all three
        // sections visible.
        if (PRODUCT_TYPE.equalsIgnoreCase("Silver")) {
            llSightseeing.setVisibility(View.INVISIBLE);
            llTransfers.setVisibility(View.INVISIBLE);
        }else if(PRODUCT_TYPE.equalsIgnoreCase("Gold")){
            llTransfers.setVisibility(View.GONE);
        }

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        fabQueryContact = (FloatingActionButton) findViewById(R.id.fabQueryContact);

        txtItineraryTitle = (MyTextView) findViewById(R.id.txtItineraryTitle);

        txtItineraryTitle.setText(R.string.str_itinerary_title_dwark);

        llRetry = (LinearLayout) findViewById(R.id.llRetry);
        txtRetry = (TextView) findViewById(R.id.txtRetry);


        coordinatorLayoutDwarkaPackageDetails = (CoordinatorLayout) findViewById(R.id.coordinatorLayout_dwarka_package_details);

        txtRetry.setOnClickListener(this);

        llInclusionSummary = (LinearLayout) findViewById(R.id.llInclusionSummary);
        llOtherInclusions = (LinearLayout) findViewById(R.id.llOtherInclusions);
        llItinerary = (LinearLayout) findViewById(R.id.llItinerary);

        recyclerViewOtherInclusions = (RecyclerView) findViewById(R.id.recyclerViewOtherInclusions);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewOtherInclusions.setLayoutManager(mLayoutManager);
        recyclerViewOtherInclusions.setItemAnimator(new DefaultItemAnimator());
        expandableLayoutOtherInclusion = (ExpandableWeightLayout) findViewById(R.id.expandableLayoutOtherInclusion);

        txtViewMoreInclusions = (TextView) findViewById(R.id.txtViewMoreInclusions);
        findViewById(R.id.txtTapToViewDetailsInclusions).setOnClickListener(this);
        findViewById(R.id.txtMoreAmenities).setOnClickListener(this);
        txtViewMoreInclusions.setOnClickListener(this);

        findViewById(R.id.llTransfers).setOnClickListener(this);
        findViewById(R.id.llMeals).setOnClickListener(this);
        findViewById(R.id.llSightseeing)
                .setOnClickListener(this);

        findViewById(R.id.txtViewCompleteItinerary).setOnClickListener(this);

        recyclerViewItinerary = (RecyclerView) findViewById(R.id.recyclerViewItinerary);
        RecyclerView.LayoutManager mLayoutManagerItinerary = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewItinerary.setLayoutManager(mLayoutManagerItinerary);
        recyclerViewItinerary.setItemAnimator(new DefaultItemAnimator());

        //Hotels
        imgHotelOneBack = (ImageView) findViewById(R.id.imgHotelOneBack);
        imgHotelTwoBack = (ImageView) findViewById(R.id.imgHotelTwoBack);
        aviLoadingHotelOneBack = (AVLoadingIndicatorView) findViewById(R.id.aviLoadingHotelOneBack);
        aviLoadingHotelTwoBack = (AVLoadingIndicatorView) findViewById(R.id.aviLoadingHotelTwoBack);
        aviLoadingHotelOneBack.setVisibility(View.VISIBLE);
        aviLoadingHotelTwoBack.setVisibility(View.VISIBLE);


        txtTitleHotelOne = (TextView) findViewById(R.id.txtTitleHotelOne);
        txtTitleHotelTwo = (TextView) findViewById(R.id.txtTitleHotelTwo);

        txtCityHotelOne = (TextView) findViewById(R.id.txtCityHotelOne);
        txtCityHotelTwo = (TextView) findViewById(R.id.txtCityHotelTwo);

        mExpandLayout = (ExpandableWeightLayout) findViewById(R.id.expandableLayout);

        // Lets both lists scroll with the outer NestedScrollView instead of handling scroll
        // gestures themselves.
        recyclerViewItinerary.setNestedScrollingEnabled(false);
        recyclerViewOtherInclusions.setNestedScrollingEnabled(false);

        // The floating button goes straight to the dialer.
        fabQueryContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallUs();
            }
        });

        swipeRefreshLayoutPackage = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutPackage);
        // The fetch's response and failure callbacks both clear the refreshing indicator that is
        // set here.
        swipeRefreshLayoutPackage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayoutPackage.setRefreshing(true);
                goGetPackageInfo();
            }
        });

    }
    /**
     * ACTION_DIAL opens the dialer with the fixed number filled in but does not place the call, so
     * no call permission is needed for this intent.
     */
    private void CallUs(){
        String number = "+079 6621 2222";
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + number));
        startActivity(i);

    }

    /**
     * After the toggle, isExpanded is read again. When it is false, every inclusion is shown;
     * otherwise only 2 are. For example, with 5 inclusions the adapter reports 5 rows in the first
     * case and 2 in the second. notifyDataSetChanged makes the adapter query getItemCount again. A
     * successful load must happen first, because mPackageDetailsInfo and mInclusionAdapter are set
     * only then.
     */
    private void toggleOtherInclusion() {
        expandableLayoutOtherInclusion.toggle();
        txtViewMoreInclusions.setText(expandableLayoutOtherInclusion.isExpanded() ? R.string.str_view_more : R.string.str_view_less);

        if (!expandableLayoutOtherInclusion.isExpanded()) {
            inclusionItem = mPackageDetailsInfo.getInclusion().size();
        } else
            inclusionItem = 2;

        mInclusionAdapter.notifyDataSetChanged();
    }

    /**
     * The position is 0 from the complete-itinerary link, or the tapped row's adapter position
     * from ItineraryAdapter.
     */
    private void displayItineraryDetails(int position) {
        Intent intent = new Intent(this, ItineraryDetailsActivityDwark.class);
        intent.putExtra("Itinerary", position);
        intent.putExtra("PRODUCT_TYPE",PRODUCT_TYPE);
        startActivity(intent);
    }

  /**
   * Shows a tooltip above the floating button after a successful load. It closes on any touch or
   * once 10000 ms have passed, and its width is limited relative to the screen.
   */
  private void ContactUsDialog() {

      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      Tooltip.make(this,
              new Tooltip.Builder(101)
                      .anchor(fabQueryContact, Tooltip.Gravity.TOP)
                      .closePolicy(mClosePolicy, 10000)
                      .activateDelay(700)
                      .showDelay(200)
                      .text("In doubt? \n Let us answer your question")
                      .maxWidth(600)
                      .maxWidth(displayMetrics.widthPixels / 2)
                      .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                      .typeface(AppUtils.getTypeface(this))
                      .withArrow(true)
                      .withStyleId(R.style.StyleToolTripContact)
                      .withOverlay(true)
                      .build()
      ).show();
  }
    /**
     * Runs only after mPackageDetailsInfo is set. Both adapters are created fresh on every
     * successful load, so after a refresh mInclusionAdapter always refers to the adapter currently
     * attached.
     */
    private void DataBinding() {
        txtPackageTitle.setText(mPackageDetailsInfo.getPackageTitle());
        AppUtils.getPicasso(this)
                .load(mPackageDetailsInfo.getHeaderImage()).into(imgHeader, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                avlHeader.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // On error, the spinner is hidden and a failure drawable replaces the header
                // image.
                avlHeader.setVisibility(View.GONE);
                imgHeader.setImageResource(R.drawable.ic_failure_image);
            }
        });


        mInclusionAdapter = new InclusionAdapter();
        recyclerViewOtherInclusions.setAdapter(mInclusionAdapter);
        ItineraryAdapter mAdapter = new ItineraryAdapter();
        recyclerViewItinerary.setAdapter(mAdapter);

    }

    /**
     * Checks connectivity first. When online, a non-cancelable progress dialog covers the screen
     * while the request runs. The coordinator layout stays hidden until a successful body arrives,
     * and the retry row is hidden.
     */
    private void goGetPackageInfo() {
        if (AppUtils.isOnline(this)) {
            final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.show();
            // The dialog cannot be dismissed by the user. It is dismissed once the request
            // completes.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            nestedScrollView.setVisibility(View.VISIBLE);
            coordinatorLayoutDwarkaPackageDetails.setVisibility(View.GONE);
            llRetry.setVisibility(View.GONE);

            Call<PackageDetails> mCallGetPackageInfo = null;

            // Gold requests with the arguments 2 and 9, and Silver with 3 and 9.
            if (PRODUCT_TYPE.equalsIgnoreCase("Gold")) {
                mCallGetPackageInfo = mAPIInterface.getHolidayPackageDetail(2, 9);
            }else if(PRODUCT_TYPE.equalsIgnoreCase("silver")){
                mCallGetPackageInfo = mAPIInterface.getHolidayPackageDetail(3, 9);
            }
            // The request runs asynchronously; Retrofit on Android delivers both callbacks on the
            // main thread, so they can touch views directly.
            mCallGetPackageInfo.enqueue(new retrofit2.Callback<PackageDetails>() {
                @Override
                public void onResponse(Call<PackageDetails> call, Response<PackageDetails> response) {
                    // Responses are checked in layers: first HTTP success, then HTTP code 200,
                    // then the body's own status code. Status 1 binds the data, -1 or -2 shows the
                    // service-unavailable message, and any other status shows the body's message.
                    // A successful HTTP code other than 200 shows a server error, and an
                    // unsuccessful response shows the empty-view dialog with -1.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body().getStatusCode() == 1) {
                                mPackageDetailsInfo = response.body().getData();
                                // Clearing before addAll keeps the shared list to this package's
                                // days, so repeated loads do not pile up duplicates.
                                AppUtils.arrayListItinerary.clear();
                                AppUtils.arrayListItinerary.addAll(mPackageDetailsInfo.getItineraries());

                                // The layout is shown before the tooltip and binding, so the
                                // tooltip's anchor and the lists are on screen when they are
                                // filled.
                                mProgressDialog.dismiss();
                                coordinatorLayoutDwarkaPackageDetails.setVisibility(View.VISIBLE);
                                ContactUsDialog();

                                DataBinding();
                            } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {
                                AppUtils.displayServiceUnavailableMessage(DwarkaPackageDetailsActivity.this);
                            } else
                                AppUtils.displayErrorMessage(DwarkaPackageDetailsActivity.this, response.body().getMessage());
                        } else {
                            AppUtils.displayServerErrorMessage(DwarkaPackageDetailsActivity.this);
                        }
                    } else
                        PopupEmptyView.DisplayEmptyDialog(DwarkaPackageDetailsActivity.this, -1);
                    // Runs for every response outcome, so the dialog and the refresh indicator
                    // never stay up after a reply.
                    mProgressDialog.dismiss();
                    swipeRefreshLayoutPackage.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<PackageDetails> call, Throwable t) {
                    // A network failure only logs the message; no dialog is shown to the user.
                    mProgressDialog.dismiss();
                    swipeRefreshLayoutPackage.setRefreshing(false);

                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());

                }
            });
        } else {
            // With no connection, no request is sent; the alert is shown and the retry row
            // replaces the scroll view.
            AppUtils.displayAlertErrorNetwork(this);
            llRetry.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
        }


    }

    /**
     * Shows inclusion rows from mPackageDetailsInfo, limited by inclusionItem.
     */
    private class InclusionAdapter extends RecyclerView.Adapter<InclusionAdapter.InclusionAdapterHolder> {

        @Override
        public InclusionAdapter.InclusionAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_other_inclusion, parent, false);

            return new InclusionAdapterHolder(itemView);
        }

        @Override
        public void onBindViewHolder(InclusionAdapter.InclusionAdapterHolder holder, int position) {
            // The position is always below getItemCount, which is capped at the list size, so get
            // stays in range.
            final Inclusion mInclusion = mPackageDetailsInfo.getInclusion().get(position);
            holder.txtInclusion.setText((mInclusion.getInfo()));

        }

        @Override
        public int getItemCount() {
            // inclusionItem starts at 2, and onBindViewHolder calls get(position) for each row.
            // The count is therefore capped at the size of the inclusion list.
            return Math.min(inclusionItem, mPackageDetailsInfo.getInclusion().size());

        }

        public class InclusionAdapterHolder extends RecyclerView.ViewHolder {
            MyTextView txtInclusion;

            public InclusionAdapterHolder(View itemView) {
                super(itemView);
                txtInclusion = (MyTextView) itemView.findViewById(R.id.txtInclusion);

            }
        }
    }


    /**
     * Previews up to the first three itinerary days; tapping a row opens the detail screen at that
     * day.
     */
    private class ItineraryAdapter extends RecyclerView.Adapter<ItineraryAdapter.ItineraryPackageHolder> {

        @Override
        public ItineraryAdapter.ItineraryPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_itinerary_detail, parent, false);

            return new ItineraryPackageHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItineraryAdapter.ItineraryPackageHolder holder, final int position) {
            final Itinerary mItinerary = mPackageDetailsInfo.getItineraries().get(position);

            // Fields are filled only for a non-null day; the click listener below is attached
            // either way.
            if (mItinerary != null && mPackageDetailsInfo.getItineraries().size() > 0) {
                // The thumbnail is loaded by Fresco through the SimpleDraweeView, not by Picasso
                // like the header.
                Uri uri = Uri.parse(mItinerary.getThumbnailImage());
                Log.e(getClass().getSimpleName(), "URI PATH " + mItinerary.getThumbnailImage());
                holder.imgPlace.setImageURI(uri);
                holder.txtItineraryTitle.setText(mItinerary.getTitle());
                holder.txtItineraryDescription.setText(mItinerary.getDescription());
                // Called after the description text is set, so the read-more handling applies to
                // the current day's text.
                AppUtils.displayReadMore(holder.txtItineraryDescription, DwarkaPackageDetailsActivity.this);
            }
            // The listener is re-attached on every bind, so a recycled holder opens the day it now
            // shows. The captured position is the one passed to this bind.
            holder.llItinerary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayItineraryDetails(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // This reports at most three rows, and onBindViewHolder calls get(position) for
            // each. The count is therefore capped at the size of the itinerary list.
            return Math.min(3, mPackageDetailsInfo.getItineraries().size());

        }

        /**
         * Looks up each row's views once per inflated row, so binds only set their content.
         */
        public class ItineraryPackageHolder extends RecyclerView.ViewHolder {
            LinearLayout llItinerary;
            SimpleDraweeView imgPlace;
            TextView txtItineraryTitle, txtItineraryDescription;

            public ItineraryPackageHolder(View itemView) {
                super(itemView);
                Fresco.initialize(DwarkaPackageDetailsActivity.this);
                llItinerary = (LinearLayout) itemView.findViewById(R.id.llItinerary);
                imgPlace = (SimpleDraweeView) itemView.findViewById(R.id.imgPlace);
                txtItineraryTitle = (TextView) itemView.findViewById(R.id.txtItineraryTitle);
                txtItineraryDescription = (TextView) itemView.findViewById(R.id.txtItineraryDescription);

            }
        }
    }


}
