/*
 * Shows the customer's booked Dwarka trip: a header image with the package title and duration,
 * traveller details from the session, the first itinerary days and a list of inclusions that can
 * be expanded. onCreate builds the session and API client, and onCreateView then inflates the
 * layout and calls init. init binds the views and, depending on the session's package name, starts
 * two asynchronous requests (package detail and package list) and fills the traveller rows at
 * once. A successful detail response stores mPackageDetailsInfo, copies its itineraries into
 * AppUtils.arrayListItinerary, and calls DataBinding, whose two adapters read mPackageDetailsInfo
 * each time they bind. Swipe-to-refresh repeats the same calls, and taps open
 * ItineraryDetailsActivityDwark or change how many inclusions are listed.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableWeightLayout;
import com.jaldatra.nebula.CustomerBooking.widget.AVLoadingIndicatorView;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayPackageList;
import com.jaldatra.nebula.NebulaNewDesign.Model.Inclusion;
import com.jaldatra.nebula.NebulaNewDesign.Model.Itinerary;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageDetailsInfo;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageInfo;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity.ItineraryDetailsActivityDwark;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomerDwarka;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BookingForm;
import com.jaldatra.nebula.util.Animation;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SessionVacationDwarka;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the "My Trip" screen; it is its own click listener for the retry,
 * view-more-inclusions and complete-itinerary controls.
 */
public class MyTripsDwarka extends Fragment implements View.OnClickListener {

    public static ArrayList<BookingForm> detailsList = new ArrayList<>();

    /**
     * Set only by a successful detail response; both adapters and toggleOtherInclusion read it, so
     * adapters are attached only after it is assigned.
     */
    private PackageDetailsInfo mPackageDetailsInfo;
    private LinearLayout llCheckIn, llCheckOut, llPassport, lltraveldate;
    private LinearLayout llRetry;
    private ImageView imgItineraryPlaceHolder, imgmain, imgHeader;
    private AVLoadingIndicatorView avlHeader;
    LinearLayout itineraryLinearLayout;
    LinearLayout selectarrivaldateLinearLayout;
    private int positionDate;
    View view;
    SwipeRefreshLayout myTripSwipeRefreshLayout;
    APIInterface mAPIInterface;
    SessionVacationDwarka sessionVacationDwarka;
    String CUSTOMERLOGIN_URL = null;
    String ARRIVAL_URL = null;
    Boolean isRefreshed = false;
    MyTextView txtPackageTitle, txtStayDay, txtItineraryTitle, bookingStatusTextView, txtClose;
    private TextView txtRetry;
    TextView txtTravelerName, txtBookingId, txtAddress, txtHolidayPackage, txttraveldate;
    private TextView txtDayTitle, txtItineraryDescriptionDayOne, txtItineraryDescriptionDaySecond, txtItineraryDescriptionDayThree;
    Animation animBlink;
    String address;
    String travellerName;
    String bookingId;
    LinearLayout llTravelerName, llBookingId, llAddress, llHolidayPackage;
    private ExpandableWeightLayout mExpandLayout;
    private RecyclerView recyclerViewItinerary;
    View viewArrivalDate;
    Dialog tripInclusionsDialog;

    /**
     * The host must be an AppCompatActivity with a support action bar, or the cast or the title
     * call fails. view is assigned before init because init looks up every child through it.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_trip_dwarka, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.nav_my_trip));

        // init reads sessionVacationDwarka and mAPIInterface, which onCreate has already created;
        // the session built on the next lines replaces it only after init's requests have started.
        init();
        viewArrivalDate = view.findViewById(R.id.viewArrivalDate);
        sessionVacationDwarka = new SessionVacationDwarka(getActivity());
        return view;
    }

    /**
     * In the fragment lifecycle this runs before onCreateView, so the session and API client exist
     * when init fires its requests.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionVacationDwarka = new SessionVacationDwarka(getActivity());
        mAPIInterface = APIClientCustomerDwarka.getClient(getActivity()).create(APIInterface.class);
    }

    /**
     * Binds the views, hides the hotel, check-in, check-out and passport rows, wires the lists and
     * the refresh listener, then picks the package to load from the session name.
     */
    private void init() {
        bookingStatusTextView = (MyTextView) view.findViewById(R.id.booking_status);
        itineraryLinearLayout = (LinearLayout) view.findViewById(R.id.itinerary_layout);
        tineraryView = view.findViewById(R.id.itineraryview);
        imgmain = (ImageView) view.findViewById(R.id.my_trip_image);
        txtPackageTitle = (MyTextView) view.findViewById(R.id.package_day);
        txtStayDay = (MyTextView) view.findViewById(R.id.duration);
        llRetry = (LinearLayout) view.findViewById(R.id.llRetry);
        txtRetry = (TextView) view.findViewById(R.id.txtRetry);

        hotel_main_layout = (LinearLayout) view.findViewById(R.id.hotel_main_layout);

        llCheckIn = (LinearLayout) view.findViewById(R.id.llCheckIn);
        llCheckOut = (LinearLayout) view.findViewById(R.id.llCheckOut);
        llPassport = (LinearLayout) view.findViewById(R.id.llPassport);
        lltraveldate = (LinearLayout) view.findViewById(R.id.lltraveldate);

        llTravelerName = (LinearLayout) view.findViewById(R.id.llTravelerName);
        txtTravelerName = (TextView) view.findViewById(R.id.txtTravelerName);

        llBookingId = (LinearLayout) view.findViewById(R.id.llBookingId);
        txtBookingId = (TextView) view.findViewById(R.id.txtBookingId);
        txttraveldate = (TextView) view.findViewById(R.id.txttraveldate);

        llHolidayPackage = (LinearLayout) view.findViewById(R.id.llHolidayPackage);
        txtHolidayPackage = (TextView) view.findViewById(R.id.txtHolidayPackage);

        llAddress = (LinearLayout) view.findViewById(R.id.llAddress);
        txtAddress = (TextView) view.findViewById(R.id.txtAddress);

        llPassport = (LinearLayout) view.findViewById(R.id.llPassport);
        txtPassport = (TextView) view.findViewById(R.id.txtPassport);
        // Of the booking rows, only the travel date starts visible on this screen.
        hotel_main_layout.setVisibility(View.GONE);
        llCheckIn.setVisibility(View.GONE);
        llCheckOut.setVisibility(View.GONE);
        llPassport.setVisibility(View.GONE);
        lltraveldate.setVisibility(View.VISIBLE);

        txtRetry.setOnClickListener(this);
        txtClose = (MyTextView) view.findViewById(R.id.llClose);
        txtClose.setVisibility(View.GONE);

        txtItineraryTitle = (MyTextView) view.findViewById(R.id.txtItineraryTitle);
        txtItineraryTitle.setText(R.string.str_itinerary_title_dwark);

        recyclerViewItinerary = (RecyclerView) view.findViewById(R.id.recyclerViewItinerary);
        // Vertical layout managers; with nested scrolling turned off further down, both lists lay
        // out inline and scroll with the page.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        recyclerViewItinerary.setLayoutManager(manager);
        recyclerViewItinerary.setItemAnimator(new DefaultItemAnimator());

        mExpandLayout = (ExpandableWeightLayout) view.findViewById(R.id.expandableLayout);

        recyclerViewOtherInclusions = (RecyclerView) view.findViewById(R.id.recyclerViewOtherInclusions);
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        recyclerViewOtherInclusions.setLayoutManager(manager1);
        recyclerViewOtherInclusions.setItemAnimator(new DefaultItemAnimator());

        expandableLayoutOtherInclusion = (ExpandableWeightLayout) view.findViewById(R.id.expandableLayoutOtherInclusion);
        txtViewMoreInclusions = (TextView) view.findViewById(R.id.txtViewMoreInclusions);
        txtViewMoreInclusions.setOnClickListener(this);

        itineraryLinearLayout.setVisibility(View.VISIBLE);
        selectarrivaldateLinearLayout = (LinearLayout) view.findViewById(R.id.select_arrival_date_layout);

        myTripSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.my_trip_swipe_refresh_layout);
        myTripSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        view.findViewById(R.id.txtViewCompleteItinerary).setOnClickListener(this);

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);

        // Lets the NestedScrollView move the whole page instead of each RecyclerView scrolling on
        // its own.
        recyclerViewItinerary.setNestedScrollingEnabled(false);
        recyclerViewOtherInclusions.setNestedScrollingEnabled(false);

        // Exact, case-insensitive match: "dwarka gold" selects Gold, but "Dwarka Gold Plus" falls
        // to the else branch. getPackageName must not return null, or equalsIgnoreCase throws.
        if (sessionVacationDwarka.getPackageName().equalsIgnoreCase("Dwarka Gold")) {
            goGetPackageInfoGold();
            goGetPackageGold();
            travellerDetail();
            // packageName is sent later as the PRODUCT_TYPE extra. It is read only on a tap, so
            // setting it after the requests start is enough.
            packageName = "Gold";
        } else if (sessionVacationDwarka.getPackageName().equalsIgnoreCase("Dwarka Silver")) {
            goGetPackageInfoSilver();
            goGetPackageSilver();
            travellerDetail();
            packageName = "Silver";
        } else {
            AppUtils.displayAlertNoData(getActivity());
            nestedScrollView.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
            myTripSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Fills the traveller rows from the session's customer details. Each row is shown only when
     * its field is non-null and non-empty, and hidden otherwise.
     */
    private void travellerDetail() {
        if (sessionVacationDwarka.getCustomerDetails() != null) {
            bookingStatusTextView.setText(sessionVacationDwarka.getCustomerConfirmationMessage());
        }

        // Without customer details, the rows keep whatever visibility they already have.
        if (sessionVacationDwarka.getCustomerDetails() == null) {
            return;
        }

        // An arrival date of 0 is treated the same as null, so no formatted date is stored.
        if (sessionVacationDwarka.getCustomerDetails().getArrivalDate() != null && sessionVacationDwarka.getCustomerDetails().getArrivalDate() != 0) {
            PackageDate = SetDateFormat.SetGmtTime(sessionVacationDwarka.getCustomerDetails().getArrivalDate());
        }

        if (sessionVacationDwarka.getCustomerDetails().getCustomerName() != null
                && sessionVacationDwarka.getCustomerDetails().getCustomerName().length() > 0) {
            llTravelerName.setVisibility(View.VISIBLE);
            txtTravelerName.setText(sessionVacationDwarka.getCustomerDetails().getCustomerName());
        } else {
            llTravelerName.setVisibility(View.GONE);
        }

        // The date is formatted through SetDateFormat.SetGmtTime; a null or zero timestamp hides
        // the travel-date row.
        if (sessionVacationDwarka.getCustomerDetails().getArrivalDate() != null && sessionVacationDwarka.getCustomerDetails().getArrivalDate() != 0
                && sessionVacationDwarka.getCustomerDetails().getArrivalDate().toString().length() > 0) {
            lltraveldate.setVisibility(View.VISIBLE);
            txttraveldate.setText(SetDateFormat.SetGmtTime(sessionVacationDwarka.getCustomerDetails().getArrivalDate()));
        } else {
            lltraveldate.setVisibility(View.GONE);
        }

        // The sale id is shown in its string form, so a numeric id such as 1024 appears as "1024".
        if (sessionVacationDwarka.getCustomerDetails().getProductSaleID() != null
                && sessionVacationDwarka.getCustomerDetails().getProductSaleID().toString().length() > 0) {
            llBookingId.setVisibility(View.VISIBLE);
            txtBookingId.setText(sessionVacationDwarka.getCustomerDetails().getProductSaleID().toString());
        } else {
            llBookingId.setVisibility(View.GONE);
        }

        if (sessionVacationDwarka.getCustomerDetails().getProductName() != null
                && sessionVacationDwarka.getCustomerDetails().getProductName().length() > 0) {
            llHolidayPackage.setVisibility(View.VISIBLE);
            txtHolidayPackage.setText(sessionVacationDwarka.getCustomerDetails().getProductName());
        } else {
            llHolidayPackage.setVisibility(View.GONE);
        }

        if (sessionVacationDwarka.getCustomerDetails().getAddress() != null
                && sessionVacationDwarka.getCustomerDetails().getAddress().length() > 0) {
            llAddress.setVisibility(View.VISIBLE);
            txtAddress.setText(sessionVacationDwarka.getCustomerDetails().getAddress());
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Swipe-to-refresh handler. It checks the NetworkChangeReceiver.isInternetPresent flag; when
     * that flag is false, it stops the spinner and shows a toast.
     */
    private void refreshContent() {
        if (NetworkChangeReceiver.isInternetPresent) {
            isRefreshed = true;

            if (sessionVacationDwarka.getCustomerDetails() != null) {
                bookingStatusTextView.setText(sessionVacationDwarka.getCustomerConfirmationMessage());
            }

            // Case-sensitive contains, unlike init: "Dwarka Gold" matches but "dwarka gold" does
            // not. Gold is tested first, so a name containing both words loads Gold.
            if (sessionVacationDwarka.getPackageName().contains("Gold")) {
                goGetPackageInfoGold();
                goGetPackageGold();
                travellerDetail();
                // The detail callback runs later on the main thread, after this method returns, so
                // its setRefreshing(false) comes after this true and ends the spinner.
                myTripSwipeRefreshLayout.setRefreshing(true);
            } else if (sessionVacationDwarka.getPackageName().contains("Silver")) {
                goGetPackageInfoSilver();
                goGetPackageSilver();
                travellerDetail();
                myTripSwipeRefreshLayout.setRefreshing(true);
            } else {
                nestedScrollView.setVisibility(View.GONE);
                llRetry.setVisibility(View.VISIBLE);
                myTripSwipeRefreshLayout.setRefreshing(false);
            }

        } else {
            myTripSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the Gold package detail (arguments 2, 9) behind a non-cancelable progress dialog.
     * Status 1 binds the data, -1 or -2 shows a service-unavailable message, and any other status
     * shows the server's message. A network failure is only logged.
     */
    private void goGetPackageInfoGold() {

        if (AppUtils.isOnline(getActivity())) {
            final ProgressDialog mProgressDialog;
            mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();

            // The content is revealed before the reply arrives, so any earlier bound data stays
            // visible if the call fails.
            nestedScrollView.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.GONE);

            mAPIInterface.getHolidayPackageDetail(2, 9).enqueue(new Callback<PackageDetails>() {
                @Override
                public void onResponse(Call<PackageDetails> call, Response<PackageDetails> response) {
                    mProgressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.code() == 200) { // Response Code 200
                            if (response.body().getStatusCode() == 1) {  // API Response Code 1
                                mPackageDetailsInfo = response.body().getData();

                                // Clearing before addAll leaves the shared static list holding
                                // only this response's itineraries, so repeated refreshes do not
                                // pile up duplicate days.
                                AppUtils.arrayListItinerary.clear();
                                AppUtils.arrayListItinerary.addAll(mPackageDetailsInfo.getItineraries());


                                mProgressDialog.dismiss();
                                // Builds fresh adapters on every successful response so the lists
                                // reflect the new mPackageDetailsInfo.
                                DataBinding();
                            } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {
                                AppUtils.displayServiceUnavailableMessage(getActivity());
                            } else {
                                AppUtils.displayErrorMessage(getActivity(), response.body().getMessage());
                            }
                        } else {
                            AppUtils.displayServerErrorMessage(getActivity());
                        }
                    } else {
                        AppUtils.displayServerErrorMessage(getActivity());
                    }
                    // After any HTTP response, the spinner is cleared whatever the status.
                    myTripSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<PackageDetails> call, Throwable e) {
                    mProgressDialog.dismiss();
                    // Failure shows no message to the user; it only closes the dialog, stops the
                    // spinner and logs the error.
                    myTripSwipeRefreshLayout.setRefreshing(false);
                    Log.e(getClass().getSimpleName(), "ERROR : " + e.getMessage());
                }
            });

        } else {
            // When offline, the retry panel replaces the content and the spinner is stopped.
            AppUtils.displayAlertErrorNetwork(getActivity());

            llRetry.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            myTripSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Silver counterpart of goGetPackageInfoGold, differing only in the first request argument (3
     * instead of 2); changes to one usually need to be made in the other.
     */
    private void goGetPackageInfoSilver() {

        if (AppUtils.isOnline(getActivity())) {
            final ProgressDialog mProgressDialog;
            mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();

            nestedScrollView.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.GONE);

            // Same status handling as the Gold request: 1 binds the data, -1 or -2 means service
            // unavailable, and any other status shows the server's message.
            mAPIInterface.getHolidayPackageDetail(3, 9).enqueue(new Callback<PackageDetails>() {
                @Override
                public void onResponse(Call<PackageDetails> call, Response<PackageDetails> response) {
                    mProgressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.code() == 200) { // Response Code 200
                            if (response.body().getStatusCode() == 1) {  // API Response Code 1
                                mPackageDetailsInfo = response.body().getData();

                                AppUtils.arrayListItinerary.clear();
                                AppUtils.arrayListItinerary.addAll(mPackageDetailsInfo.getItineraries());

                                mProgressDialog.dismiss();
                                DataBinding();
                            } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {
                                AppUtils.displayServiceUnavailableMessage(getActivity());
                            } else {
                                AppUtils.displayErrorMessage(getActivity(), response.body().getMessage());
                            }
                        } else {
                            AppUtils.displayServerErrorMessage(getActivity());
                        }
                    } else {
                        AppUtils.displayServerErrorMessage(getActivity());
                    }
                    myTripSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<PackageDetails> call, Throwable e) {
                    mProgressDialog.dismiss();
                    myTripSwipeRefreshLayout.setRefreshing(false);
                    Log.e(getClass().getSimpleName(), "ERROR : " + e.getMessage());
                }
            });

        } else {
            // Offline handling matches the Gold request: alert, retry panel shown, content hidden,
            // spinner stopped.
            AppUtils.displayAlertErrorNetwork(getActivity());

            llRetry.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            myTripSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Loads the Gold package summary (arguments 2, 9) for the header. It runs alongside the detail
     * request, without a dialog, and touches only the header views, so the order in which the
     * replies arrive does not matter. When offline it does nothing, and failures are ignored.
     */
    private void goGetPackageGold() {

        if (AppUtils.isOnline(getActivity())) {
            mAPIInterface.getHolidayPackageList(2, 9).enqueue(new Callback<HolidayPackageList>() {
                @Override
                public void onResponse(Call<HolidayPackageList> call, Response<HolidayPackageList> response) {
                    // The getActivity check stops Glide and view updates once the fragment is
                    // detached before the reply arrives.
                    if (response.isSuccessful() && getActivity() != null) {

                        // Every entry writes to the same three views, so the last entry wins: with
                        // two entries, the second one's image, name and duration are shown.
                        for (PackageInfo info : response.body().getData()) {
                            // Shows the placeholder until the image loads; DiskCacheStrategy.ALL
                            // caches both the source and the resized image on disk.
                            Glide.with(MyTripsDwarka.this.getActivity()).load(info.getBackgroundImage()).crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.nebula_placeholder_land).into(imgmain);

                            txtPackageTitle.setText(info.getName());
                            txtStayDay.setText(info.getDayDuration());

                        }
                    }
                }

                @Override
                public void onFailure(Call<HolidayPackageList> call, Throwable e) {
                }
            });
        }
    }

    /**
     * Silver counterpart of goGetPackageGold, using first argument 3; the last entry in the list
     * fills the header.
     */
    private void goGetPackageSilver() {

        if (AppUtils.isOnline(getActivity())) {
            mAPIInterface.getHolidayPackageList(3, 9).enqueue(new Callback<HolidayPackageList>() {
                @Override
                public void onResponse(Call<HolidayPackageList> call, Response<HolidayPackageList> response) {
                    // Same detach guard as the Gold summary request; the last entry again
                    // overwrites the header views.
                    if (response.isSuccessful() && getActivity() != null) {

                        for (PackageInfo info : response.body().getData()) {
                            Glide.with(MyTripsDwarka.this.getActivity()).load(info.getBackgroundImage()).crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.nebula_placeholder_land).into(imgmain);

                            txtPackageTitle.setText(info.getName());
                            txtStayDay.setText(info.getDayDuration());

                        }
                    }
                }

                @Override
                public void onFailure(Call<HolidayPackageList> call, Throwable e) {
                }
            });
        }
    }

    // Data-Binding
    private void DataBinding() {
        // inclusionItem is not reset, so the inclusion count chosen before a refresh carries over
        // to the new adapter.
        mInclusionAdapter = new InclusionAdapter();
        recyclerViewOtherInclusions.setAdapter(mInclusionAdapter);

        ItineraryAdapter itineraryAdapter = new ItineraryAdapter();
        recyclerViewItinerary.setAdapter(itineraryAdapter);

    }

    /**
     * Dispatches taps by view id to the itinerary, inclusion and scroll actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtViewCompleteItinerary:
                // The "complete itinerary" link opens the details screen at the first day, index
                // 0.
                displayItineraryDetails(0);
                break;

            case R.id.txtViewMoreInclusions:
                toggleOtherInclusion();
                break;

            // Collapses the inclusions and scrolls to y 1500 when the itinerary layout is
            // expanded, or to y 3500 when it is not; smoothScrollTo takes pixel coordinates.
            case R.id.txtTapToViewDetailsInclusions:
                expandableLayoutOtherInclusion.collapse();
                txtViewMoreInclusions.setText(getString(R.string.str_view_less));

                if (mExpandLayout.isExpanded()) {
                    nestedScrollView.smoothScrollTo(500, 1500);
                } else {
                    nestedScrollView.smoothScrollTo(500, 3500);
                }
                break;
        }
    }

    // Shows all inclusions or only the first three
    private void toggleOtherInclusion() {
        // Does nothing before the first successful detail response, since the count and adapter
        // depend on that data.
        if (mPackageDetailsInfo == null || mInclusionAdapter == null) {
            return;
        }
        // The label is chosen from the state after the toggle.
        expandableLayoutOtherInclusion.toggle();
        txtViewMoreInclusions.setText(expandableLayoutOtherInclusion.isExpanded() ? R.string.str_view_more : R.string.str_view_less);

        // Worked case: with 8 inclusions, the collapsed state sets the cap to 8 and all eight rows
        // show, while the expanded state sets it back to 3.
        if (!expandableLayoutOtherInclusion.isExpanded()) {
            inclusionItem = mPackageDetailsInfo.getInclusion().size();
        } else {
            inclusionItem = 3;
        }

        // A full refresh is needed because getItemCount depends on inclusionItem, which has just
        // changed.
        mInclusionAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the row index as "Itinerary" and packageName as "PRODUCT_TYPE" ("Gold" or "Silver").
     * packageName is null when the session name matched neither package.
     */
    private void displayItineraryDetails(int position) {
        Intent intent = new Intent(getActivity(), ItineraryDetailsActivityDwark.class);
        intent.putExtra("Itinerary", position);
        intent.putExtra("PRODUCT_TYPE", packageName);
        startActivity(intent);
    }

    private LinearLayout hotel_main_layout;

    View tineraryView, hotelview;
    String checkin, checkout, checkIn, checkOut, format, hourString, minuteSting, PackageName, PackageDate = "", PaymentDate;
    int checkout_days = 3;


    DialogInterface dialogDate;

    TextView txtPassport;


    // Inclusions

    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerViewOtherInclusions;
    private InclusionAdapter mInclusionAdapter;
    private TextView txtViewMoreInclusions;
    private ExpandableWeightLayout expandableLayoutOtherInclusion;
    /**
     * Row cap read by InclusionAdapter.getItemCount; it starts at 3 and toggleOtherInclusion
     * changes it.
     */
    private int inclusionItem = 3;

    /**
     * "Gold" or "Silver", set in init; refreshContent does not change it.
     */
    String packageName;

    /**
     * Holds no list of its own; each call reads the inclusions from the current
     * mPackageDetailsInfo.
     */
    private class InclusionAdapter extends RecyclerView.Adapter<InclusionAdapter.InclusionAdapterHolder> {

        @Override
        public InclusionAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_other_inclusion, parent, false);

            return new InclusionAdapterHolder(view);
        }

        @Override
        public void onBindViewHolder(InclusionAdapterHolder mInclusionAdapterHolder, int i) {
            // i is always below getItemCount, which never exceeds the list size, so get stays in
            // range.
            final Inclusion inclusion = mPackageDetailsInfo.getInclusion().get(i);
            mInclusionAdapterHolder.txtInclusion.setText(inclusion.getInfo());
        }

        @Override
        public int getItemCount() {
            // With a cap of 3, five inclusions give 3 rows and two inclusions give 2.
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

    // Itinerary Package
    private class ItineraryAdapter extends RecyclerView.Adapter<ItineraryAdapter.ItineraryPackageHolder> {

        /**
         * Fresco must be initialized before a layout containing a SimpleDraweeView is inflated;
         * this call runs for each holder created.
         */
        @Override
        public ItineraryPackageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Fresco.initialize(viewGroup.getContext());

            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_itinerary_detail, viewGroup, false);
            ItineraryPackageHolder itineraryPackageHolder = new ItineraryPackageHolder(view);

            return itineraryPackageHolder;
        }

        @Override
        public void onBindViewHolder(ItineraryPackageHolder itineraryPackageHolder, final int position) {
            // position is below min(3, size), so the lookup is in range.
            final Itinerary itinerary = mPackageDetailsInfo.getItineraries().get(position);
            // Fields are filled only for a non-null entry, but the click listener below is
            // attached either way.
            if (itinerary != null && mPackageDetailsInfo.getItineraries().size() > 0) {
                // The thumbnail URL is parsed to a Uri, which the SimpleDraweeView loads through
                // Fresco.
                Uri uri = Uri.parse(itinerary.getThumbnailImage());
                itineraryPackageHolder.imgPlace.setImageURI(uri);
                itineraryPackageHolder.txtItineraryTitle.setText(itinerary.getTitle());
                itineraryPackageHolder.txtItineraryDescription.setText(itinerary.getDescription());

                AppUtils.displayReadMore(itineraryPackageHolder.txtItineraryDescription, getActivity());

            }

            itineraryPackageHolder.llItinerary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details at this row's index, so tapping the second row sends 1.
                    displayItineraryDetails(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is at most three rows, fewer when the server returns fewer itineraries.
            return Math.min(3, mPackageDetailsInfo.getItineraries().size());
        }

        /**
         * Caches each row's views, looked up once when the row is created, so binding does no
         * further lookups.
         */
        public class ItineraryPackageHolder extends RecyclerView.ViewHolder {

            LinearLayout llItinerary;
            SimpleDraweeView imgPlace;
            TextView txtItineraryTitle;
            TextView txtItineraryDescription;

            public ItineraryPackageHolder(View view) {
                super(view);

                llItinerary = (LinearLayout) view.findViewById(R.id.llItinerary);
                imgPlace    =   (SimpleDraweeView) view.findViewById(R.id.imgPlace);
                txtItineraryTitle   =   (TextView) view.findViewById(R.id.txtItineraryTitle);
                txtItineraryDescription = (TextView) view.findViewById(R.id.txtItineraryDescription);

            }
        }
    }
}
