/*
 * Shows the signed-in customer's booked holiday on one scrollable screen: a package header,
 * hotels, a short itinerary and the inclusions. It also lets the customer choose an arrival date
 * from server-supplied options, paying a fee first when the chosen date carries one. onCreateView
 * binds views through init, sets up the arrival-date spinner from the session's customer details,
 * and then starts two Retrofit requests. The package-detail response fills the fields
 * arrayListHotel and mPackageDetailsInfo. DataBinding and the three inner adapters then read those
 * fields. The arrival-date path runs doGetArrivalDate, then spinner selection, then
 * ArrivalDateSelectionConfirmation, then either PaymentMerchantActivity and onActivityResult or
 * SubmitArrivalDate directly. A swipe refresh reruns all three loads.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.jzvd.AVLoadingIndicatorView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableWeightLayout;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.NebulaNewDesign.Model.ArrivalDate;
import com.jaldatra.nebula.NebulaNewDesign.Model.ArrivalDateInfo;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayCustomerDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayPackageList;
import com.jaldatra.nebula.NebulaNewDesign.Model.Hotel;
import com.jaldatra.nebula.NebulaNewDesign.Model.Inclusion;
import com.jaldatra.nebula.NebulaNewDesign.Model.Itinerary;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageDetailsInfo;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageInfo;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HotelDetailActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.ItineraryDetailsActivity;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.PaymentMerchant.PaymentMerchantActivity;
import com.jaldatra.nebula.PaymentMerchant.RSAUtility;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BookingForm;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.util.SetFonts;
import com.jaldatra.nebula.view.MyTextView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that one onClick switch, keyed on view ID, handles every
 * tappable view registered in init.
 */
public class MyTrips extends Fragment implements View.OnClickListener
{
    View view,tineraryView,hotelview;
    Animation animBlink;
    /**
     * Public and static, so it outlives any single fragment instance; this class only clears it,
     * when the traveller-details dialog is dismissed.
     */
    public static ArrayList<BookingForm> detailsList = new ArrayList<>();
    Dialog tripInclusionsDialog;
    MyTextView txtPackageTitle, txtStayDay,bookingStatusTextView;
    private ImageView imgmain;
    LinearLayout hotelLinearLayout, itineraryLinearLayout, selectarrivaldateLinearLayout;
    private TextView tripdetailTextView;
    private ImageView calnderImageView;
    SwipeRefreshLayout myTripSwipeRefreshLayout;
    SessionVacation sessionVacation;
    APIInterface mAPIInterface;
    private Spinner spinnerArrivalDate;
    private CardView cardViewHotelSeasons, cardViewHotelSeasonsSiam;

    /* For CustomerLogin */
    AsyncComplex asyncComplex;
    /**
     * PackageDate starts as an empty string, and the equals("") checks in onClick and the
     * check-in/check-out getters treat empty as "no arrival date known". PaymentDate stays null
     * until onCreateView copies it from the session.
     */
    String CUSTOMERLOGIN_URL = null, ARRIVAL_URL = null, PackageDate = "", PaymentDate;
    /**
     * Passed to every AsyncComplex task; it becomes true on the first swipe refresh and is never
     * reset to false.
     */
    Boolean isRefreshed = false;
    /**
     * Makes DataBinding toggle the hotel expand layout only on the first successful bind, so later
     * refreshes keep whatever expanded state the user left.
     */
    private boolean hotelListSet;
    String SEND_TOKEN_API = Config.TESTING_API + "/API/Notifications/UpdateDeviceToken";

    String minuteSting, hourString, format, checkout, checkin, checkIn, checkOut, packageName, passportNo, travellerName, address;
    /**
     * Number of days getCheckOutDate adds to the arrival date to get the check-out date.
     */
    int checkout_days = 5;


    View viewArrivalDate;

    private ImageView imgHeader,imgItineraryPlaceHolder;
    String bookingId;
    private TextView txtDayTitle, txtItineraryDescriptionDayOne, txtItineraryDescriptionDaySecond,
            txtItineraryDescriptionDayThree, txtViewAllHotel, txtViewMoreInclusions;
    private NestedScrollView nestedScrollView;
    private ExpandableWeightLayout mExpandLayout, expandableLayoutOtherInclusion;
    private AVLoadingIndicatorView avlHeader;
    private RecyclerView recyclerViewHotels, recyclerViewItinerary, recyclerViewOtherInclusions;
    private ImageView imgHotelOneBack, imgHotelTwoBack;
    private TextView txtTitleHotelOne, txtTitleHotelTwo, txtCityHotelOne, txtCityHotelTwo;
    private RatingBar rattingHotelOne, rattingHotelTwo;
    private AVLoadingIndicatorView aviLoadingHotelOneBack, aviLoadingHotelTwoBack;
    private PackageDetailsInfo mPackageDetailsInfo;
    private InclusionAdapter mInclusionAdapter;
    private LinearLayout llRetry;
    private TextView txtRetry;
    /**
     * Upper limit on the rows InclusionAdapter reports; toggleOtherInclusion switches it between 3
     * and the full inclusion count.
     */
    private int inclusionItem = 3;
    /**
     * Hotels 0 and 1 fill the two fixed hotel cards, and HotelDetailsAdapter shows the rest;
     * DataBinding and the card clicks index both slots directly.
     */
    private ArrayList<Hotel> arrayListHotel = new ArrayList<>();
    /**
     * Entry i is shown at spinner position i + 1, because position 0 holds the "Select Arrival
     * Date" prompt built in doGetArrivalDate.
     */
    private ArrayList<ArrivalDateInfo> mArrayListArrivalDate = new ArrayList<>();

    DatePickerDialog seasonTwoDatePicker;

    /**
     * Last selectable Season-1 arrival day; month is 1-based here and selectArrivalDate subtracts
     * 1 because Calendar months start at 0.
     */
    int year = 2017;
    int month = 12;
    int day = 15;

    /**
     * Earliest Season-2 arrival day, also with a 1-based month; the Season-2 picker also opens on
     * this day.
     */
    int seasontwoselectyear = 2018;
    int seasontwoselectmonth = 1;
    int seasontwoselectday = 15;

    /**
     * Last selectable Season-2 arrival day, with a 1-based month.
     */
    int seasontwoyear = 2018;
    int seasontwomonth = 4;
    int seasontwoday = 30;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Must run before init, because init looks up every child view on this inflated layout.
        view = inflater.inflate(R.layout.my_trip, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.nav_my_trip));

        // Called before the spinner setup below, because bookingStatusTextView, which that setup
        // writes to, is bound inside init.
        init();
        spinnerArrivalDate = (Spinner) view.findViewById(R.id.spinnerArrivalDate);
        viewArrivalDate = (View) view.findViewById(R.id.viewArrivalDate);
        spinnerArrivalDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the prompt row, so it triggers nothing, and other positions map to
                // list index position - 1; for example, spinner position 3 confirms
                // mArrayListArrivalDate entry 2.
                if(position != 0){
                    ArrivalDateSelectionConfirmation(position-1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Re-created here as well as in onCreate, so PaymentDate and the customer checks below
        // read the session's current state.
        sessionVacation = new SessionVacation(getActivity());
        PaymentDate = sessionVacation.getPaymentDate();

        if (sessionVacation.getCustomerDetails() != null) {
            // The spinner is offered only when the booking has a positive clear date and a
            // non-null arrival date that is zero or negative, meaning cleared but with no arrival
            // date chosen yet. Every other case, including a null clear date or arrival date,
            // hides the spinner and its divider.
            if (sessionVacation.getCustomerDetails().getClearDate() != null && sessionVacation.getCustomerDetails().getClearDate()>0
                    && sessionVacation.getCustomerDetails().getArrivalDate() != null && sessionVacation.getCustomerDetails().getArrivalDate() <= 0) {
                spinnerArrivalDate.setEnabled(true);
                spinnerArrivalDate.animate().alpha(1.0f);
                spinnerArrivalDate.setVisibility(View.VISIBLE);
                viewArrivalDate.setVisibility(View.VISIBLE);
                bookingStatusTextView.setText(sessionVacation.getCustomerConfirmationMessage());
                // Fetches the selectable arrival dates only when the spinner is actually offered.
                doGetArrivalDate();
            } else {
                spinnerArrivalDate.animate().alpha(0.5f);
                spinnerArrivalDate.setEnabled(false);
                bookingStatusTextView.setText(sessionVacation.getCustomerConfirmationMessage());
                spinnerArrivalDate.setVisibility(View.GONE);
                viewArrivalDate.setVisibility(View.GONE);
            }
        }

        // Both requests are enqueued asynchronously, so their responses can arrive in either
        // order; they write to separate views.
        goGetPackageInfo();
        goGetPackage();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionVacation = new SessionVacation(getActivity());
        // Built in onCreate so that the requests started from onCreateView already have an API
        // client.
        mAPIInterface = APIClientCustomer.getClient(getActivity()).create(APIInterface.class);

    }

    /**
     * position is an index into mArrayListArrivalDate, not a spinner position. The message uses
     * the spinner's selected text, which is the formatted form of that same entry.
     */
    private void ArrivalDateSelectionConfirmation(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Update_Dialog_my_trip));
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.popup_message, null);
        TextView errormMassage = (TextView) dialogView.findViewById(R.id.show_massage);
        errormMassage.setText("Are you sure you want to select "+ spinnerArrivalDate.getSelectedItem().toString() + " as your arrival date in thailand?");
        TextView txtDateCharge = (TextView) dialogView.findViewById(R.id.txtDateCharge);
        // The fee line is filled only for a positive amount; a zero amount clears the text.
        if (mArrayListArrivalDate.get(position).getAmount() > 0) {
            txtDateCharge.setVisibility(View.VISIBLE);
            txtDateCharge.setText("Package Date selection charge(Fees) \u20b9 " + mArrayListArrivalDate.get(position).getAmount());
        } else {
            txtDateCharge.setText(null);
        }
        SetFonts.setFonts(getActivity(), errormMassage);
        SetFonts.setFonts(getActivity(), txtDateCharge);
        builder.setView(dialogView);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A paid date cannot be submitted until payment returns. The position and the
                // dialog are therefore saved in fields, and onActivityResult reads them when the
                // request code comes back.
                if (mArrayListArrivalDate.get(position).getAmount() > 0) {
                    positionDate = position;
                    dialogDate = dialog;
                    if (RSAUtility.paymentBillingDetails == null) {
                        RSAUtility.paymentBillingDetails = new HolidayCustomerDetails();
                    }
                    // Replaces whatever billing-details object was there with the session's
                    // customer details, which the payment screen then reads.
                    RSAUtility.paymentBillingDetails = sessionVacation.getCustomerDetails();
                    Intent intent = new Intent(getActivity(), PaymentMerchantActivity.class);
                    intent.putExtra("amount", "" + mArrayListArrivalDate.get(position).getAmount());
                    intent.putExtra("payment_for", "ArrivalDate");
                    intent.putExtra("product_sale_id", sessionVacation.getCustomerDetails().getProductSaleID());
                    // The same request code is matched in onActivityResult to tell this payment's
                    // result apart from others.
                    startActivityForResult(intent, 2864);
                } else {
                    SubmitArrivalDate(position, dialog);
                }
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Written just before PaymentMerchantActivity starts and read in onActivityResult; together
     * they carry the pending selection across the payment screen.
     */
    private int positionDate;
    DialogInterface dialogDate;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful payment, the saved date is submitted to the server and the thank-you
        // message is shown with the PRN and BookingID extras.
        if (requestCode == 2864 && resultCode == Activity.RESULT_OK) {

            SubmitArrivalDate(positionDate, dialogDate);
            RSAUtility.PaymentThankYouMessage(getActivity(), "ArrivalDate", data.getStringExtra("PRN"), data.getStringExtra("BookingID"));
        } else if (requestCode == 2864 && resultCode == Activity.RESULT_CANCELED) {
            dialogDate.dismiss();
            RSAUtility.PaymentFailureMessage(getActivity(), data.getStringExtra("result"));
        }
    }

    /**
     * Sends the booking's product sale ID together with the entry's amount and arrival date. Every
     * outcome, whether a response or a transport failure, dismisses both the progress dialog and
     * the caller's confirmation dialog.
     */
    private void SubmitArrivalDate(final int mPosition, final DialogInterface dialog) {
        if (AppUtils.isOnline(getActivity())) {
            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Builds a fresh client for this call instead of reusing the one created in onCreate.
            mAPIInterface = APIClientCustomer.getClient(getActivity()).create(APIInterface.class);
            Call<JsonObject> resultCall = mAPIInterface.doSubmitArrivalDate(sessionVacation.getCustomerDetails().getProductSaleID(),
                    mArrayListArrivalDate.get(mPosition).getAmount(),
                    mArrayListArrivalDate.get(mPosition).getArrivalDate());
            resultCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mProgressDialog.dismiss();
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            try {
                                String json = response.body().toString();
                                JSONObject jsonObject = new JSONObject(json);
                                // StatusCode 1 means the date was accepted. The spinner is then
                                // hidden and disabled so the date cannot be chosen twice, and
                                // customer details are requested again. The status line and the
                                // session's package date are updated, and the arrival date is
                                // written onto the object that getCustomerDetails returns.
                                if (jsonObject.has("StatusCode") && jsonObject.getInt("StatusCode") == 1) {
                                    AppUtils.displayErrorMessage(getActivity(), jsonObject.getString("Message"));
                                    spinnerArrivalDate.animate().alpha(0.5f);
                                    spinnerArrivalDate.setEnabled(false);
                                    spinnerArrivalDate.setVisibility(View.GONE);
                                    viewArrivalDate.setVisibility(View.GONE);
                                    CustomerLoginFragment customerLoginFragment = new CustomerLoginFragment();
                                    customerLoginFragment.getCustomerDetails(getActivity(), false);
                                    bookingStatusTextView.setText("Booking confirmed. Your arrival date is " + SetDateFormat.SetGmtTime(mArrayListArrivalDate.get(mPosition).getArrivalDate()));
                                    sessionVacation.setPackageDate(SetDateFormat.SetGmtTime(mArrayListArrivalDate.get(mPosition).getArrivalDate()));
                                    sessionVacation.getCustomerDetails().setArrivalDate(mArrayListArrivalDate.get(mPosition).getArrivalDate());
                                } else if (jsonObject.getInt("StatusCode") == -1 || jsonObject.getInt("StatusCode") == -2) {
                                    AppUtils.displayServiceUnavailableMessage(getActivity());
                                } else {
                                    AppUtils.displayErrorMessage(getActivity(), jsonObject.getString("Message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.displayServerErrorMessage(getActivity());
                        }
                    } else {
                        // A non-2xx HTTP response shows the generic empty-state dialog instead of
                        // parsing a body.
                        PopupEmptyView.DisplayEmptyDialog(getActivity(), -1);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mProgressDialog.dismiss();
                    dialog.dismiss();
                    AppUtils.displayNetworkErrorMessage(getContext());
                }
            });

        } else {
            AppUtils.displayNetworkErrorMessage(getContext());
        }
    }

    /**
     * Looks up every view on the inflated layout, attaches click listeners, and sets up the three
     * RecyclerViews; it must run before any method that touches these fields.
     */
    private void init() {
        // views

        calnderImageView = (ImageView) view.findViewById(R.id.select_arrival_date);
        bookingStatusTextView = (MyTextView) view.findViewById(R.id.booking_status);
        hotelLinearLayout = (LinearLayout) view.findViewById(R.id.hotel_title_layout);
        itineraryLinearLayout = (LinearLayout) view.findViewById(R.id.itinerary_layout);
        hotelview = (View) view.findViewById(R.id.hotel_view);
        tineraryView = (View) view.findViewById(R.id.itineraryview);
        imgmain = (ImageView) view.findViewById(R.id.my_trip_image);
        txtPackageTitle = (MyTextView) view.findViewById(R.id.package_day);
        txtStayDay = (MyTextView) view.findViewById(R.id.duration);
        llRetry = (LinearLayout) view.findViewById(R.id.llRetry);
        txtRetry = (TextView) view.findViewById(R.id.txtRetry);
        txtRetry.setOnClickListener(this);
        recyclerViewItinerary = (RecyclerView) view.findViewById(R.id.recyclerViewItinerary);
        // Itinerary and inclusion rows stack vertically in their lists.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewItinerary.setLayoutManager(horizontalLayoutManagaer);
        recyclerViewItinerary.setItemAnimator(new DefaultItemAnimator());
        txtViewAllHotel = (TextView) view.findViewById(R.id.txtViewAllHotel);
        mExpandLayout = (ExpandableWeightLayout) view.findViewById(R.id.expandableLayout);
        imgHotelOneBack = (ImageView) view.findViewById(R.id.imgHotelOneBack);
        imgHotelTwoBack = (ImageView) view.findViewById(R.id.imgHotelTwoBack);
        txtTitleHotelOne = (TextView) view.findViewById(R.id.txtTitleHotelOne);
        txtTitleHotelTwo = (TextView) view.findViewById(R.id.txtTitleHotelTwo);
        txtCityHotelOne = (TextView) view.findViewById(R.id.txtCityHotelOne);
        txtCityHotelTwo = (TextView) view.findViewById(R.id.txtCityHotelTwo);
        rattingHotelOne = (RatingBar) view.findViewById(R.id.rattingHotelOne);
        rattingHotelTwo = (RatingBar) view.findViewById(R.id.rattingHotelTwo);
        recyclerViewOtherInclusions = (RecyclerView) view.findViewById(R.id.recyclerViewOtherInclusions);
        LinearLayoutManager horizontalLayoutManagaer2
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewOtherInclusions.setLayoutManager(horizontalLayoutManagaer2);
        recyclerViewOtherInclusions.setItemAnimator(new DefaultItemAnimator());
        expandableLayoutOtherInclusion = (ExpandableWeightLayout) view.findViewById(R.id.expandableLayoutOtherInclusion);
        txtViewMoreInclusions = (TextView) view.findViewById(R.id.txtViewMoreInclusions);
        aviLoadingHotelOneBack = (AVLoadingIndicatorView) view.findViewById(R.id.aviLoadingHotelOneBack);
        aviLoadingHotelTwoBack = (AVLoadingIndicatorView) view.findViewById(R.id.aviLoadingHotelTwoBack);
        cardViewHotelSeasons = (CardView) view.findViewById(R.id.cardViewHotelSeasons);
        cardViewHotelSeasonsSiam = (CardView) view.findViewById(R.id.cardViewHotelSeasonsSiam);
        cardViewHotelSeasons.setOnClickListener(this);
        cardViewHotelSeasonsSiam.setOnClickListener(this);

        // The two fixed hotel cards show loading indicators until the Picasso callbacks in
        // DataBinding hide them.
        aviLoadingHotelOneBack.setVisibility(View.VISIBLE);
        aviLoadingHotelTwoBack.setVisibility(View.VISIBLE);
        txtViewMoreInclusions.setOnClickListener(this);
        txtViewAllHotel.setOnClickListener(this);
        hotelLinearLayout.setVisibility(View.VISIBLE);
        itineraryLinearLayout.setVisibility(View.VISIBLE);
        tripdetailTextView = (TextView) view.findViewById(R.id.trip_detail);
        selectarrivaldateLinearLayout = (LinearLayout) view.findViewById(R.id.select_arrival_date_layout);
        myTripSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.my_trip_swipe_refresh_layout);
        myTripSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                refreshContent();
            }
        });
        view.findViewById(R.id.txtViewCompleteItinerary).setOnClickListener(this);
        view.findViewById(R.id.txtMoreAmenities).setOnClickListener(this);
        calnderImageView.setOnClickListener(this);
        tripdetailTextView.setOnClickListener(this);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);

        recyclerViewHotels = (RecyclerView) view.findViewById(R.id.recyclerViewHotels);
        // The extra hotels beyond the first two are laid out in a two-column grid.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        recyclerViewHotels.setLayoutManager(mGridLayoutManager);
        recyclerViewHotels.setItemAnimator(new DefaultItemAnimator());


        // Nested scrolling is turned off so that the lists inside the NestedScrollView scroll with
        // the page instead of on their own.
        recyclerViewHotels.setNestedScrollingEnabled(false);
        recyclerViewItinerary.setNestedScrollingEnabled(false);
        recyclerViewOtherInclusions.setNestedScrollingEnabled(false);


    }

    /**
     * Flips the hotel expand layout, then sets the label and the visibility from the new state, so
     * a collapsed layout also takes no space.
     */
    private void HotelExpand()
    {
        mExpandLayout.toggle();
        txtViewAllHotel.setText(mExpandLayout.isExpanded() ? "View less hotels" : "View all hotels");
        if (mExpandLayout.isExpanded())
            mExpandLayout.setVisibility(View.VISIBLE);
        else
            mExpandLayout.setVisibility(View.GONE);
    }

    /**
     * Flips the inclusion layout and resets the row limit: once collapsed, the limit becomes the
     * full inclusion count, and once expanded it drops back to 3. The notify then makes the
     * adapter re-read getItemCount.
     */
    private void toggleOtherInclusion()
    {
        expandableLayoutOtherInclusion.toggle();
        txtViewMoreInclusions.setText(expandableLayoutOtherInclusion.isExpanded() ? R.string.str_view_more: R.string.str_view_less);
        if (!expandableLayoutOtherInclusion.isExpanded()) {
            // Requires mPackageDetailsInfo to be loaded; the toggle reaches this point only after
            // a successful package-detail response.
            inclusionItem = mPackageDetailsInfo.getInclusion().size();
        } else {
            inclusionItem = 3;
        }
        mInclusionAdapter.notifyDataSetChanged();
    }

    /**
     * Passes only the position; the detail screen gets the itinerary data from
     * AppUtils.arrayListItinerary, which goGetPackageInfo fills.
     */
    private void displayItineraryDetails(int position)
    {
        Intent mIntent = new Intent(getActivity(), ItineraryDetailsActivity.class);
        mIntent.putExtra("Itinerary", position);
        startActivity(mIntent);
    }

    /**
     * Builds the customer-login URL with the session's login ID and password as query parameters,
     * and runs it as an AsyncComplex task tagged "GetDates".
     */
    private void callAPI()
    {
        CUSTOMERLOGIN_URL = Config.NEB_VACATION_API + "/Api/HolidayPackage/GetCustomerLogin?UserName=" + sessionVacation.getCustomerLoginID() + "&Password=" + sessionVacation.getPassword();
        asyncComplex = new AsyncComplex(getActivity(), CUSTOMERLOGIN_URL, "GetDates", isRefreshed);
        StartAsyncTaskInParallel(asyncComplex);
    }

    /**
     * selected_Time must already have its spaces replaced by %20, because it is appended to the
     * URL as it is; selectArrivalTime does that before calling here.
     */
    private void updateArrivalDateAPI(String selected_Time) {


        ARRIVAL_URL = Config.NEB_VACATION_API + "/api/HolidayPackage/UpdateArrivalDate?BookingId=" + sessionVacation.getCustomerLoginID() + "&ArrivalDate=" + selected_Time;
        asyncComplex = new AsyncComplex(getActivity(), ARRIVAL_URL, "UpdateArrivalDate", isRefreshed);
        StartAsyncTaskInParallel(asyncComplex);
    }

    /**
     * Reruns all three loads only when NetworkChangeReceiver reports a connection; otherwise it
     * stops the spinner at once and shows a toast. The spinner stops later, in goGetPackageInfo's
     * callbacks.
     */
    private void refreshContent() {

        if (NetworkChangeReceiver.isInternetPresent)
        {
            isRefreshed = true;
            if (sessionVacation.getCustomerDetails() != null) {
                bookingStatusTextView.setText(sessionVacation.getCustomerConfirmationMessage());
            }

            myTripSwipeRefreshLayout.setRefreshing(true);
            goGetPackageInfo();
            doGetArrivalDate();
            goGetPackage();
        } else {
            myTripSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The traveller-details dialog opens only when customer details exist and the booking
            // is not marked deleted; a deleted booking shows the cancelled-request error instead.
            case R.id.trip_detail:
                if (sessionVacation.getCustomerDetails() != null)
                {
                    if (!sessionVacation.getCustomerDetails().getIsDelete()) {
                        showTravellerDetails();
                    } else {
                        AppUtils.displayErrorMessage(getActivity(), getString(R.string.prompt_error_request_cancelled));
                    }
                }
                break;
            case R.id.select_arrival_date:
                // The picker opens only when no package date is known and a payment date is
                // present; the other checked cases just dim the row. A known package date with no
                // payment date does nothing. PaymentDate has to be non-null here, or equals would
                // throw.
                if (PackageDate.equals("") && PaymentDate.equals("")) {
                    selectarrivaldateLinearLayout.animate().alpha(0.5f);
                } else if (PackageDate.equals("") && !PaymentDate.equals("")) {
                    selectarrivaldateLinearLayout.animate().alpha(1.0f);
                    selectArrivalDate();
                } else if (!PackageDate.equals("") && !PaymentDate.equals("")) {
                    selectarrivaldateLinearLayout.animate().alpha(0.5f);
                }
                break;
            case R.id.txtViewAllHotel:
                HotelExpand();
                break;
            case R.id.cardViewHotelSeasons:
                // The two fixed cards open the detail screen for hotels 0 and 1 of the most
                // recently loaded list.
                intentHotel(arrayListHotel.get(0).getHotelId(),arrayListHotel.get(0).getCity());
                break;
            case R.id.cardViewHotelSeasonsSiam:
                intentHotel(arrayListHotel.get(1).getHotelId(),arrayListHotel.get(1).getCity());
                break;
            case R.id.txtViewMoreInclusions:
                toggleOtherInclusion();
                break;
            case R.id.txtViewCompleteItinerary:
                displayItineraryDetails(0);
                break;
            case R.id.txtMoreAmenities:
                AppUtils.displayAmenitiesDialog(getActivity());
                break;
            // Collapses the inclusions, then scrolls further down when the hotel section is
            // collapsed than when it is expanded.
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

    /**
     * Opens the hotel detail screen with the hotel ID and city as the HOTEL_ID and HOTEL_CITY
     * extras.
     */
    private void intentHotel(int mHotelID,String mCity)
    {
        Intent mIntent = new Intent(getActivity(), HotelDetailActivity.class);
        mIntent.putExtra("HOTEL_ID", mHotelID);
        mIntent.putExtra("HOTEL_CITY", mCity);
        startActivity(mIntent);
    }
    /**
     * Runs after goGetPackageInfo succeeds. The hotel list must hold at least two entries, because
     * slots 0 and 1 are read directly and HotelDetailsAdapter removes two; fewer would throw
     * IndexOutOfBoundsException. New adapters are created on each call, so a refresh rebinds from
     * the latest data.
     */
    private void DataBinding()
    {

        AppUtils.getPicasso(getActivity()).
                load(arrayListHotel.get(0).getHeaderImage())
                .into(imgHotelOneBack, new com.squareup.picasso.Callback()
                {
                    @Override
                    public void onSuccess()
                    {
                        aviLoadingHotelOneBack.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError()
                    {
                        imgHotelOneBack.setImageResource(R.drawable.ic_failure_image);
                        aviLoadingHotelOneBack.setVisibility(View.GONE);

                    }
                });
        AppUtils.getPicasso(getActivity()).
                load(arrayListHotel.get(1).getHeaderImage())
                .into(imgHotelTwoBack, new com.squareup.picasso.Callback()
                {
                    @Override
                    public void onSuccess()
                    {
                        aviLoadingHotelTwoBack.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError()
                    {
                        imgHotelTwoBack.setImageResource(R.drawable.ic_failure_image);
                        aviLoadingHotelTwoBack.setVisibility(View.GONE);
                    }
                });
        txtTitleHotelOne.setText(arrayListHotel.get(0).getName());
        txtTitleHotelTwo.setText(arrayListHotel.get(1).getName());
        txtCityHotelOne.setText(arrayListHotel.get(0).getCity());
        txtCityHotelTwo.setText(arrayListHotel.get(1).getCity());
        // Ratings arrive as strings; a value that is not numeric makes parseFloat throw
        // NumberFormatException.
        rattingHotelOne.setRating(Float.parseFloat(arrayListHotel.get(0).getRatting()));
        rattingHotelTwo.setRating(Float.parseFloat(arrayListHotel.get(1).getRatting()));
        recyclerViewHotels.setAdapter(new HotelDetailsAdapter());
        mInclusionAdapter = new InclusionAdapter();
        recyclerViewOtherInclusions.setAdapter(mInclusionAdapter);
        ItineraryAdapter mAdp = new ItineraryAdapter();
        recyclerViewItinerary.setAdapter(mAdp);

        // Expands the hotel list once on the first bind only; without the flag, each refresh would
        // collapse and expand it in turn.
        if (!hotelListSet) {
            hotelListSet = true;
            HotelExpand();
        }
    }

    /**
     * Builds a full-width dialog that shows the booking's fields, and shows each row only when its
     * value is present and non-empty. It first refreshes PackageDate from the stored arrival date,
     * so the check-out row can work from it.
     */
    void showTravellerDetails() {
        LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = factory.inflate(R.layout.traveller_details_listview, null);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // A zero or null arrival date leaves PackageDate as it was, so the check-out row stays
        // hidden until a date is known.
        if (sessionVacation.getCustomerDetails().getArrivalDate() != null && sessionVacation.getCustomerDetails().getArrivalDate() != 0) {
            PackageDate = SetDateFormat.SetGmtTime(sessionVacation.getCustomerDetails().getArrivalDate());
        }

        LinearLayout travelerNameLayout = (LinearLayout) dialogView.findViewById(R.id.llTravelerName);
        TextView travelerNameTextView = (TextView) dialogView.findViewById(R.id.txtTravelerName);
        LinearLayout checkinLayout = (LinearLayout) dialogView.findViewById(R.id.llCheckIn);
        TextView txtCheckIn = (TextView) dialogView.findViewById(R.id.txtCheckIn);
        LinearLayout checkoutLayout = (LinearLayout) dialogView.findViewById(R.id.llCheckOut);
        TextView txtCheckOut = (TextView) dialogView.findViewById(R.id.txtCheckOut);
        LinearLayout bookingIdLayout = (LinearLayout) dialogView.findViewById(R.id.llBookingId);
        TextView txtBookingId = (TextView) dialogView.findViewById(R.id.txtBookingId);
        LinearLayout holidayPackageLayout = (LinearLayout) dialogView.findViewById(R.id.llHolidayPackage);
        TextView txtHolidayPackage = (TextView) dialogView.findViewById(R.id.txtHolidayPackage);
        LinearLayout addressLayout = (LinearLayout) dialogView.findViewById(R.id.llAddress);
        TextView txtAddress = (TextView) dialogView.findViewById(R.id.txtAddress);
        LinearLayout passportLayout = (LinearLayout) dialogView.findViewById(R.id.llPassport);
        TextView txtPassport = (TextView) dialogView.findViewById(R.id.txtPassport);
        TextView closeDialogTextView = (TextView) dialogView.findViewById(R.id.llClose);

        if (sessionVacation.getCustomerDetails().getCustomerName() != null && sessionVacation.getCustomerDetails().getCustomerName().length() > 0) {
            travelerNameLayout.setVisibility(View.VISIBLE);
            travelerNameTextView.setText(sessionVacation.getCustomerDetails().getCustomerName());
        } else {
            travelerNameLayout.setVisibility(View.GONE);
        }
        if (sessionVacation.getCustomerDetails().getArrivalDate() != null && sessionVacation.getCustomerDetails().getArrivalDate() != 0 && sessionVacation.getCustomerDetails().getArrivalDate().toString().length() > 0) {
            checkinLayout.setVisibility(View.VISIBLE);
            txtCheckIn.setText(SetDateFormat.SetGmtTime(sessionVacation.getCustomerDetails().getArrivalDate()));
        } else {
            checkinLayout.setVisibility(View.GONE);
        }
        // getCheckOutDate is called twice, once to test and once to display; both calls recompute
        // the date from PackageDate.
        if (getCheckOutDate().length()>0){
            checkoutLayout.setVisibility(View.VISIBLE);
            txtCheckOut.setText(getCheckOutDate());
        } else {
            checkoutLayout.setVisibility(View.GONE);
        }
        if (sessionVacation.getCustomerDetails().getProductSaleID() != null && sessionVacation.getCustomerDetails().getProductSaleID().toString().length() > 0) {
            bookingIdLayout.setVisibility(View.VISIBLE);
            txtBookingId.setText(sessionVacation.getCustomerDetails().getProductSaleID().toString());
        } else {
            bookingIdLayout.setVisibility(View.GONE);
        }
        if (sessionVacation.getCustomerDetails().getProductName() != null && sessionVacation.getCustomerDetails().getProductName().length() > 0) {
            holidayPackageLayout.setVisibility(View.VISIBLE);
            txtHolidayPackage.setText(sessionVacation.getCustomerDetails().getProductName());
        } else {
            holidayPackageLayout.setVisibility(View.GONE);
        }
        if (sessionVacation.getCustomerDetails().getAddress() != null && sessionVacation.getCustomerDetails().getAddress().length() > 0) {
            addressLayout.setVisibility(View.VISIBLE);
            txtAddress.setText(sessionVacation.getCustomerDetails().getAddress());
        } else {

            addressLayout.setVisibility(View.GONE);
        }
        if (sessionVacation.getCustomerDetails().getPassportNo() != null && sessionVacation.getCustomerDetails().getPassportNo().toString().length() > 0) {
            passportLayout.setVisibility(View.VISIBLE);
            txtPassport.setText(sessionVacation.getCustomerDetails().getPassportNo().toString());
        } else {
            passportLayout.setVisibility(View.GONE);
        }
        closeDialogTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Clears the shared static detailsList whenever the dialog closes, whether through the
        // close button or any other dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                detailsList.clear();
            }
        });

        dialog.show();

    }

    /**
     * Extracts the check-in date.
     *
     * @return String;
     */

    String getCheckInDate() {


        // Reformats an ISO-style timestamp (year-month-day, a 'T', then time) into day-month-year.
        // If parsing fails, the stack trace is printed and checkin keeps whatever value it held
        // before.
        if (!PackageDate.equals("")) {
            Log.i("INFO", "PackageDate:-" + PackageDate);
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat outFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            try {
                Date date = inFormat.parse(PackageDate);
                checkin = outFormat.format(date);
                System.out.println(checkin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            checkin = "";
        }
        return checkin;
    }

    /**
     * Extracts the check-out date.
     *
     * @return String;
     */

    String getCheckOutDate() {


        // Parses PackageDate as day-month-year, then adds checkout_days through Calendar, which
        // carries into the next month or year; for example, day 28 of a 30-day month becomes day 3
        // of the next. It also overwrites the checkin field.
        if (!PackageDate.equals("")) {
            Log.i("INFO", "PackageDate:-" + PackageDate);

            // Starts as the current time, so if parsing fails the result is today plus
            // checkout_days instead of an empty string.
            Date checkoutdate = new Date();
            SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            SimpleDateFormat outFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            try {
                checkoutdate = inFormat.parse(PackageDate);
                checkin = outFormat.format(checkoutdate);
                System.out.println(checkin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c = Calendar.getInstance();
            c.setTime(checkoutdate);
            c.add(Calendar.DATE, checkout_days);// number of days to add

            checkout = outFormat.format(c.getTime());

        } else {
            checkout = "";
        }
        return checkout;
    }

    /**
     * Opens a 12-hour time picker and, once a time is picked, asks for confirmation of the chosen
     * date and time. selected_Time is the unpadded year-month-day form and ShowIime the padded
     * day-month-year form; only ShowIime ends up in the text that is shown and sent.
     */
    void selectArrivalTime(final String selected_Time, final String ShowIime) {
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);


        // Launch Time Picker Dialog
        TimePickerDialog.OnTimeSetListener o = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute) {
                Log.i("INFO", "call for information :-" + selected_Time);


                // Converts the picker's 24-hour value to 12-hour form: hour 0 becomes 12 AM, 12
                // stays 12 PM, 15 becomes 3 PM, and 1 to 11 stay AM.
                if (hourOfDay == 0) {

                    hourOfDay += 12;

                    format = "AM";
                } else if (hourOfDay == 12) {

                    format = "PM";
                } else if (hourOfDay > 12) {

                    hourOfDay -= 12;

                    format = "PM";
                } else {

                    format = "AM";
                }
                // Pads the hour and minute to two digits, so hour 3 and minute 5 give "03:05".
                if (hourOfDay < 10) {
                    hourString = "0" + hourOfDay;
                } else {
                    hourString = "" + hourOfDay;
                }
                if (minute < 10) {
                    minuteSting = "0" + minute;
                } else {
                    minuteSting = "" + minute;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Update_Dialog_my_trip));
                String time = selected_Time + " " + hourString + ":" + minuteSting + " " + format;
                time = time.replace(" ", "%20");


                String time1 = ShowIime + " " + hourString + ":" + minuteSting + " " + format;

                Log.i("INFO", "time:-" + time);
                // ShowIime already ends with a space, so two spaces come before the hour; each
                // space becomes %20 before the update call.
                final String finalTime = time1;

                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Checks the connection only when the user confirms, so the dialog still
                        // appears while offline.
                        if (NetworkChangeReceiver.isInternetPresent) {
                            updateArrivalDateAPI(finalTime.replace(" ", "%20"));
                            Log.i("INFO", "call for Update:-" + finalTime.replace(" ", "%20"));

                        } else {
                            Toast.makeText(getActivity(), R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                View dialogView = null;

                dialogView = getActivity().getLayoutInflater().inflate(R.layout.popup_message, null);
                TextView errormMassage = (TextView) dialogView.findViewById(R.id.show_massage);

                errormMassage.setText("Are you sure you want to select " + finalTime + " as your arrival date in thailand?");
                SetFonts.setFonts(getActivity(), errormMassage);
                builder.setView(dialogView);


                builder.show();


            }
        };
        // The final false selects 12-hour mode, and the picker opens at the current hour and
        // minute.
        final TimePickerDialog dialog = new TimePickerDialog(getActivity(), o, mHour, mMinute, false);
        dialog.setTitle("Select Time");
        dialog.show();


    }

    /**
     * Chooses the date window by the session's package name; any name other than the two checked
     * does nothing. In each case the window's end is the season's last day. If today plus 16 days
     * is already past that end, only a toast is shown.
     */
    void selectArrivalDate() {

        if (sessionVacation.getPackageName().equals("Season-1")) {

            Calendar mcurrentTime1 = Calendar.getInstance();
            int mYear = mcurrentTime1.get(Calendar.YEAR);
            int mMonth = mcurrentTime1.get(Calendar.MONTH);
            int mDay = mcurrentTime1.get(Calendar.DAY_OF_MONTH);

            Log.i("INFO", "call for mDay:-" + (mDay));
            Calendar futureDate = Calendar.getInstance();

            // Converts the 1-based month field to Calendar's 0-based month.
            futureDate.set(year, month - 1, day);

            final Calendar c = Calendar.getInstance();
            // the earliest selectable arrival is 16 days from now
            if (c.getTimeInMillis() + (16L * 24 * 60 * 60 * 1000) > futureDate.getTimeInMillis()) {
                Toast.makeText(getActivity(), "Please select next season", Toast.LENGTH_SHORT).show();
            } else {
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        // DatePicker months are 0-based, so 1 is added for both strings; for
                        // example, picker month 0 and day 5 give "-1-5" in the unpadded form and
                        // "05-01-" in the padded form.
                        month = month + 1;


                        String mArrivalDate = year + "-" + (month) + "-" + day;
                        String ShowIime = String.format("%02d-%02d-%d ", day, month, year);
                        selectArrivalTime(mArrivalDate, ShowIime);

                    }
                };

                // The picker opens on today, while its minimum and maximum limit what can actually
                // be chosen.
                DatePickerDialog dialogDate = new DatePickerDialog(getActivity(), onDateSetListener, mYear, mMonth, mDay);
                dialogDate.getDatePicker().setMinDate(c.getTimeInMillis() + (16L * 24 * 60 * 60 * 1000));
                dialogDate.getDatePicker().setMaxDate(futureDate.getTimeInMillis());
                dialogDate.show();
            }

        } else if (sessionVacation.getPackageName().equals("Season-2")) {

            final Calendar c = Calendar.getInstance();

            Calendar futureDate = Calendar.getInstance();
            Calendar futureDate1 = Calendar.getInstance();


            // Both Season-2 bounds convert their 1-based month fields to Calendar's 0-based month.
            futureDate1.set(seasontwoselectyear, seasontwoselectmonth - 1, seasontwoselectday);
            futureDate.set(seasontwoyear, seasontwomonth - 1, seasontwoday);
            if (c.getTimeInMillis() + (16L * 24 * 60 * 60 * 1000) > futureDate.getTimeInMillis()) {
                Toast.makeText(getActivity(), "Please select next season", Toast.LENGTH_SHORT).show();
            } else {

                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        int monthSeason = month + 1;


                        String mArrivalDate = year + "-" + (monthSeason) + "-" + day;
                        String ShowIime = String.format("%02d-%02d-%d ", day, monthSeason, year);
                        selectArrivalTime(mArrivalDate, ShowIime);

                    }
                };
                // The minimum is the later of two dates: today plus 16 days, or the Season-2
                // start. The first branch applies once the 16-day mark has reached the season
                // start.
                if (c.getTimeInMillis() + (16L * 24 * 60 * 60 * 1000) >= futureDate1.getTimeInMillis()) {
                    seasonTwoDatePicker = new DatePickerDialog(getActivity(), onDateSetListener, seasontwoselectyear, seasontwoselectmonth - 1, seasontwoselectday);
                    seasonTwoDatePicker.getDatePicker().setMinDate(c.getTimeInMillis() + (16L * 24 * 60 * 60 * 1000));
                    seasonTwoDatePicker.getDatePicker().setMaxDate(futureDate.getTimeInMillis());
                    seasonTwoDatePicker.show();
                } else {
                    seasonTwoDatePicker = new DatePickerDialog(getActivity(), onDateSetListener, seasontwoselectyear, seasontwoselectmonth - 1, seasontwoselectday);
                    seasonTwoDatePicker.getDatePicker().setMinDate(futureDate1.getTimeInMillis());
                    seasonTwoDatePicker.getDatePicker().setMaxDate(futureDate.getTimeInMillis());
                    seasonTwoDatePicker.show();
                }

            }


        }
    }


    @Override
    public void onPause() {
        super.onPause();


        // Dismisses tripInclusionsDialog if it is showing, so it does not stay attached to a
        // paused fragment.
        if (null != tripInclusionsDialog && tripInclusionsDialog.isShowing()) {
            tripInclusionsDialog.dismiss();
        }

    }


    /**
     * On API 11 and above, the task runs on the shared thread-pool executor instead of the serial
     * default, so it does not wait behind other AsyncTasks.
     */
    @TargetApi(11)
    private void StartAsyncTaskInParallel(AsyncComplex task) {
        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }


    /**
     * Shows at most the first three itineraries of mPackageDetailsInfo, and each row opens the
     * detail screen at its own position.
     */
    private class ItineraryAdapter extends RecyclerView.Adapter<ItineraryAdapter.ItineraryPackageHolder>
    {
        @Override
        public ItineraryPackageHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Fresco must be initialized before a layout that contains a SimpleDraweeView is
            // inflated, so it is done here before each row inflation.
            Fresco.initialize(parent.getContext());
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_itinerary_detail,parent,false);
            return new ItineraryPackageHolder(view);
        }

        @Override
        public void onBindViewHolder(ItineraryPackageHolder holder, final int position)
        {
            Itinerary mItinerary = mPackageDetailsInfo.getItineraries().get(position);
            if(mItinerary != null) {
                if (mPackageDetailsInfo.getItineraries().size() > 0) {
                    // The thumbnail string is parsed as a URI and loaded by the SimpleDraweeView.
                    Uri uri = Uri.parse(mItinerary.getThumbnailImage());
                    holder.imgPlace.setImageURI(uri);
                    holder.txtItineraryTitle.setText(mItinerary.getTitle());
                    holder.txtItineraryDescription.setText(mItinerary.getDescription());
                    AppUtils.displayReadMore(holder.txtItineraryDescription,getActivity());
                }
            }
            holder.llItinerary.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                  displayItineraryDetails(position);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // Caps the list at three rows; fewer itineraries give that many rows, and none gives
            // an empty list.
            return Math.min(3, mPackageDetailsInfo.getItineraries().size());
        }
        public class ItineraryPackageHolder extends RecyclerView.ViewHolder
        {
            SimpleDraweeView imgPlace;
            TextView txtItineraryTitle,txtItineraryDescription;
            LinearLayout llItinerary;
            public ItineraryPackageHolder(View itemView)
            {
                super(itemView);
                llItinerary = (LinearLayout) itemView.findViewById(R.id.llItinerary);
                imgPlace = (SimpleDraweeView) itemView.findViewById(R.id.imgPlace);
                txtItineraryTitle = (TextView) itemView.findViewById(R.id.txtItineraryTitle);
                txtItineraryDescription = (TextView) itemView.findViewById(R.id.txtItineraryDescription);
            }
        }
    }
    /**
     * Lists the inclusions' info text, showing min(inclusionItem, total) rows; with the default
     * limit of 3 and 7 inclusions, 3 rows appear until toggleOtherInclusion raises the limit.
     */
    private class  InclusionAdapter extends RecyclerView.Adapter<InclusionAdapter.InclusionAdapterHolder>
    {
        @Override
        public InclusionAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_other_inclusion,parent,false);
            return new InclusionAdapterHolder(view);
        }

        @Override
        public void onBindViewHolder(InclusionAdapterHolder holder, int position)
        {
            Inclusion mInclusion = mPackageDetailsInfo.getInclusion().get(position);
            holder.txtInclusion.setText(mInclusion.getInfo());
        }

        @Override
        public int getItemCount()
        {
            return  Math.min(inclusionItem, mPackageDetailsInfo.getInclusion().size());
        }

        public class InclusionAdapterHolder extends RecyclerView.ViewHolder
        {
            MyTextView txtInclusion;

            public InclusionAdapterHolder(View itemView)
            {
                super(itemView);
                txtInclusion = (MyTextView) itemView.findViewById(R.id.txtInclusion);
            }
        }
    }

    /**
     * Shows every hotel except the first two, which DataBinding already shows in the fixed cards.
     * For example, 5 loaded hotels give 3 grid rows.
     */
    public class HotelDetailsAdapter extends RecyclerView.Adapter<HotelDetailsAdapter.MyViewHolder>
    {
        ArrayList<Hotel> arrayListHotelCity = new ArrayList<>();
        public HotelDetailsAdapter()
        {
            // Takes a copy of arrayListHotel when the adapter is built, so later refills of that
            // list need a new adapter, which DataBinding creates.
            arrayListHotelCity.clear();
            arrayListHotelCity.addAll(arrayListHotel);
            // Index 0 is removed twice to drop the first two hotels, because the second entry
            // shifts to index 0 after the first removal.
            arrayListHotelCity.remove(0);
            arrayListHotelCity.remove(0);

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_hotel_details, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition)
        {
            holder.txtHotelName.setText(arrayListHotelCity.get(listPosition).getName());
            holder.txtHotelCityName.setText(arrayListHotelCity.get(listPosition).getCity());
            holder.aviLoadingHotel.setVisibility(View.VISIBLE);
            AppUtils.getPicasso(getActivity()).
                    load(arrayListHotelCity.get(listPosition).getHeaderImage())
                    .into(holder.imgHotel, new com.squareup.picasso.Callback() {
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
            // Parses the rating string as DataBinding does; a value that is not numeric throws
            // NumberFormatException.
            holder.ratingBarHotel.setRating(Float.parseFloat(arrayListHotelCity.get(listPosition).getRatting()));
            holder.cardViewHotel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the hotel from the adapter's own copy, so the click matches the row
                    // that was shown.
                    intentHotel(arrayListHotelCity.get(listPosition).getHotelId(), arrayListHotelCity.get(listPosition).getCity());
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return arrayListHotelCity.size();
        }
        class MyViewHolder extends RecyclerView.ViewHolder
        {
            TextView txtHotelName, txtHotelCityName;
            ImageView imgHotel;
            AVLoadingIndicatorView aviLoadingHotel;
            RatingBar ratingBarHotel;
            CardView cardViewHotel;

            public MyViewHolder(View itemView)
            {
                super(itemView);
                cardViewHotel = (CardView) itemView.findViewById(R.id.cardViewHotel);
                txtHotelName = (TextView) itemView.findViewById(R.id.txtHotelName);
                txtHotelCityName = (TextView) itemView.findViewById(R.id.txtHotelCityName);
                imgHotel = (ImageView) itemView.findViewById(R.id.imgHotel);
                aviLoadingHotel = (AVLoadingIndicatorView) itemView.findViewById(R.id.aviLoadingHotel);
                ratingBarHotel = (RatingBar) itemView.findViewById(R.id.ratingBarHotel);
            }
        }
    }

    /**
     * Posts CustomerID, Token and Mobile as a form-encoded body to SEND_TOKEN_API on a background
     * thread, using the values given to the constructor.
     */
    private class SendTokenTask extends AsyncTask<String, Void, String> {
        Context context;
        String CustomerID, Token, Mobile, responseText;
        ProgressDialog progressDialog;
        public AsyncResponse asyncResponse;

        public SendTokenTask(Context context, String CustomerID, String token, String mobile) {
            this.context = context;
            this.CustomerID = CustomerID;
            this.Token = token;
            this.Mobile = mobile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is created only when a context was supplied; with a null
            // context, any existing dialog is dismissed and dropped.
            if (context != null) {
                progressDialog = new ProgressDialog(context,R.style.MyTheme);
                progressDialog.setContentView(R.layout.progressdialog);
                progressDialog.setCancelable(true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(SEND_TOKEN_API);
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("CustomerID", CustomerID));
                nameValuePairs.add(new BasicNameValuePair("Token", Token));
                nameValuePairs.add(new BasicNameValuePair("Mobile", Mobile));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                // On success, the raw response body becomes the task's result; protocol or I/O
                // errors instead set it to the literal "Error".
                responseText = EntityUtils.toString(entity);
                android.util.Log.i("SendToken Response:", responseText);
            } catch (ClientProtocolException e) {
                responseText = "Error";
                e.printStackTrace();
            } catch (IOException e) {
                responseText = "Error";
                e.printStackTrace();
            }

            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i("SendToken response:", result);
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                    if (result != null) {
                        android.util.Log.i("SendToken response1:", result);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result.toString());
                            // Reads the status from the "Statuscode" key; the three values it
                            // checks lead to no action, and a missing key throws a JSONException
                            // that is only printed.
                            String status_code = jsonObject.getString("Statuscode");
                            android.util.Log.i("SendToken status_code:", status_code);
                            if (status_code.equals("1")) {
                            } else if (status_code.equals("0")) {
                            } else if (status_code.equals("-1")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    android.util.Log.e("ERROR", e.getMessage(), e);
                } catch (Exception e) {
                    android.util.Log.e("ERROR", e.getMessage(), e);
                } finally {
                    // Drops the dialog reference on every path that reaches this finally block, so
                    // a finished task does not keep holding it.
                    progressDialog = null;
                }
            }
        }
    }


    /**
     * Requests the package list and writes each package's background image, name and duration into
     * the header. Every loop pass overwrites the previous one, so the last package in the response
     * is what stays shown. Failures are ignored and leave the header as it was.
     */
    private void goGetPackage()
    {
        if (AppUtils.isOnline(getActivity()))
        {
            Call<HolidayPackageList> call = mAPIInterface.getHolidayPackageList(1, 8);
            call.enqueue(new Callback<HolidayPackageList>() {
                @Override
                public void onResponse(Call<HolidayPackageList> call, Response<HolidayPackageList> response)
                {
                    // The getActivity check skips binding when the fragment is no longer attached,
                    // because Glide needs a live activity.
                    if (response.isSuccessful() && getActivity() != null)
                    {
                        List<PackageInfo> mHolidayPackageList = response.body().getData();
                        for (PackageInfo mPackageInfo : mHolidayPackageList) {

                            Glide.with(getActivity()).load(mPackageInfo.getBackgroundImage()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nebula_placeholder_land).into(imgmain);
                            txtPackageTitle.setText(mPackageInfo.getName());
                            txtStayDay.setText(mPackageInfo.getDayDuration());
                        }
                    }
                }

                @Override
                public void onFailure(Call<HolidayPackageList> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Loads the package details behind a blocking progress dialog. On status 1, it replaces the
     * hotel list and the shared itinerary list and then calls DataBinding. Offline, it shows the
     * retry row and hides the content, and a tap on the retry text reaches onClick.
     */
    private void goGetPackageInfo()
    {

        if (AppUtils.isOnline(getActivity())) {
            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();
            nestedScrollView.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.GONE);
            Call<PackageDetails> call = mAPIInterface.getHolidayPackageDetail(1, 8);
            call.enqueue(new Callback<PackageDetails>() {
                @Override
                public void onResponse(Call<PackageDetails> call, Response<PackageDetails> response) {
                    mProgressDialog.dismiss();
                    myTripSwipeRefreshLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            // Status 1 is success, -1 and -2 mean the service is unavailable, and
                            // any other code shows the server's message; only status 1 changes the
                            // stored data.
                            if (response.body().getStatusCode() == 1) {
                                mPackageDetailsInfo = response.body().getData();

                                arrayListHotel.clear();
                                // Cleared and refilled instead of replaced, because the same list
                                // object is also read by the card clicks and by each new
                                // HotelDetailsAdapter.
                                arrayListHotel.addAll(mPackageDetailsInfo.getHotels());

                                AppUtils.arrayListItinerary.clear();
                                // The itinerary detail screen reads this shared list, so it must
                                // be refilled before any itinerary row can be opened.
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
                        myTripSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        PopupEmptyView.DisplayEmptyDialog(getActivity(), -1);
                    }
                }

                @Override
                public void onFailure(Call<PackageDetails> call, Throwable t) {
                    mProgressDialog.dismiss();
                    // A transport failure dismisses the dialog, stops the refresh spinner and only
                    // logs; the previously bound data stays on screen.
                    myTripSwipeRefreshLayout.setRefreshing(false);
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                }
            });
        } else {
            AppUtils.displayAlertErrorNetwork(getActivity());
            llRetry.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            myTripSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches the arrival dates for the booking's product sale ID and fills the spinner. If the
     * session has no customer details, it first calls CustomerLoginFragment.getCustomerDetails and
     * rebuilds the session. It skips the request when details are still missing or the product
     * sale ID is 0.
     */
    private void doGetArrivalDate() {
        if (AppUtils.isOnline(getActivity())) {

            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        if (sessionVacation.getCustomerDetails() == null) {
            /* Implemented, if customer details are not available */
                CustomerLoginFragment customerLoginFragment = new CustomerLoginFragment();
                customerLoginFragment.getCustomerDetails(getActivity(), false);
                sessionVacation = new SessionVacation(getActivity());
            }
            if (sessionVacation.getCustomerDetails() != null && sessionVacation.getCustomerDetails().getProductSaleID() != 0) {
                Call<ArrivalDate> call = mAPIInterface.getArrivalDate(sessionVacation.getCustomerDetails().getProductSaleID());
                call.enqueue(new Callback<ArrivalDate>() {
                    @Override
                    public void onResponse(Call<ArrivalDate> call, Response<ArrivalDate> response) {
                        mProgressDialog.dismiss();
                        // The list is emptied before the status is checked, so a failed response
                        // leaves no selectable dates while the spinner keeps its previous adapter.
                        mArrayListArrivalDate.clear();
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body().getStatusCode() == 1 && response.body().getData().size() > 0) {
                                    mArrayListArrivalDate.clear();
                                    mArrayListArrivalDate.addAll(response.body().getData());
                                    // The spinner array is one longer than the list, because slot
                                    // 0 holds the prompt; for example, three dates give four rows,
                                    // with date i at row i + 1.
                                    String arrValuesTradesmen[] = new String[response.body().getData().size() + 1];
                                    arrValuesTradesmen[0] = "Select Arrival Date";
                                    for (int i = 0; i < mArrayListArrivalDate.size(); i++) {
                                        arrValuesTradesmen[i + 1] = SetDateFormat.SetGmtTime(mArrayListArrivalDate.get(i).getArrivalDate());
                                    }

                                    // Both overrides apply the app typeface, so the closed spinner
                                    // and its drop-down rows render in the same font.
                                    ArrayAdapter<CharSequence> arrayAdapterDistricts = new ArrayAdapter<CharSequence>(getActivity(),
                                            R.layout.spinner_item,
                                            arrValuesTradesmen) {
                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getView(position, convertView, parent);
                                            ((TextView) view).setTypeface(AppUtils.getTypeface(getActivity()));
                                            return view;
                                        }

                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getDropDownView(position, convertView, parent);
                                            ((TextView) view).setTypeface(AppUtils.getTypeface(getActivity()));
                                            return view;
                                        }
                                    };
                                    spinnerArrivalDate.setAdapter(arrayAdapterDistricts);
                                } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {
                                    AppUtils.displayServiceUnavailableMessage(getActivity());
                                } else {
                                    AppUtils.displayErrorMessage(getActivity(), response.body().getMessage());
                                }
                            } else {
                                AppUtils.displayServerErrorMessage(getActivity());
                            }
                        } else {
                            PopupEmptyView.DisplayEmptyDialog(getActivity(), -1);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrivalDate> call, Throwable t) {
                        mProgressDialog.dismiss();
                        Log.e(getClass().getSimpleName(), "Error : " + t.getMessage());
                    }
                });

            }
        } else {
            AppUtils.displayNetworkErrorMessage(getContext());
        }
    }

}
