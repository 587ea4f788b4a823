/*
 * Loads one hotel's details from the server by id and shows them: a header photo, name, address,
 * rating, an expandable overview, a photo gallery dialog and a small map. onCreate reads the
 * intent extras, init binds the views and listeners, and doGetHotelDetails runs a Retrofit request
 * whose success stores the HotelInfo in mHotelDetail and calls DataBinding to fill the views and
 * request the map. The gallery dialog, its pager adapter and onMapReady all read that shared
 * mHotelDetail, so they do nothing useful until a load has succeeded. The retry link and
 * pull-to-refresh rerun the same request, and onDestroy cancels a pending call and dismisses open
 * dialogs.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import cn.jzvd.AVLoadingIndicatorView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jaldatra.nebula.NebulaNewDesign.Animation.ZoomOutPageTransformer;
import com.jaldatra.nebula.NebulaNewDesign.Model.HotelDetail;
import com.jaldatra.nebula.NebulaNewDesign.Model.HotelInfo;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Response;

public class HotelDetailActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, SwipeRefreshLayout.OnRefreshListener {

    private GoogleMap mMap;
    private AVLoadingIndicatorView aviLoadingHotelHeader;
    private ImageView imgHotelHeader;
    private TextView txtHotelTitle;
    private RatingBar ratingBarHotel;
    private TextView txtHotelAddress;
    private TextView txtHotelImageCount;
    private TextView txtReadMore;
    private ExpandableTextView txtHotelOverviewDetails;
    private TextView txtMoreAmenities;
    /**
     * Null until a response with status code 1 arrives; the gallery, its adapter and the map
     * callback all read photos, name and coordinates from it.
     */
    private HotelInfo mHotelDetail;
    private String cityName;
    private TextView txtRetry;
    private SupportMapFragment mapFragment;
    private ScrollView scrollViewHotel;
    private APIInterface mAPIInterface;
    /**
     * Starts at 1 and is replaced by the "HOTEL_ID" intent extra, which also falls back to 1 when
     * absent.
     */
    private int hotelId = 1;
    private LinearLayout llRetry;
    /**
     * The gallery dialog, kept in a field so its close button and onDestroy can dismiss it.
     */
    Dialog dialog;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the most recently enqueued request so onDestroy can cancel it.
     */
    private Call<HotelDetail> mHotelCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);
        hotelId = getIntent().getIntExtra("HOTEL_ID", 1);
        cityName = getIntent().getStringExtra("HOTEL_CITY");
        // init must run first because doGetHotelDetails immediately toggles scrollViewHotel and
        // llRetry, which are looked up there.
        init();
        doGetHotelDetails();
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_hotel_detail_actionbar, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The share item is disabled every time the menu is prepared, so its case below only
        // consumes the event.
        menu.findItem(R.id.menu_share).setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_share:

                return true;

            case android.R.id.home:
                // The toolbar's up arrow is routed through onBackPressed, which finishes this
                // screen.
                onBackPressed();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns the toolbar installed just above, so it is not null here.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");

        llRetry = (LinearLayout) findViewById(R.id.llRetry);
        txtRetry = (TextView) findViewById(R.id.txtRetry);
        scrollViewHotel = (ScrollView) findViewById(R.id.scrollViewHotel);
        txtRetry.setOnClickListener(this);

        imgHotelHeader = (ImageView) findViewById(R.id.imgHotelHeader);
        aviLoadingHotelHeader = (AVLoadingIndicatorView) findViewById(R.id.aviLoadingHotelHeader);
        txtHotelTitle = (TextView) findViewById(R.id.txtHotelTitle);
        ratingBarHotel = (RatingBar) findViewById(R.id.ratingBarHotel);
        txtHotelAddress = (TextView) findViewById(R.id.txtHotelAddress);
        txtHotelImageCount = (TextView) findViewById(R.id.txtHotelImageCount);
        imgHotelHeader.setOnClickListener(this);
        findViewById(R.id.rlGallery).setOnClickListener(this);

        txtHotelOverviewDetails = (ExpandableTextView) findViewById(R.id.txtHotelOverviewDetails);
        txtReadMore = (TextView) findViewById(R.id.txtReadMore);

        txtHotelOverviewDetails.setTypeface(AppUtils.getTypeface(HotelDetailActivity.this));
        txtHotelOverviewDetails.setInterpolator(new OvershootInterpolator());

        txtMoreAmenities = (TextView) findViewById(R.id.txtMoreAmenities);
        // The map is not requested here; getMapAsync is called only from DataBinding, once
        // mHotelDetail holds data.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapLocation);

        txtReadMore.setOnClickListener(this);
        txtMoreAmenities.setOnClickListener(this);
        txtHotelOverviewDetails.setOnClickListener(this);
    }


    private void toggleOtherInclusion() {
        txtHotelOverviewDetails.toggle();
        txtReadMore.setText(txtHotelOverviewDetails.isExpanded() ? R.string.str_read_more : R.string.prompt_read_less);
    }

    @Override
    public void onClick(View v) {

        // Independent ifs rather than else-if; each view id matches at most one branch, so only
        // one action runs per click.
        if (v.getId() == R.id.txtReadMore) {

            toggleOtherInclusion();
        }
        if (v.getId() == R.id.txtMoreAmenities) {

            AppUtils.displayAmenitiesDialog(this);


        }
        if (v.getId() == R.id.imgHotelHeader || v.getId() == R.id.rlGallery) {

            popupDialogGalleryView();


        }
        if (v.getId() == R.id.txtRetry) {

            doGetHotelDetails();


        }
    }

    /**
     * Builds a full-screen, title-less dialog that pages through every hotel photo. Does nothing
     * until mHotelDetail is loaded, because getPhotos() is called on it directly.
     */
    private void popupDialogGalleryView() {
        if (mHotelDetail == null) {
            return;
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = li.inflate(R.layout.dialog_image_viewer, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        ViewPager viewPagerViewGallery = (ViewPager) view.findViewById(R.id.viewPagerViewGallery);
        // The adapter reads mHotelDetail when asked for its count and pages, so it reflects the
        // most recently loaded hotel.
        GalleryViewPagerAdapter mGalleryViewPagerAdapter = new GalleryViewPagerAdapter();
        viewPagerViewGallery.setAdapter(mGalleryViewPagerAdapter);
        viewPagerViewGallery.setPageTransformer(true, new ZoomOutPageTransformer());
        ImageView imgClosePopUp = (ImageView) view.findViewById(R.id.imgClosePopUp);
        final TextView txtImageOfCount = (TextView) view.findViewById(R.id.txtImageOfCount);
        // The counter starts on the first photo; with 5 photos it reads "1 / 5".
        txtImageOfCount.setText("1 / " + mHotelDetail.getPhotos().size());
        viewPagerViewGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated while paging; when position is 2 with 5 photos the counter shows "3 /
                // 5".
                txtImageOfCount.setText((position + 1) + " / " + mHotelDetail.getPhotos().size());
            }

            @Override
            public void onPageScrollStateChanged(int mCurrentPosition) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        imgClosePopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // copyFrom keeps the dialog window's other attributes, so only width and height change to
        // fill the screen.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    /**
     * Builds one page per hotel photo, each with its own spinner and image view loaded by Picasso.
     */
    private class GalleryViewPagerAdapter extends PagerAdapter {
        LayoutInflater mLayoutInflater;
        ImageView imageView;
        AVLoadingIndicatorView aviLoadingHotelFullView;

        public GalleryViewPagerAdapter() {
            mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (mHotelDetail != null) {

                return mHotelDetail.getPhotos().size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            try {
                View itemView = mLayoutInflater.inflate(R.layout.row_layout_gallery_image, container, false);
                final ImageView imageView = (ImageView) itemView.findViewById(R.id.imgHotelFullView);
                final AVLoadingIndicatorView aviLoadingHotelFullView = (AVLoadingIndicatorView) itemView.findViewById(R.id.aviLoadingHotelFullView);

                // The first page shows its image view at once; every later page shows the spinner
                // until the Picasso callback swaps them.
                if (position == 0) {
                    aviLoadingHotelFullView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    aviLoadingHotelFullView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
                if (mHotelDetail != null) {

                    // All pages share the app's one Picasso (AppUtils.getPicasso).
                    Picasso picasso = AppUtils.getPicasso(HotelDetailActivity.this);
                    // The page position indexes directly into the photo list; success reveals the
                    // image, and failure shows the failure drawable instead.
                    picasso.load(mHotelDetail.getPhotos().get(position).getURL())
                            .into(imageView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    aviLoadingHotelFullView.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);

                                }

                                @Override
                                public void onError() {
                                    aviLoadingHotelFullView.setVisibility(View.GONE);
                                    imageView.setImageResource(R.drawable.ic_failure_image);
                                    imageView.setVisibility(View.VISIBLE);

                                }
                            });
                }

                // The page must be attached to the pager's container before it is returned as the
                // key.
                container.addView(itemView);

                return itemView;
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Exception " + e.getMessage());
                return container;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove the page view from the ViewPager
            container.removeView((LinearLayout) object);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        // mHotelDetail is set here because the map is requested only from DataBinding, after a
        // successful load.
        LatLng center = new LatLng(mHotelDetail.getLatitude(), mHotelDetail.getLongitude());
        mMap.addMarker(new MarkerOptions()
                        .position(center)
                        .title(mHotelDetail.getName())
        );
        mMap.moveCamera(CameraUpdateFactory.newLatLng(center));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 70));
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Tapping the map opens the full map screen; the "HOTEL_ID" extra carries a display label,
        // for example "Sea View - Krabi", not the numeric id.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                Intent hotelMapsActivity = new Intent(HotelDetailActivity.this, HotelMapsActivity.class);
                hotelMapsActivity.putExtra("LATITUDE", mHotelDetail.getLatitude());
                hotelMapsActivity.putExtra("LONGITUDE", mHotelDetail.getLongitude());
                hotelMapsActivity.putExtra("HOTEL_ID", mHotelDetail.getName() + " - " + cityName);

                startActivity(hotelMapsActivity);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // Cancelling makes Retrofit report the call through onFailure with isCanceled() true,
        // which returns early, so no callback touches this destroyed screen.
        if (mHotelCall != null) {
            mHotelCall.cancel();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Fresco.shutDown();
    }

    private void doGetHotelDetails() {
        // When offline, no request is sent; the network alert and retry panel are shown at once.
        if (AppUtils.isOnline(HotelDetailActivity.this)) {


            mProgressDialog = new ProgressDialog(HotelDetailActivity.this, R.style.MyTheme);
            mProgressDialog.show();
            // The dialog cannot be dismissed by the user while loading, and its layout is set
            // after show() because ProgressDialog builds its own content when first shown.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // Makes the content visible again and hides any retry panel left by an earlier
            // failure.
            scrollViewHotel.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.GONE);

            Call<HotelDetail> call = mAPIInterface.getHotelDetail(hotelId);
            // Stored before enqueueing so a destroy during the request can still cancel it.
            mHotelCall = call;


            call.enqueue(new retrofit2.Callback<HotelDetail>() {
                @Override
                public void onResponse(Call<HotelDetail> call, Response<HotelDetail> response) {
                    // Dismissed before branching, so every response outcome clears the loading
                    // dialog.
                    mProgressDialog.dismiss();
                    if (response.isSuccessful()) {
                        // isSuccessful accepts any 2xx code, but only 200 goes on to read the
                        // body; a 204, for example, shows the server error message.
                        if (response.code() == 200) {
                            // The body's status code selects the outcome: 1 binds the data, -1 or
                            // -2 shows a service-unavailable message, and any other value shows
                            // the server's own message. These branches leave the content visible
                            // and the retry panel hidden.
                            if (response.body().getStatuscode() == 1) {
                                mHotelDetail = response.body().getHotelInfo();
                                DataBinding();
                            } else if (response.body().getStatuscode() == -1 || response.body().getStatuscode() == -2) {
                                AppUtils.displayServiceUnavailableMessage(HotelDetailActivity.this);
                            } else {
                                AppUtils.displayErrorMessage(HotelDetailActivity.this, response.body().getMessage());
                            }
                        } else {
                            AppUtils.displayServerErrorMessage(HotelDetailActivity.this);
                        }
                    } else {
                        // A non-2xx HTTP response shows the empty-view dialog with -1.
                        PopupEmptyView.DisplayEmptyDialog(HotelDetailActivity.this, -1);
                    }
                }

                @Override
                public void onFailure(Call<HotelDetail> call, Throwable t) {
                    // A cancelled call comes only from onDestroy here, so it must return before
                    // touching the dialog or views.
                    if (call.isCanceled()) {
                        return;
                    }
                    mProgressDialog.dismiss();
                    // Network failures are logged, then the retry panel replaces the content.
                    Log.e(getClass().getSimpleName(), "ERROR " + t.getMessage());
                    AppUtils.displayServerErrorMessage(HotelDetailActivity.this);
                    llRetry.setVisibility(View.VISIBLE);
                    scrollViewHotel.setVisibility(View.GONE);
                }
            });

        } else {
            AppUtils.displayAlertErrorNetwork(HotelDetailActivity.this);
            llRetry.setVisibility(View.VISIBLE);
            scrollViewHotel.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the loaded hotel into the views; it is called only after a status-code-1 response has
     * set mHotelDetail.
     */
    private void DataBinding() {

        if (mHotelDetail != null) {

            Picasso picasso = AppUtils.getPicasso(HotelDetailActivity.this);
            // An empty photo list leaves the failure image in the header. Otherwise the header
            // always uses the first photo.
            if (mHotelDetail.getPhotos().isEmpty()) {
                aviLoadingHotelHeader.setVisibility(View.GONE);
                imgHotelHeader.setImageResource(R.drawable.ic_failure_image);
            } else {
                picasso.load(mHotelDetail.getPhotos().get(0).getURL()).fit()
                        .into(imgHotelHeader, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                aviLoadingHotelHeader.setVisibility(View.GONE);

                            }

                            @Override
                            public void onError() {
                                aviLoadingHotelHeader.setVisibility(View.GONE);
                                imgHotelHeader.setImageResource(R.drawable.ic_failure_image);

                            }
                        });
            }

            // The counter always names the first photo; with 8 photos it reads "1 of 8".
            txtHotelImageCount.setText("1 of " + mHotelDetail.getPhotos().size());
            txtHotelTitle.setText(mHotelDetail.getName());
            txtHotelAddress.setText(mHotelDetail.getAddress());
            // The rating arrives as a string; a non-numeric value makes parseFloat throw
            // NumberFormatException, and null throws NullPointerException.
            ratingBarHotel.setRating(Float.parseFloat(mHotelDetail.getRatting()));
            txtHotelOverviewDetails.setText(mHotelDetail.getOverView());
            // Requests the map only now, so onMapReady always has coordinates and a name to read.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same request as the retry link.
        doGetHotelDetails();
    }
}
