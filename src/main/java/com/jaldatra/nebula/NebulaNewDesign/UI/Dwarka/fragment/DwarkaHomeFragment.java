/*
 * Runs a home screen that combines three things: an advertisement slider filled from a web
 * service, a two-page pager of package fragments with left and right arrow buttons, and a login
 * button. onCreateView wires the views, installs the pager, and sends the advertisement request.
 * The callback for that request refills arrayListAds, and createListAnimation turns the list into
 * slides and starts cycling them after an 800 ms timer. onStart and onStop start and stop the
 * cycling. Tapping login stores a new login fragment in the static fragment field, and
 * replaceFragment swaps it into the activity.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jaldatra.nebula.NebulaNewDesign.Model.AdvertisementImageList;
import com.jaldatra.nebula.NebulaNewDesign.Model.ImageInfo;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomerDwarka;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.tooltipCustom.Tooltip;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.jaldatra.nebula.util.SessionVacationDwarka;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DwarkaHomeFragment extends Fragment implements View.OnClickListener, ViewPagerEx.OnPageChangeListener, BaseSliderView.OnSliderClickListener {

    private LinearLayout lnHome, lnHomeDwarka;
    private boolean isFirst = true;
    private boolean isRecentChange = false;

    private FloatingActionButton loginFloatingActionButton;

    public ViewPager viewPager;
    private ImageView imgLeftArrow, imgRightArrow;

    /**
     * Created in onCreate, which runs before onCreateView, so it is ready when onCreateView sends
     * the advertisement request.
     */
    APIInterface mAPIInterface;
    SessionVacationDwarka sessionVacationDwarka;

    private SliderLayout mAdvertisementSlider;
    /**
     * Cleared and refilled on each status-1 response; onStart checks whether it is empty to decide
     * if the slider has anything to cycle.
     */
    ArrayList<ImageInfo> arrayListAds = new ArrayList<>();

    /**
     * Static, so it is shared by every instance of this class; the login click must assign it
     * before calling replaceFragment, which commits whatever it holds.
     */
    private static Fragment fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_holiday_dwark, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_navigation));

        mAdvertisementSlider = rootView.findViewById(R.id.sliderShowcase);
        // Cycling stays off until slides exist; createListAnimation starts it again once the
        // response has been turned into slides.
        mAdvertisementSlider.stopAutoCycle();

        lnHome = rootView.findViewById(R.id.ln_home_dwarka);
        loginFloatingActionButton = rootView.findViewById(R.id.login);

        imgLeftArrow = rootView.findViewById(R.id.img_left_arrow);
        imgRightArrow = rootView.findViewById(R.id.img_right_arrow);

        // Runs on every view creation, before any slide or page can load images.
        Fresco.initialize(getActivity());


        NestedScrollView nestedScrollView = rootView.findViewById(R.id.nest_scrollview);
        nestedScrollView.setFillViewport(true);

        viewPager = rootView.findViewById(R.id.container_holidays);
        // Installs the Gold page at position 0 and the Silver page at position 1; the arrow and
        // page-selection logic below assumes exactly these two positions.
        setupViewPagers(viewPager);

        // With only two pages, a limit of 2 keeps both page fragments alive while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(2);

        imgLeftArrow.setOnClickListener(this);
        imgRightArrow.setOnClickListener(this);

        if (getActivity() != null) {
            // Call Web-service
            doGetAdvertisementImagesDwarka();
        }

        // Add on page change listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Position 0 hides the left arrow and position 1 hides the right arrow; with two
                // pages, these two cases cover every swipe.
                if (i == 0) {
                    imgLeftArrow.setVisibility(View.INVISIBLE);
                    imgRightArrow.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    imgLeftArrow.setVisibility(View.VISIBLE);
                    imgRightArrow.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Set OnClick for Views
        loginFloatingActionButton.setOnClickListener(this);

        // A fresh session object read here decides two things: whether the login button is visible
        // and whether the tooltip is shown.
        SessionVacationDwarka sessionVacationDwarka = new SessionVacationDwarka(getActivity());
        if (!sessionVacationDwarka.getCustomerLogin()) {
            loginFloatingActionButton.setVisibility(View.VISIBLE);

            // The tooltip anchors to the login button, so it is shown only in the branch where
            // that button is visible.
            LoginDialog();
        } else {
            loginFloatingActionButton.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionVacationDwarka = new SessionVacationDwarka(getActivity());
        mAPIInterface = APIClientCustomerDwarka.getClient(getActivity()).create(APIInterface.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        // Cycling stops before the fragment leaves the screen so the slider does not keep paging
        // in the background.
        mAdvertisementSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the first successful response there are no slides, so cycling restarts only once
        // ads have been loaded.
        if (!arrayListAds.isEmpty()) {
            mAdvertisementSlider.startAutoCycle();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right_arrow:
                imgRightArrow.setVisibility(View.INVISIBLE);
                imgLeftArrow.setVisibility(View.VISIBLE);
                // From page 0, getItem(+1) gives 1; ViewPager clamps an out-of-range item to the
                // last page, so a repeated tap stays on page 1.
                viewPager.setCurrentItem(getItem(+1), true);
                break;
            case R.id.img_left_arrow:
                imgLeftArrow.setVisibility(View.INVISIBLE);
                imgRightArrow.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(getItem(-1), true);
                break;
            // Sets the bar title to the login string and passes a "Section" argument naming the
            // trip section to the new login fragment.
            case R.id.login:
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.login));

                fragment = new CustomerLoginDwarkaFragment();
                Bundle args = new Bundle();
                args.putString("Section", getResources().getString(R.string.nav_my_trip));
                fragment.setArguments(args);
                replaceFragment();
                break;
        }
    }

    /**
     * Offsets the current page index; for example, on page 1 with i = -1 it returns 0.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    private void doGetAdvertisementImagesDwarka() {

        // Call Web-service for Advertisement images
        if (getActivity() != null && AppUtils.isOnline(getActivity())) {
            // Initialize progress dialog
            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);

            // The home content and right arrow stay hidden while loading; the success branch shows
            // them again.
            lnHome.setVisibility(View.GONE);
            imgRightArrow.setVisibility(View.GONE);

            // Show Progress Dialog
            mProgressDialog.show();
            // A non-cancelable dialog keeps the user waiting until a callback dismisses it; each
            // response branch and onFailure calls dismiss.
            mProgressDialog.setCancelable(false);
            // The custom layout is set after show(), so it replaces the default content the dialog
            // installs when it is first shown.
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Call web service and used for Advertisement image
            mAPIInterface.getAdvertisementListDwarka().enqueue(new Callback<AdvertisementImageList>() {
                @Override
                public void onResponse(Call<AdvertisementImageList> call, final Response<AdvertisementImageList> response) {
                    // A fragment that has left its activity has nothing to show the answer in.
                    if (getActivity() == null) {
                        return;
                    }
                    // Status 1 means success; -1 or -2 shows the service-unavailable message; any
                    // other status shows the server's message; a successful reply with a code
                    // other than 200 shows a server error; an unsuccessful reply shows the empty
                    // popup.
                    if (response.isSuccessful()) {
                        if (response.code() == 200){
                            if (response.body().getStatuscode() == 1) {

                                // Clearing before addAll keeps a repeated response from doubling
                                // the list.
                                arrayListAds.clear();
                                mProgressDialog.dismiss();

                                lnHome.setVisibility(View.VISIBLE);
                                imgRightArrow.setVisibility(View.VISIBLE);

                                arrayListAds.addAll(response.body().getData());
                                createListAnimation();

                            } else if (response.body().getStatuscode() == -1 || response.body().getStatuscode() == -2) {
                                mProgressDialog.dismiss();
                                AppUtils.displayServiceUnavailableMessage(getActivity());
                            } else {
                                mProgressDialog.dismiss();
                                AppUtils.displayErrorMessage(getActivity(), response.body().getMessage());
                            }
                        }
                        else {
                            mProgressDialog.dismiss();
                            AppUtils.displayServerErrorMessage(getActivity());
                        }

                    } else {
                        // Display empty dialog
                        mProgressDialog.dismiss();
                        PopupEmptyView.DisplayEmptyDialog(getActivity(), -1);
                    }

                }

                @Override
                public void onFailure(Call<AdvertisementImageList> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    // On failure the home content is made invisible and the error is only logged;
                    // no message is shown to the user.
                    mProgressDialog.dismiss();
                    lnHome.setVisibility(View.INVISIBLE);
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                }
            });

        } else {
            // Without a network connection, no dialog or request is made; only the network alert
            // is shown.
            if (getContext() != null)
                AppUtils.displayAlertErrorNetwork(getContext());
        }
    }

    /**
     * Builds tooltip 102 above the login button. It closes on a touch inside or outside, or after
     * 3000 ms, and appears after an 800 ms activation delay plus a 300 ms show delay. The second
     * maxWidth replaces the first, so a 1080-pixel-wide screen caps the tooltip at 540 pixels.
     */
    private void LoginDialog() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Tooltip.Builder builder = new Tooltip.Builder(102)
                .anchor(loginFloatingActionButton, Tooltip.Gravity.TOP)
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(true, false)
                        .outsidePolicy(true, false), 3000L)
                .activateDelay(800)
                .showDelay(300)
                .text("Login to view")
                .maxWidth(600)
                .maxWidth(metrics.widthPixels / 2)
                .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                .typeface(AppUtils.getTypeface(getActivity()))
                .withArrow(true)
                .withStyleId(R.style.StyleToolTripContact)
                .withOverlay(true);
        Tooltip.make(getActivity(), builder.build()).show();
    }

    /**
     * Adds one text slide per ad, using its title as both the caption and the "extra" bundle
     * value, its URL as the image, and this fragment as the click listener.
     */
    private void createListAnimation() {
        // Stop auto cycling while slides are added
        mAdvertisementSlider.stopAutoCycle();

        // Based on the response attach images to the slider
        for (ImageInfo mImageInfo : arrayListAds) {
            Log.e(getClass().getSimpleName(), "URL " + mImageInfo.getURL());
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .description(mImageInfo.getTitle())
                    .image(mImageInfo.getURL())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", mImageInfo.getTitle());

            mAdvertisementSlider.addSlider(textSliderView);
        }

        // After all slides are added, the slider returns to the first slide, fades, puts its
        // indicator at the bottom center, and holds each slide for 4000 ms.
        mAdvertisementSlider.setCurrentPosition(0);
        mAdvertisementSlider.setPresetTransformer(SliderLayout.Transformer.Fade);
        mAdvertisementSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mAdvertisementSlider.setDuration(4000);
        mAdvertisementSlider.addOnPageChangeListener(this);

        // Start slider animation
        CountDownTimer countDownTimer = new CountDownTimer(800, 400) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                mAdvertisementSlider.startAutoCycle();
                mAdvertisementSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                mAdvertisementSlider.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void setupViewPagers(ViewPager viewPager) {
        // Uses the child fragment manager because the pages live inside this fragment rather than
        // directly in the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new GoldFragment(), "GoldFragment");
        adapter.addFragment(new SilverFragment(), "SilverFragment");
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0, true);
    }

    /**
     * Keeps page fragments and titles in two parallel lists in the order they were added, so list
     * index equals page position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is yet attached for the
            // position, so each list entry is used as the page itself.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }

    /**
     * The slider registers this fragment for page and click callbacks in createListAnimation;
     * these methods have empty bodies, so slide changes and taps have no effect here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Replaces the content of frameLayoutContent in the activity's fragment manager without adding
     * to the back stack, so pressing Back does not return to this screen.
     */
    public void replaceFragment() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayoutContent, fragment)
                .commit();
    }
}
