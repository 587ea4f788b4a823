/*
 * Shows the details of one holiday package, fetched from the server with the fixed arguments 1 and
 * 8. onCreate wires the views in init, then goGetPackageInfo sends the request. On a response with
 * status 1, it stores the body in mPackageDetailsInfo, copies the hotels into arrayListHotel and
 * the itineraries into the shared AppUtils.arrayListItinerary, and DataBinding fills the header,
 * the two fixed hotel cards and three list adapters. The adapters and the inclusion toggle read
 * mPackageDetailsInfo directly, so they only work once a load has succeeded. Taps on hotels and
 * itineraries open other screens, passing ids or positions as intent extras.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity;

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
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.AVLoadingIndicatorView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableWeightLayout;
import com.jaldatra.nebula.NebulaNewDesign.Model.Hotel;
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One onClick handles most of the widgets that init registers, choosing the action by view id. The
 * floating button and the refresh layout use their own anonymous listeners instead.
 */
public class PackageDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * onRequestPermissionsResult acts only on results that carry this request code.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private FloatingActionButton fabQueryContact;
    private ImageView imgHeader,imgHotelOneBack,imgHotelTwoBack;
    private AVLoadingIndicatorView avlHeader,aviLoadingHotelOneBack,aviLoadingHotelTwoBack;
    private TextView txtPackageTitle, txtRetry,txtViewMoreInclusions,txtCityHotelOne,txtCityHotelTwo, txtTitleHotelOne,txtTitleHotelTwo,txtViewAllHotel;
    private RecyclerView recyclerViewOtherInclusions,recyclerViewHotels;
    private RecyclerView recyclerViewItinerary;
    private NestedScrollView nestedScrollView;
    private CoordinatorLayout coordinatorLayoutDwarkaPackageDetails;
    private LinearLayout llRetry, llInclusionSummary,llOtherInclusions,llItinerary;
    private CardView cardViewHotelSeasons,cardViewHotelSeasonsSiam;
    private RatingBar rattingHotelOne, rattingHotelTwo;
    private ExpandableWeightLayout expandableLayoutOtherInclusion,mExpandLayout;
    SwipeRefreshLayout swipeRefreshLayoutPackage;

    // Declaration Object
    private APIInterface mAPIInterface;
    /**
     * Null until the first response with status 1. DataBinding, the inclusion and itinerary
     * adapters and toggleOtherInclusion all dereference it, so they depend on a completed load.
     */
    private PackageDetailsInfo mPackageDetailsInfo;
    /**
     * Created anew in each DataBinding call. toggleOtherInclusion calls notifyDataSetChanged on
     * it, so the toggle needs a prior DataBinding.
     */
    private InclusionAdapter mInclusionAdapter;
    MyTextView txtItineraryTitle;

    /**
     * Upper bound on the inclusion rows shown. getItemCount takes the minimum of this and the list
     * size, and toggleOtherInclusion switches it between 3 and the full inclusion count. The value
     * persists across reloads.
     */
    private int inclusionItem = 3;
    /**
     * Replaced on each successful load. Index 0 feeds the first fixed card and index 1 the second
     * card, and HotelDetailsAdapter lists everything after them, so a load needs at least two
     * hotels.
     */
    private ArrayList<Hotel> arrayListHotel = new ArrayList<>();
    private Tooltip.ClosePolicy mClosePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME;
    /**
     * False until DataBinding first runs. It ensures only the first successful load calls
     * HotelExpand.
     */
    private boolean hotelListSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialized before the layout and the adapters are built, because the
        // itinerary rows show their images through SimpleDraweeView, which needs Fresco set up
        // first.
        Fresco.initialize(this);
        setContentView(R.layout.activity_scrolling);
        // The API interface must exist before goGetPackageInfo, and init must run before it too,
        // since the request code changes the visibility of views that init looks up.
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);
        init();
        goGetPackageInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        MenuItem item = menu.findItem(R.id.item_log_out);
        // When no user is logged in, the log-out item stays in the menu but is hidden.
        if (!UserAuthorization.isLogin()) {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow reports android.R.id.home and is treated as back. Any other item
        // goes to the default handling.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The id checks are separate ifs rather than else-ifs. Since a view has one id, at most
        // one branch runs. This branch collapses the other-inclusions panel, sets the label to the
        // view-less text, and scrolls to y 1500 when the hotel list is expanded, otherwise to y
        // 3500.
        if (view.getId() == R.id.txtTapToViewDetailsInclusions) {
            expandableLayoutOtherInclusion.collapse();
            txtViewMoreInclusions.setText(getString(R.string.str_view_less));
            if (mExpandLayout.isExpanded()){
                nestedScrollView.smoothScrollTo(500, 1500);
            }
            else{
                nestedScrollView.smoothScrollTo(500, 3500);
            }
        }
        if (view.getId() == R.id.txtMoreAmenities) {
            AppUtils.displayAmenitiesDialog(this);
        }
        if (view.getId() == R.id.txtViewMoreInclusions) {
            toggleOtherInclusion();
        }
        // The four summary rows (hotel, transfers, meals, sightseeing) toggle the inclusion list
        // in the same way as the view-more label.
        if (view.getId() == R.id.llHotel || view.getId() == R.id.llTransfers || view.getId() == R.id.llMeals || view.getId() == R.id.llSightseeing) {
            toggleOtherInclusion();
        }
        if (view.getId() == R.id.txtViewCompleteItinerary){
            // The complete-itinerary link always opens the detail screen at position 0.
            displayItineraryDetails(0);
        }
        if (view.getId() == R.id.cardViewHotelSeasonsSiam){
            // The second fixed card maps to hotel index 1 and the first card to index 0, matching
            // the indices DataBinding used to fill their name, city, rating and image.
            intentHotel(arrayListHotel.get(1).getHotelId(), arrayListHotel.get(1).getCity());
        }
        if (view.getId() == R.id.cardViewHotelSeasons){
            intentHotel(arrayListHotel.get(0).getHotelId(), arrayListHotel.get(0).getCity());
        }

        // Retry re-runs the whole fetch, including the online check and the progress dialog.
        if (view.getId() == R.id.txtRetry) {
            goGetPackageInfo();
        }
        if (view.getId() == R.id.txtViewAllHotel){
            HotelExpand();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_PHONE_CALL) {
            // Only the first grant result is checked, the single permission tied to this request
            // code. On a grant it opens the dialer. On a denial it shows a toast.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Permission is granted by the user
                CallUs();
            } else {
                //Invoked when the user denies the permission
                Toast.makeText(this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up every view this screen uses, sets up the three lists' layout managers, and
     * registers the click and refresh listeners. It must run before goGetPackageInfo or
     * DataBinding touch any of these fields.
     */
    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar is made transparent with an empty title and keeps only the up arrow, so the
        // header image shows through.
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Window window = this.getWindow();
        // On Lollipop and later, the status bar is translucent and transparent, so the header can
        // draw beneath it. Older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        txtPackageTitle = findViewById(R.id.txtPackageTitle);
        imgHeader = findViewById(R.id.imgHeader);
        avlHeader = findViewById(R.id.aviLoadingHeader);
        // The header spinner shows from the start and is hidden only by the Picasso callback in
        // DataBinding, on success or on error.
        avlHeader.setVisibility(View.VISIBLE);
        coordinatorLayoutDwarkaPackageDetails = findViewById(R.id.coordinatorLayout_dwarka_package_details);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        fabQueryContact = findViewById(R.id.fabQueryContact);

        llRetry = findViewById(R.id.llRetry);
        txtRetry = findViewById(R.id.txtRetry);
        txtRetry.setOnClickListener(this);

        llInclusionSummary = findViewById(R.id.llInclusionSummary);
        llOtherInclusions = findViewById(R.id.llOtherInclusions);

        llItinerary = findViewById(R.id.llItinerary);
        txtItineraryTitle = findViewById(R.id.txtItineraryTitle);
        txtItineraryTitle.setText(R.string.str_itinerary_title);

        recyclerViewOtherInclusions = findViewById(R.id.recyclerViewOtherInclusions);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewOtherInclusions.setLayoutManager(mLayoutManager);
        recyclerViewOtherInclusions.setItemAnimator(new DefaultItemAnimator());
        expandableLayoutOtherInclusion = findViewById(R.id.expandableLayoutOtherInclusion);

        txtViewMoreInclusions = findViewById(R.id.txtViewMoreInclusions);


        findViewById(R.id.txtTapToViewDetailsInclusions).setOnClickListener(this);
        findViewById(R.id.txtMoreAmenities).setOnClickListener(this);
        txtViewMoreInclusions.setOnClickListener(this);
        findViewById(R.id.llHotel).setOnClickListener(this);
        findViewById(R.id.llTransfers).setOnClickListener(this);
        findViewById(R.id.llMeals).setOnClickListener(this);
        findViewById(R.id.llSightseeing).setOnClickListener(this);

        findViewById(R.id.txtViewCompleteItinerary).setOnClickListener(this);
        recyclerViewItinerary = findViewById(R.id.recyclerViewItinerary);
        LinearLayoutManager iLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewItinerary.setLayoutManager(iLayoutManager);
        recyclerViewItinerary.setItemAnimator(new DefaultItemAnimator());

        cardViewHotelSeasons = findViewById(R.id.cardViewHotelSeasons);
        cardViewHotelSeasonsSiam = findViewById(R.id.cardViewHotelSeasonsSiam);
        imgHotelOneBack = findViewById(R.id.imgHotelOneBack);
        imgHotelTwoBack = findViewById(R.id.imgHotelTwoBack);

        aviLoadingHotelOneBack = findViewById(R.id.aviLoadingHotelOneBack);
        aviLoadingHotelTwoBack = findViewById(R.id.aviLoadingHotelTwoBack);
        // Both fixed hotel-card spinners start visible. DataBinding's image callbacks hide each
        // one when its image loads or fails.
        aviLoadingHotelOneBack.setVisibility(View.VISIBLE);
        aviLoadingHotelTwoBack.setVisibility(View.VISIBLE);

        txtTitleHotelOne = findViewById(R.id.txtTitleHotelOne);
        txtTitleHotelTwo = findViewById(R.id.txtTitleHotelTwo);
        txtCityHotelOne = findViewById(R.id.txtCityHotelOne);
        txtCityHotelTwo = findViewById(R.id.txtCityHotelTwo);
        rattingHotelOne = findViewById(R.id.rattingHotelOne);
        rattingHotelTwo = findViewById(R.id.rattingHotelTwo);
        txtViewAllHotel = findViewById(R.id.txtViewAllHotel);

        mExpandLayout = findViewById(R.id.expandableLayout);


        txtViewAllHotel.setOnClickListener(this);


        recyclerViewHotels = findViewById(R.id.recyclerViewHotels);
        // The extra hotels are laid out in a vertical grid two columns wide. With four extra
        // hotels, for example, that gives two rows.
        GridLayoutManager mLayoutManagerHotels = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerViewHotels.setLayoutManager(mLayoutManagerHotels);
        recyclerViewHotels.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off on all three lists, so they scroll as part of the outer
        // NestedScrollView rather than on their own.
        recyclerViewHotels.setNestedScrollingEnabled(false);
        recyclerViewItinerary.setNestedScrollingEnabled(false);
        recyclerViewOtherInclusions.setNestedScrollingEnabled(false);

        cardViewHotelSeasons.setOnClickListener(this);
        cardViewHotelSeasonsSiam.setOnClickListener(this);
        // The floating button goes straight to CallUs, with no permission check, because CallUs
        // only opens the dialer.
        fabQueryContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallUs();
            }
        });

        swipeRefreshLayoutPackage = findViewById(R.id.swipeRefreshLayoutPackage);
        swipeRefreshLayoutPackage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner on until onResponse, onFailure or the offline path turns it off.
                swipeRefreshLayoutPackage.setRefreshing(true);
                goGetPackageInfo();
            }
        });
    }

    /**
     * Toggles the extra-hotel layout, then reads isExpanded to set both the label and the
     * visibility, so the two always match the state seen after the toggle. Collapsed means GONE,
     * which removes the layout from the scroll height.
     */
    private void HotelExpand(){
        mExpandLayout.toggle();
        txtViewAllHotel.setText(mExpandLayout.isExpanded() ? "View less hotels" : "View all hotels");

        if(mExpandLayout.isExpanded()){
            mExpandLayout.setVisibility(View.VISIBLE);
        }else {
            mExpandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so it
     * needs no call permission. The number goes in as a tel: URI.
     */
    private void CallUs() {
        String phone = "+000 0000 0000";
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }


    /**
     * Reads isExpanded after the toggle. When the panel reports not expanded, the cap becomes the
     * full inclusion count, otherwise it becomes 3. With 7 inclusions, for example, that is 7 rows
     * or 3 rows. notifyDataSetChanged then rebinds the list with the new count.
     */
    private void toggleOtherInclusion() {
        expandableLayoutOtherInclusion.toggle();
        txtViewMoreInclusions.setText(expandableLayoutOtherInclusion.isExpanded() ? R.string.str_view_more : R.string.str_view_less);
        if (!expandableLayoutOtherInclusion.isExpanded()) {
            inclusionItem = mPackageDetailsInfo.getInclusion().size();
        } else {
            inclusionItem = 3;
        }
        mInclusionAdapter.notifyDataSetChanged();
    }

    /**
     * The position is sent as the Itinerary extra. It indexes the same itinerary order that the
     * load copied into AppUtils.arrayListItinerary.
     */
    private void displayItineraryDetails(int position){
        Intent intent = new Intent(PackageDetailsActivity.this, ItineraryDetailsActivity.class);
        intent.putExtra("Itinerary", position);
        startActivity(intent);
    }

    /**
     * Shows a tooltip above the floating button that invites the user to ask a question. It is
     * built with id 101 and closes on a touch anywhere, which the policy consumes, or after the
     * 10000 timeout. The second maxWidth call passes half the screen width, for example 540 on a
     * screen 1080 pixels wide. It runs on each successful load, just before DataBinding.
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
     * Opens the hotel detail screen with the hotel id and city under the keys HOTEL_ID and
     * HOTEL_CITY. This serves both the fixed cards and the grid rows.
     */
    private  void intentHotel(int hotelId, String hotelCity){
        Intent intent = new Intent(PackageDetailsActivity.this, HotelDetailActivity.class);
        intent.putExtra("HOTEL_ID", hotelId);
        intent.putExtra("HOTEL_CITY", hotelCity);
        startActivity(intent);
    }

    /**
     * Runs only after a successful load has set mPackageDetailsInfo and arrayListHotel. It reads
     * hotel indices 0 and 1 directly, so a list shorter than two throws IndexOutOfBoundsException.
     */
    private void DataBinding() {
        txtPackageTitle.setText(mPackageDetailsInfo.getPackageTitle());

        // Every image on this screen comes through the app's one Picasso (AppUtils.getPicasso).
        Picasso picasso = AppUtils.getPicasso(this);
        picasso.load(mPackageDetailsInfo.getHeaderImage()).into(imgHeader, new Callback() {
            @Override
            public void onSuccess() {
                avlHeader.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                avlHeader.setVisibility(View.GONE);
                imgHeader.setImageResource(R.drawable.ic_failure_image);
            }
        });

        Picasso picasso1 = AppUtils.getPicasso(this);
        picasso1.load(arrayListHotel.get(0).getHeaderImage()).into(imgHotelOneBack, new Callback() {
            @Override
            public void onSuccess() {
                aviLoadingHotelOneBack.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                imgHotelOneBack.setImageResource(R.drawable.ic_failure_image);
                aviLoadingHotelOneBack.setVisibility(View.GONE);
            }
        });

        Picasso picasso2 = AppUtils.getPicasso(this);
        picasso2.load(arrayListHotel.get(1).getHeaderImage()).into(imgHotelTwoBack, new Callback() {
            @Override
            public void onSuccess() {
                aviLoadingHotelTwoBack.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                imgHotelTwoBack.setImageResource(R.drawable.ic_failure_image);
                aviLoadingHotelTwoBack.setVisibility(View.GONE);
            }
        });

        txtTitleHotelOne.setText(arrayListHotel.get(0).getName());
        txtTitleHotelTwo.setText(arrayListHotel.get(1).getName());

        txtCityHotelOne.setText(arrayListHotel.get(0).getCity());
        txtCityHotelTwo.setText(arrayListHotel.get(1).getCity());

        // Ratings arrive as strings and are parsed here. A value that is not numeric throws
        // NumberFormatException, and a null value throws NullPointerException.
        rattingHotelOne.setRating(Float.parseFloat(arrayListHotel.get(0).getRatting()));
        rattingHotelTwo.setRating(Float.parseFloat(arrayListHotel.get(1).getRatting()));

        // A new hotel adapter is built on each load, so its constructor takes a fresh copy of the
        // current arrayListHotel.
        HotelDetailsAdapter hotelAdapter = new HotelDetailsAdapter();
        recyclerViewHotels.setAdapter(hotelAdapter);

        // The inclusion adapter is replaced each time, but inclusionItem keeps its last value.
        // After a reload, the list therefore keeps the count chosen by the last toggle.
        mInclusionAdapter = new InclusionAdapter();
        recyclerViewOtherInclusions.setAdapter(mInclusionAdapter);

        ItineraryAdapter itineraryAdapter = new ItineraryAdapter();
        recyclerViewItinerary.setAdapter(itineraryAdapter);

        // The first successful load flips the hotel list between expanded and collapsed, and
        // updates the label and visibility to match. Later loads leave it as it is.
        if (!hotelListSet) {
            hotelListSet = true;
            HotelExpand();
        }
    }

    /**
     * Runs at start, on retry and on pull-to-refresh. Offline, it shows a network alert and the
     * retry row without making a request. Online, it shows a progress dialog that cannot be
     * cancelled and sends the request asynchronously, so the results arrive in the callbacks
     * below.
     */
    private void goGetPackageInfo() {
        if (AppUtils.isOnline(this)) {
            // The dialog variable is final so the anonymous callbacks can dismiss it. Each call
            // creates its own dialog.
            final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Before the request, the scroll content is visible, the coordinator layout is hidden
            // until a good response arrives, and the retry row is hidden.
            nestedScrollView.setVisibility(View.VISIBLE);
            coordinatorLayoutDwarkaPackageDetails.setVisibility(View.GONE);
            llRetry.setVisibility(View.GONE);
            mAPIInterface.getHolidayPackageDetail(1, 8).enqueue(new retrofit2.Callback<PackageDetails>() {
                @Override
                public void onResponse(Call<PackageDetails> call, Response<PackageDetails> response) {
                    // Three checks in a row. isSuccessful means any 2xx code, then the HTTP code
                    // must be exactly 200, then the body's status code must be 1. Any other 2xx
                    // code, such as 204, gets the server error message.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body().getStatusCode() == 1) {
                                mPackageDetailsInfo = response.body().getData();

                                // Clearing before addAll makes a reload replace the hotels rather
                                // than append to them.
                                arrayListHotel.clear();
                                arrayListHotel.addAll(mPackageDetailsInfo.getHotels());
                                
                                // The itineraries go into a static list on AppUtils, shared
                                // outside this activity, and are replaced on each load in the same
                                // clear-then-add way.
                                AppUtils.arrayListItinerary.clear();
                                AppUtils.arrayListItinerary.addAll(mPackageDetailsInfo.getItineraries());
                                mProgressDialog.dismiss();
                                // The content shows before binding. The tooltip is queued next,
                                // then DataBinding fills the views and attaches the adapters.
                                coordinatorLayoutDwarkaPackageDetails.setVisibility(View.VISIBLE);
                                ContactUsDialog();
                                DataBinding();
                            } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {
                                AppUtils.displayServiceUnavailableMessage(PackageDetailsActivity.this);
                            } else {
                                AppUtils.displayErrorMessage(PackageDetailsActivity.this, response.body().getMessage());
                            }
                        } else {
                            AppUtils.displayServerErrorMessage(PackageDetailsActivity.this);
                        }
                    } else {
                        // A response that is not 2xx shows the empty-view popup with -1 and leaves
                        // the content layout hidden.
                        PopupEmptyView.DisplayEmptyDialog(PackageDetailsActivity.this, -1);
                    }
                    // Runs on every onResponse path, so the dialog always closes and a
                    // pull-to-refresh spinner always stops once a response arrives.
                    mProgressDialog.dismiss();
                    swipeRefreshLayoutPackage.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<PackageDetails> call, Throwable throwable) {
                    // A failed call closes the dialog, stops the spinner and shows the retry
                    // row in place of the content. The error is logged.
                    mProgressDialog.dismiss();
                    swipeRefreshLayoutPackage.setRefreshing(false);
                    llRetry.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    Log.e(this.getClass().getSimpleName(), "ERROR : " + throwable.getMessage());
                }
            });
        } else {
            // The offline path leaves any earlier content hidden, stops a pull-to-refresh spinner
            // and shows the retry row, just as onFailure does.
            AppUtils.displayAlertErrorNetwork(this);
            swipeRefreshLayoutPackage.setRefreshing(false);
            llRetry.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
        }

    }

    /**
     * Lists the inclusion texts straight from mPackageDetailsInfo, with no copy of its own. Its
     * row count is capped by inclusionItem.
     */
    private class InclusionAdapter extends RecyclerView.Adapter<InclusionAdapter.InclusionAdapterHolder> {

        @Override
        public InclusionAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_other_inclusion, parent, false);
            return new InclusionAdapterHolder(view);
        }

        @Override
        public void onBindViewHolder(InclusionAdapterHolder holder, int position) {
            // The position is always below the inclusion list size, because getItemCount takes the
            // minimum with that size.
            Inclusion inclusion = mPackageDetailsInfo.getInclusion().get(position);
            holder.txtInclusion.setText(inclusion.getInfo());
        }

        @Override
        public int getItemCount() {
            // Starts at 3, so the first load binds at most inclusions 0 to 2, fewer when the
            // package has fewer. toggleOtherInclusion switches between 3 and the full size.
            return Math.min(inclusionItem, mPackageDetailsInfo.getInclusion().size());
        }

        public class InclusionAdapterHolder extends RecyclerView.ViewHolder {

            MyTextView txtInclusion;

            public InclusionAdapterHolder(View itemView) {
                super(itemView);

                txtInclusion = itemView.findViewById(R.id.txtInclusion);
            }
        }
    }

    /**
     * Lists the hotels that come after the first two, which the fixed cards already show, in the
     * two-column grid.
     */
    public class HotelDetailsAdapter extends RecyclerView.Adapter<HotelDetailsAdapter.MyViewHolder> {

        ArrayList<Hotel> arrayListHotelCity = new ArrayList<>();
        /**
         * Copies arrayListHotel and then removes index 0 twice, which drops the first two hotels.
         * With 5 hotels this leaves 3 rows, and with exactly 2 it leaves none. With fewer than 2,
         * a remove call throws IndexOutOfBoundsException.
         */
        public HotelDetailsAdapter() {
            arrayListHotelCity.clear();
            arrayListHotelCity.addAll(arrayListHotel);
            arrayListHotelCity.remove(0);
            arrayListHotelCity.remove(0);
        }
        @Override
        public HotelDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(PackageDetailsActivity.this).inflate(R.layout.row_hotel_details, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
            holder.txtHotelName.setText(arrayListHotelCity.get(listPosition).getName());
            holder.txtHotelCityName.setText(arrayListHotelCity.get(listPosition).getCity());
            // Holders are recycled, so the spinner is made visible again on every bind before the
            // new image request. The Picasso callback then hides it.
            holder.aviLoadingHotel.setVisibility(View.VISIBLE);
            Picasso picasso = AppUtils.getPicasso(PackageDetailsActivity.this);
            picasso.load(arrayListHotelCity.get(listPosition).getHeaderImage()).into(holder.imgHotel, new Callback() {
                @Override
                public void onSuccess() {
                    holder.aviLoadingHotel.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.aviLoadingHotel.setVisibility(View.GONE);
                    holder.imgHotel.setImageResource(R.drawable.ic_failure_image);
                }
            });

            // The rating is parsed from a string, as for the fixed cards, so a value that is not
            // numeric throws.
            holder.ratingBarHotel.setRating(Float.parseFloat(arrayListHotelCity.get(listPosition).getRatting()));
            // The listener captures the bound position, so a tap opens the hotel that was at that
            // position when the row was bound.
            holder.cardViewHotel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    intentHotel(arrayListHotelCity.get(listPosition).getHotelId(), arrayListHotelCity.get(listPosition).getCity());
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayListHotelCity.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            CardView cardViewHotel;
            TextView txtHotelName,txtHotelCityName;
            ImageView imgHotel;
            AVLoadingIndicatorView aviLoadingHotel;
            RatingBar ratingBarHotel;

            public MyViewHolder(View itemView) {
                super(itemView);
                cardViewHotel = itemView.findViewById(R.id.cardViewHotel);
                txtHotelName = itemView.findViewById(R.id.txtHotelName);
                txtHotelCityName = itemView.findViewById(R.id.txtHotelCityName);
                imgHotel = itemView.findViewById(R.id.imgHotel);
                aviLoadingHotel = itemView.findViewById(R.id.aviLoadingHotel);
                ratingBarHotel = itemView.findViewById(R.id.ratingBarHotel);
            }
        }
    }

    /**
     * Shows up to three itinerary rows with image, title and description, read directly from
     * mPackageDetailsInfo. Tapping a row opens the detail screen at that row's position.
     */
    private class ItineraryAdapter extends RecyclerView.Adapter<ItineraryAdapter.ItineraryPackageHolder>{
        
        @Override
        public ItineraryPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_itinerary_detail, parent, false);
            return new ItineraryPackageHolder(view);
        }

        @Override
        public void onBindViewHolder(ItineraryPackageHolder holder, final int position) {

            Itinerary itinerary = mPackageDetailsInfo.getItineraries().get(position);


            // getItemCount keeps position inside the list. The check only skips binding when the
            // item is null.
            if (itinerary != null && mPackageDetailsInfo.getItineraries().size() > 0) {
                // The thumbnail string is parsed into a Uri and handed to the SimpleDraweeView,
                // which loads the image itself.
                Uri uri = Uri.parse(itinerary.getThumbnailImage());

                Log.e(this.getClass().getSimpleName(), "URI PATH " + itinerary.getThumbnailImage());
                holder.imgPlace.setImageURI(uri);
                holder.txtItineraryTitle.setText(itinerary.getTitle());
                holder.txtItineraryDescription.setText(itinerary.getDescription());
                AppUtils.displayReadMore(holder.txtItineraryDescription, PackageDetailsActivity.this);
            }

            // The click listener is set even when the item is null, so a tap still opens the
            // detail screen at that position.
            holder.llItinerary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayItineraryDetails(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Binds at most three rows, fewer when the package has fewer itineraries.
            return Math.min(3, mPackageDetailsInfo.getItineraries().size());
        }
        
        public class ItineraryPackageHolder extends RecyclerView.ViewHolder{

            SimpleDraweeView imgPlace;
            TextView txtItineraryTitle, txtItineraryDescription;
            LinearLayout llItinerary;
            
            public ItineraryPackageHolder(View itemView) {
                super(itemView);

                llItinerary = itemView.findViewById(R.id.llItinerary);
                imgPlace = itemView.findViewById(R.id.imgPlace);
                txtItineraryTitle = itemView.findViewById(R.id.txtItineraryTitle);
                txtItineraryDescription = itemView.findViewById(R.id.txtItineraryDescription);
                
            }
        }
    }
}
