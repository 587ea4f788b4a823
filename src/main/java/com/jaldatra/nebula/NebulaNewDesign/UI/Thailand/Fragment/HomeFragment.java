/*
 * Runs a home screen that combines a currency converter, a server-loaded list of holiday packages
 * and an advertisement slider. onCreate builds the session and the Retrofit API interface.
 * onCreateView binds the views, fills both currency spinners from one string-array resource, and
 * starts doGetHolidayPackageList. A successful package load then calls doGetAdvertisementImages,
 * whose list createListAnimation turns into slides. A spinner change runs setCurrencyTransfer,
 * which maps names to codes and calls doCurrencyConversion; that request stores a rate in
 * currentCurrency and calls textChangeCurrency, which each later edit reuses with the cached rate.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jzvd.AVLoadingIndicatorView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.NebulaNewDesign.Model.AdvertisementImageList;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayPackageList;
import com.jaldatra.nebula.NebulaNewDesign.Model.ImageInfo;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageInfo;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.PackageDetailsActivity;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.tooltipCustom.Tooltip;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.jaldatra.nebula.util.SessionVacation;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves the retry text, the swap icon, the two spinner-opening icons and the login
 * button, branching on view id. The fragment also registers itself on the slides and the slider in
 * createListAnimation, for slide clicks and page changes.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ViewPagerEx.OnPageChangeListener, BaseSliderView.OnSliderClickListener {

    //Views Resource
    private Spinner spinnerFrom, spinnerTo;
    /**
     * Made visible only after a rate response has been parsed in doCurrencyConversion; nothing in
     * this class hides it again.
     */
    private CoordinatorLayout home_coordinatorLayout;
    /**
     * Filled by createListAnimation from arrayListAds. Its auto-cycling is stopped in onCreateView
     * and onStop, and restarted by onStart only when ads have been loaded.
     */
    private SliderLayout mAdvertisementSlider;
    /**
     * isFirst stays true until the first rate response is parsed. While it is true,
     * doCurrencyConversion builds its progress dialog without showing it, so the conversions fired
     * during start-up run without a blocking spinner.
     */
    private boolean isFirst = true, isRecentChange = false;
    /**
     * Shows arrayListHoliday through a fresh HolidayPackageAdapter set on every successful package
     * load.
     */
    private RecyclerView recyclerViewHolidayPackage;

    //Arrays
    private ArrayList<String> arrayListFromCurrency, arrayListTempCurrency, arrayListToCurrency;
    /**
     * Both arrays come from the same string-array resource, so a position means the same currency
     * in either spinner; the collision swap in the spinner listeners and the swap button rely on
     * that.
     */
    private String[] arrayFromCurrency, arrayToCurrency;

    //View resources
    private ImageView imgPerformSpinnerClickFrom, imgPerformSpinnerClickTo, imgCurrencyTransfer, imgFromCurrency, imgToCurrency;

    //Api Interface
    APIInterface mAPIInterface;

    //EditText
    private EditText txtFromCurrency, txtToCurrency;

    //TextView
    private TextView txtRetry, txtDisplayFromCurrencyLabel, txtDisplayToCurrencyLabel;

    //Array and list
    ArrayList<ImageInfo> arrayListAds = new ArrayList<>();
    /**
     * Backing list for HolidayPackageAdapter, cleared and refilled on each successful package
     * response so repeated loads do not duplicate rows.
     */
    ArrayList<PackageInfo> arrayListHoliday = new ArrayList<>();

    //ArrayAdapter
    private ArrayAdapter<CharSequence> adapterFromCurrency, adapterToCurrency;

    //FloatingActionButton
    private FloatingActionButton loginFloatingActionButton;

    //ToolTip
    private Tooltip.ClosePolicy mClosePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME;

    //Session
    SessionVacation sessionVacation;

    // Declaring
    private static Fragment fragment;

    //ScrollView
    private ScrollView scrollViewHoliday;

    //String and Double
    private String strFromCurrency = "INR", strToCurrency = "Thai Baht";
    /**
     * Multiplier from the source currency to the target currency, replaced by the value read from
     * each rate response. Until one arrives the start value applies, so typing 100 gives 100 ×
     * 0.52 = 52 in textChangeCurrency.
     */
    private Double currentCurrency = 0.52;
    /**
     * Loaded into imgTestCache in onCreateView. onBindViewHolder later overwrites this field with
     * each bound package's background URL, which does not change the image already requested.
     */
    String imgTestUrl = Config.TESTING_API + "/Content/Mobile/Holidays/ic_background_thailand_package.jpg";

    //Views
    private LinearLayout llRetry, lnHome;

    //Card View
    private CardView cardViewCurrency;

    //Image View
    ImageView imgTestCache;

    /**
     * Inflates the home layout and wires every view before returning it. The To adapter must be
     * set before setSelection(1), and the spinner listeners depend on both adapters holding the
     * same names in the same order. The package request at the end needs mAPIInterface, built
     * earlier in onCreate, and lnHome, bound a few lines above.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_page, container, false);

        //Setting Activity Header
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_navigation));
        Fresco.initialize(getActivity());
        mAdvertisementSlider = view.findViewById(R.id.sliderShowcase);
        // Keeps the slider still until createListAnimation has added slides and started cycling
        // after its short timer.
        mAdvertisementSlider.stopAutoCycle();
        cardViewCurrency = view.findViewById(R.id.cardViewCurrency);
        txtRetry = view.findViewById(R.id.txtRetry);
        llRetry = view.findViewById(R.id.llRetry);
        lnHome = view.findViewById(R.id.ln_home);
        txtRetry.setOnClickListener(this);
        scrollViewHoliday = view.findViewById(R.id.scrollViewHoliday);
        loginFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.login);
        recyclerViewHolidayPackage = view.findViewById(R.id.recyclerViewHolidayPackage);
        // A vertical, non-reversed list, one package card under another.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewHolidayPackage.setLayoutManager(manager);
        recyclerViewHolidayPackage.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list scrolls together with the enclosing
        // scrollViewHoliday instead of handling its own scroll gestures.
        recyclerViewHolidayPackage.setNestedScrollingEnabled(false);
        arrayListFromCurrency = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_currency_name)));
        // Plain reference assignment: arrayListTempCurrency and arrayListFromCurrency are the same
        // list object, so a change through either name shows in both.
        arrayListTempCurrency = arrayListFromCurrency;
        arrayListToCurrency = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_currency_name)));
        // arrayFromCurrency is read straight from the resource, while arrayToCurrency is filled
        // from the list copy; both end with the same names in the same order.
        arrayFromCurrency = getResources().getStringArray(R.array.array_currency_name);
        arrayToCurrency = new String[arrayListToCurrency.size()];
        // toArray writes into the presized array when it is large enough and returns it, so
        // arrayToCurrency keeps one slot per currency name.
        arrayToCurrency = arrayListToCurrency.toArray(arrayToCurrency);
        txtFromCurrency = (EditText) view.findViewById(R.id.txtFromCurrency);
        txtToCurrency = (EditText) view.findViewById(R.id.txtToCurrency);
        txtFromCurrency.setTypeface(AppUtils.getTypeface(getActivity()));
        txtToCurrency.setTypeface(AppUtils.getTypeface(getActivity()));
        spinnerFrom = (Spinner) view.findViewById(R.id.spinnerFrom);
        spinnerTo = (Spinner) view.findViewById(R.id.spinnerTo);
        imgFromCurrency = (ImageView) view.findViewById(R.id.imgFromCurrency);
        imgToCurrency = (ImageView) view.findViewById(R.id.imgToCurrency);
        imgCurrencyTransfer = (ImageView) view.findViewById(R.id.imgCurrencyTransfer);
        home_coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.home_coordinatorLayout);
        txtDisplayFromCurrencyLabel = (TextView) view.findViewById(R.id.txtDisplayFromCurrencyLabel);
        txtDisplayToCurrencyLabel = (TextView) view.findViewById(R.id.txtDisplayToCurrencyLabel);
        // Overrides both getView and getDropDownView so the app typeface applies to the closed
        // spinner and to each row of its drop-down. The cast to TextView requires spinner_item's
        // root view to be a TextView.
        adapterFromCurrency = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item, arrayFromCurrency) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                return v;
            }
        };
        spinnerFrom.setAdapter(adapterFromCurrency);
        loginFloatingActionButton.setOnClickListener(this);
        // A customer who is not logged in gets a tooltip pointing at the login button; logged-in
        // customers see no hint.
        if (!new SessionVacation(getActivity()).getCustomerLogin()) {
            LoginDialog();
        }
            adapterToCurrency = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item, arrayToCurrency) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                    return v;
                }
            };
        spinnerTo.setAdapter(adapterToCurrency);
        // Puts To on position 1 while From stays on 0, so the converter starts with two different
        // currencies.
        spinnerTo.setSelection(1);
        imgCurrencyTransfer.setOnClickListener(this);
        // When the new From position equals the current To position, To is moved to the position
        // From held before, so the pair swaps instead of matching. Example: From 0, To 1, user
        // picks From 1; To is set to 0. setCurrencyTransfer then records the new positions and
        // requests a rate.
        spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(getClass().getSimpleName(), " FROM VALUE " + tempFrom);
                if (position == spinnerTo.getSelectedItemPosition()) {
                    spinnerTo.setSelection(tempFrom);
                    tempFrom = position;
                }
                setCurrencyTransfer(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Mirror of the From listener: if To lands on From's position, From is moved to To's
        // previous position. Example: From 0, To 1, user picks To 0; From becomes 1, then a
        // conversion is requested.
        spinnerTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == spinnerFrom.getSelectedItemPosition()) {
                    spinnerFrom.setSelection(tempTo);
                    tempTo = position;
                }
                setCurrencyTransfer(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each finished edit of the source amount recalculates through textChangeCurrency with the
        // cached rate; no request is made while typing.
        txtFromCurrency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                textChangeCurrency();
            }
        });

        // These icons open their spinner's drop-down through performClick, forwarded from onClick.
        imgPerformSpinnerClickTo = (ImageView) view.findViewById(R.id.imgPerformSpinnerClickTo);
        imgPerformSpinnerClickFrom = (ImageView) view.findViewById(R.id.imgPerformSpinnerClickFrom);
        imgPerformSpinnerClickFrom.setOnClickListener(this);
        imgPerformSpinnerClickTo.setOnClickListener(this);
        imgTestCache = view.findViewById(R.id.imgTestCache);

        // The package request builds dialogs and checks connectivity from the activity, so it
        // starts only while one is attached.
        if (getActivity() != null) {
            doGetHolidayPackageList(getActivity());
        }
        Log.d("Image:", "" + imgTestUrl);

        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk;
        // the placeholder shows until the image is ready.
        Glide.with(getActivity()).load(imgTestUrl)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nebula_placeholder_land)
                .into(imgTestCache);

        return view;
    }

    /**
     * Builds tooltip 102 above the login floating button, with an overlay, an arrow, the app
     * typeface and a slow floating animation. The display metrics supply the screen width so the
     * width can be limited to half of it, e.g. 540 pixels on a 1080-pixel-wide screen.
     */
    private void LoginDialog() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        Tooltip.make(getActivity(),
                new Tooltip.Builder(102)
                        .anchor(loginFloatingActionButton, Tooltip.Gravity.TOP)
                        .closePolicy(new Tooltip.ClosePolicy()
                                .insidePolicy(true, false)
                                .outsidePolicy(true, false), 3000)
                        .activateDelay(800)
                        .showDelay(300)
                        .text("Login to view")
                        .maxWidth(600)
                        .maxWidth(metrics.widthPixels / 2)
                        .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                        .typeface(AppUtils.getTypeface(getActivity()))
                        .withArrow(true)
                        .withStyleId(R.style.StyleToolTripContact)
                        .withOverlay(true)
                        .build()
        ).show();

    }

    /**
     * Runs before onCreateView, so the session and mAPIInterface already exist when onCreateView
     * starts the package request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionVacation = new SessionVacation(getActivity());
        mAPIInterface = APIClientCustomer.getClient(getActivity()).create(APIInterface.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stops slide cycling while the fragment is not visible.
     */
    @Override
    public void onStop() {
        mAdvertisementSlider.stopAutoCycle();
        super.onStop();
    }

    /**
     * Restarts cycling only if ads have arrived; before that the slider has no slides, and
     * createListAnimation starts it itself once they load.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!arrayListAds.isEmpty()) {
            mAdvertisementSlider.startAutoCycle();
        }
    }

    /**
     * A retry click falls through the if into the switch, but the switch has no case for txtRetry,
     * so retry only reloads packages and requests a fresh rate.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.txtRetry) {
            if (getActivity() != null) {
                doGetHolidayPackageList(getActivity());
            }
            // Runs even with no activity attached, after any package reload has been started.
            doCurrencyConversion();
        }

        switch (view.getId()) {
            case R.id.imgCurrencyTransfer:
                setCurrencyTransfer(true);
                break;
            case R.id.imgPerformSpinnerClickFrom:
                spinnerFrom.performClick();
                break;
            case R.id.imgPerformSpinnerClickTo:
                spinnerTo.performClick();
                break;
            // Opens the login screen in place of this fragment, first changing the action bar
            // title to the login string.
            case R.id.login:
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.login));
                fragment = new CustomerLoginFragment();

                Bundle args = new Bundle();
                // The login fragment receives a "Section" argument holding the my-trip navigation
                // title.
                args.putString("Section", getResources().getString(R.string.nav_my_trip));
                fragment.setArguments(args);
                replaceFragment();
                break;
        }
    }

    /**
     * Swaps the static fragment field into frameLayoutContent, so the field must be set first, as
     * the login case does. No back-stack entry is added, so back navigation does not return to
     * this fragment through this transaction.
     */
    public void replaceFragment() {
        getActivity().
                getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayoutContent, fragment).commit();

    }

    /**
     * Zeroes the rate, sets the source to "1" and clears the target, then requests a new rate.
     * Setting the source text fires the watcher, so textChangeCurrency runs once with the zeroed
     * rate before the request.
     */
    private void refreshContent() {
        currentCurrency = 0.00;
        txtFromCurrency.setText("1");
        txtToCurrency.setText(null);
        doCurrencyConversion();
    }

    /**
     * Divides the source amount by the current rate and stores the quotient as the new rate.
     * Example: 100 with rate 0.52 shows about 192.31 and leaves currentCurrency near 192.31. With
     * empty input it shows 1 / rate, about 1.92. A zero rate makes the division Infinity, and
     * non-numeric text makes parseDouble throw NumberFormatException.
     */
    private void sameSelectionSwipe() {
        if (txtFromCurrency.getText().toString().trim().length() > 0) {
            Double currency = (Double.parseDouble(txtFromCurrency.getText().toString().trim()) / currentCurrency);
            txtToCurrency.setText("" + AppUtils.round2(currency));
            currentCurrency = currency;

            txtDisplayFromCurrencyLabel.setText(txtFromCurrency.getText() + " " + spinnerFrom.getSelectedItem().toString() + " equals ");
            txtDisplayToCurrencyLabel.setText(txtToCurrency.getText().toString() + " " + spinnerTo.getSelectedItem().toString());
        } else {
            txtToCurrency.setText(null);
            txtDisplayFromCurrencyLabel.setText(" 1 " + spinnerFrom.getSelectedItem().toString() + " equals ");
            txtDisplayToCurrencyLabel.setText(AppUtils.round2(1 / currentCurrency) + " " + spinnerTo.getSelectedItem().toString());
        }
    }

    /**
     * Spinner positions captured at the start of each setCurrencyTransfer call; the listeners move
     * the other spinner back to these when both pick the same currency, and the swap button
     * exchanges them.
     */
    private int tempFrom = 0, tempTo = 0;

    /**
     * Records both positions, sets each field's hint to its currency name, and maps the names to a
     * rate code and icon. With false it requests a rate at once. With true it only exchanges the
     * selections, and the listeners then run the false path.
     */
    private void setCurrencyTransfer(boolean isCurrencyTransfer) {

        tempFrom = spinnerFrom.getSelectedItemPosition();
        tempTo = spinnerTo.getSelectedItemPosition();
        txtFromCurrency.setHint(spinnerFrom.getSelectedItem().toString());
        txtToCurrency.setHint(spinnerTo.getSelectedItem().toString());


        // Only the three names compared here change the codes and icons; any other name leaves the
        // previous code and icon in place.
        if (spinnerFrom.getSelectedItem().toString().equalsIgnoreCase("Indian Rupee")) {
            strFromCurrency = "INR";
            imgFromCurrency.setImageResource(R.drawable.ic_indian_rupee);
        } else if (spinnerFrom.getSelectedItem().toString().equalsIgnoreCase("Thai Baht")) {
            strFromCurrency = "THB";
            imgFromCurrency.setImageResource(R.drawable.ic_thai_baht);
        } else if (spinnerFrom.getSelectedItem().toString().equalsIgnoreCase("US Dollar")) {
            strFromCurrency = "USD";
            imgFromCurrency.setImageResource(R.drawable.ic_doller_sign);
        }

        if (spinnerTo.getSelectedItem().toString().equalsIgnoreCase("Indian Rupee")) {
            strToCurrency = "INR";
            imgToCurrency.setImageResource(R.drawable.ic_indian_rupee);
        } else if (spinnerTo.getSelectedItem().toString().equalsIgnoreCase("Thai Baht")) {
            strToCurrency = "THB";
            imgToCurrency.setImageResource(R.drawable.ic_thai_baht);
        } else if (spinnerTo.getSelectedItem().toString().equalsIgnoreCase("US Dollar")) {
            strToCurrency = "USD";
            imgToCurrency.setImageResource(R.drawable.ic_doller_sign);
        }

        if (isCurrencyTransfer) {
            // Swapping the selections triggers the listeners, which run the conversion
            spinnerFrom.setSelection(tempTo);
            spinnerTo.setSelection(tempFrom);
        } else {
            doCurrencyConversion();
        }
    }

    /**
     * For two different currencies the target is the source amount times currentCurrency; for
     * example 250 at 0.52 gives about 130, shown as "250 Indian Rupee equals …" if those names are
     * selected. Empty input shows the rate for one unit. Same currencies copy the source text
     * unchanged.
     */
    private void textChangeCurrency() {
        if (!spinnerFrom.getSelectedItem().toString().contentEquals(spinnerTo.getSelectedItem().toString())) {
            if (txtFromCurrency.getText().toString().trim().length() > 0) {

                // Text that is not a number makes parseDouble throw NumberFormatException here.
                Double currency = (Double.parseDouble(txtFromCurrency.getText().toString().trim()) * currentCurrency);
                txtToCurrency.setText("" + AppUtils.round2(currency));

                txtDisplayFromCurrencyLabel.setText(txtFromCurrency.getText() + " " + spinnerFrom.getSelectedItem().toString() + " equals ");
                txtDisplayToCurrencyLabel.setText(txtToCurrency.getText().toString() + " " + spinnerTo.getSelectedItem().toString());

            } else {
                // No amount entered: the target is cleared and the labels show the one-unit rate,
                // e.g. "1 Indian Rupee equals 0.52 Thai Baht" before any response.
                txtToCurrency.setText(null);
                txtDisplayFromCurrencyLabel.setText(" 1 " + spinnerFrom.getSelectedItem().toString() + " equals ");
                txtDisplayToCurrencyLabel.setText(AppUtils.round2(currentCurrency) + " " + spinnerTo.getSelectedItem().toString());
            }
        } else {
            txtToCurrency.setText(txtFromCurrency.getText());

            txtDisplayFromCurrencyLabel.setText(txtFromCurrency.getText() + " " + spinnerFrom.getSelectedItem().toString() + " equals ");
            txtDisplayToCurrencyLabel.setText(txtToCurrency.getText().toString() + " " + spinnerTo.getSelectedItem().toString());

        }

        // The currency card is shown after every recalculation, whichever branch ran.
        cardViewCurrency.setVisibility(View.VISIBLE);
    }
    //******************** Retrofit *************************************//

    /**
     * To get latest currency
     */
    private void doCurrencyConversion() {
        // A rate is requested only for two different currencies. Otherwise the target field
        // mirrors the source text.
        if (!spinnerFrom.getSelectedItem().toString().contentEquals(spinnerTo.getSelectedItem().toString())) {

            // A new dialog is built on each call; the callbacks below capture it to dismiss it.
            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            if (!isFirst) {
                mProgressDialog.show();
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            // A transparent window background leaves only the custom progressdialog layout
            // visible.
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The home content stays hidden until a response arrives or the device is found
            // offline. onFailure hides it again.
            lnHome.setVisibility(View.GONE);

            if (AppUtils.isOnline(getActivity())) {
                // The rate is requested for the source code, and the response holds a Data.rate
                // object keyed by currency code; the value under the target code becomes
                // currentCurrency.
                mAPIInterface.getCurrentCurrency(strFromCurrency).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {

                                lnHome.setVisibility(View.VISIBLE);

                                try {
                                    String object = response.body().toString();
                                    JSONObject obj = new JSONObject(object).getJSONObject("Data").getJSONObject("rate");

                                    Log.d("INFO", "Call for new json:-" + obj);

                                    // Cleared on the first parsed response, so later conversions
                                    // show the progress dialog.
                                    isFirst = false;

                                    currentCurrency = obj.getDouble(strToCurrency);

                                    // Recalculates the target at once with the new rate, so the
                                    // user need not edit the amount.
                                    textChangeCurrency();

                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }

                                    home_coordinatorLayout.setVisibility(View.VISIBLE);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        } else {
                            // A non-successful HTTP answer closes the dialog, shows the content
                            // again and opens the empty-view popup.
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            lnHome.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                PopupEmptyView.DisplayEmptyDialog(getActivity(), -1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        lnHome.setVisibility(View.GONE);
                        Log.d(getClass().getSimpleName(), "ERROR " + t.getMessage());
                    }
                });
            } else {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Offline: the content is shown again and the network error message appears
                // instead of a request.
                lnHome.setVisibility(View.VISIBLE);
                AppUtils.displayNetworkErrorMessage(getActivity());
            }
        } else {
            txtToCurrency.setText(txtFromCurrency.getText());
        }
    }

    /**
     * To get all advertisement image list
     */
    private void doGetAdvertisementImages() {

        // Without an activity or a connection no request is made; the offline branch further down
        // runs only while a context is still available.
        if (getActivity() != null && AppUtils.isOnline(getActivity())) {

            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            lnHome.setVisibility(View.GONE);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The dialog is dismissed right after being configured, so this request runs without a
            // visible progress dialog.
            mProgressDialog.dismiss();

            mAPIInterface.getAdvertisementList().enqueue(new Callback<AdvertisementImageList>() {
                @Override
                public void onResponse(Call<AdvertisementImageList> call, Response<AdvertisementImageList> response) {
                    // A fragment that has left its activity has nothing to show the answer in.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            // Status 1 means success; -1 and -2 show the service-unavailable
                            // message; any other status shows the server's own message.
                            if (response.body().getStatuscode() == 1) {

                                // Clearing first keeps a repeated load from duplicating ads in
                                // arrayListAds.
                                arrayListAds.clear();
                                mProgressDialog.dismiss();
                                lnHome.setVisibility(View.VISIBLE);
                                arrayListAds.addAll(response.body().getData());
                                createListAnimation();

                            } else if (response.body().getStatuscode() == -1 || response.body().getStatuscode() == -2) {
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
                public void onFailure(Call<AdvertisementImageList> call, Throwable t) {
                    mProgressDialog.dismiss();
                    lnHome.setVisibility(View.VISIBLE);
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                }
            });
        } else if (getContext() != null) {
            // Offline: an alert is shown, the retry row appears and the package list is hidden, so
            // txtRetry can start both loads again.
            AppUtils.displayAlertErrorNetwork(getContext());
            llRetry.setVisibility(View.VISIBLE);
            recyclerViewHolidayPackage.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {


    }

    /**
     * To execute Animation on slider for advertisement
     */
    private void createListAnimation() {
        // Cycling is stopped while slides are added, and restarted when the timer below finishes.
        mAdvertisementSlider.stopAutoCycle();

        // Adds one text slide per ad, showing its title over its image scaled to fit, with the
        // title also stored in the slide's bundle under "extra".
        for (ImageInfo name : arrayListAds) {
            Log.e(getClass().getSimpleName(), "URL " + name.getURL());

            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView.description(name.getTitle())
                    .image(name.getURL())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name.getTitle());
            mAdvertisementSlider.addSlider(textSliderView);
        }
        // Starts at the first slide with the fade transformer and the indicator centred at the
        // bottom.
        mAdvertisementSlider.setCurrentPosition(0);
        mAdvertisementSlider.setPresetTransformer(SliderLayout.Transformer.Fade);
        mAdvertisementSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Passed to the slider library as its slide duration, in milliseconds.
        mAdvertisementSlider.setDuration(4000);
        mAdvertisementSlider.addOnPageChangeListener(this);

        // Waits 800 ms, ticking every 400 ms with nothing done per tick, then starts cycling,
        // switches to the default transformer and makes the slider visible.
        new CountDownTimer(800, 400) {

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

    /**
     * To get Holiday package list
     *
     * @param context
     */
    private void doGetHolidayPackageList(Context context) {

        // Offline, no request is made; the else branch shows the retry row instead of the list.
        if (AppUtils.isOnline(context)) {

            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            lnHome.setVisibility(View.GONE);
            // show() comes before setContentView so the custom progress layout replaces the
            // content the dialog sets up when first shown.
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The list is shown and the retry row hidden before the request, undoing an earlier
            // offline state.
            recyclerViewHolidayPackage.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.GONE);

            // Requested with the fixed arguments 2 and 8.
            mAPIInterface.getHolidayPackageList(2, 8).enqueue(new Callback<HolidayPackageList>() {
                @Override
                public void onResponse(Call<HolidayPackageList> call, Response<HolidayPackageList> response) {
                    // Dismissed before any check, so every response path closes the dialog,
                    // including a detached fragment.
                    mProgressDialog.dismiss();
                    if (getActivity() == null) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body().getStatuscode() == 1) {
                                arrayListHoliday.clear();
                                arrayListHoliday.addAll(response.body().getData());
                                // Scrolls the holiday scroll view towards x 500, y 1500 pixels
                                // once the packages arrive.
                                scrollViewHoliday.smoothScrollTo(500, 1500);
                                HolidayPackageAdapter adapter = new HolidayPackageAdapter();
                                recyclerViewHolidayPackage.setAdapter(adapter);
                                // The ad request is chained here, so ads load only after a
                                // successful package response.
                                doGetAdvertisementImages();
                                cardViewCurrency.setVisibility(View.VISIBLE);
                                mProgressDialog.dismiss();
                                llRetry.setVisibility(View.GONE);
                                lnHome.setVisibility(View.VISIBLE);
                            } else if (response.body().getStatuscode() == -1 || response.body().getStatuscode() == -2) {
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
                public void onFailure(Call<HolidayPackageList> call, Throwable t) {
                    // A failed call closes the dialog, hides the home content and only logs the
                    // error.
                    mProgressDialog.dismiss();
                    lnHome.setVisibility(View.GONE);
                    Log.e(getClass().getSimpleName(), "ERROR " + t.getLocalizedMessage());
                }
            });
        } else {
            // Shows the network alert with the fragment's context and swaps the list for the retry
            // row.
            AppUtils.displayAlertErrorNetwork(getContext());
            llRetry.setVisibility(View.VISIBLE);
            recyclerViewHolidayPackage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Reads arrayListHoliday directly. Each successful load sets a new adapter instance, which is
     * how the list picks up new data without notify calls.
     */
    private class HolidayPackageAdapter extends RecyclerView.Adapter<HolidayPackageAdapter.HolidayPackageHolder> {
        @Override
        public HolidayPackageAdapter.HolidayPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dashboard_trip_details, parent, false);
            return new HolidayPackageAdapter.HolidayPackageHolder(view);
        }

        @Override
        public void onBindViewHolder(final HolidayPackageAdapter.HolidayPackageHolder holder, int position) {
            PackageInfo info = arrayListHoliday.get(position);
            // The loading indicator is shown for each bind and hidden by either Glide callback
            // below, after success or failure.
            holder.aviLoadingPackageBackground.setVisibility(View.VISIBLE);

            // Overwrites imgTestUrl with this package's background URL, so the field ends up
            // holding the last bound row's URL.
            imgTestUrl = info.getBackgroundImage();

            Glide.with(getActivity()).load(info.getBackgroundImage())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nebula_placeholder_land)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false from both callbacks lets Glide still set the loaded
                        // image or its error drawable on the target.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.aviLoadingPackageBackground.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.aviLoadingPackageBackground.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.imgPackageBackground);
            holder.txtPackageTitle.setText(info.getName());
            holder.txtStayDay.setText(info.getDayDuration());
            holder.txtPackageDesc.setText(info.getDescription());


            // Up to three amenities and two cities are shown; the places a package has no entry
            // for are left empty, as a recycled holder may still show another package's.
            if (info.getAmentites().size() > 0) {
                // Slot one is set only inside the size check; slots two and three use their own
                // size tests. Example: two amenities fill entries 0 and 1 and blank slot three,
                // while zero amenities skip the block, so slot one keeps what it last showed.
                holder.txtAmenityTitle1.setText(info.getAmentites().get(0).getTitle());
                holder.txtAmenityDesc1.setText(info.getAmentites().get(0).getAmentite());
                holder.txtAmenityTitle2.setText(info.getAmentites().size() > 1 ? info.getAmentites().get(1).getTitle() : "");
                holder.txtAmenityDesc2.setText(info.getAmentites().size() > 1 ? info.getAmentites().get(1).getAmentite() : "");
                holder.txtAmenityTitle3.setText(info.getAmentites().size() > 2 ? info.getAmentites().get(2).getTitle() : "");
                holder.txtAmenityDesc3.setText(info.getAmentites().size() > 2 ? info.getAmentites().get(2).getAmentite() : "");
            }

            if (info.getCities().size() > 0) {
                // Example: one city fills city one and blanks city two; zero cities skip the block
                // and leave city one as it was.
                holder.txtCityOne.setText(info.getCities().get(0).getName());
                holder.txtCityOneStayTime.setText(info.getCities().get(0).getStayDays());
                holder.txtCityTwo.setText(info.getCities().size() > 1 ? info.getCities().get(1).getName() : "");
                holder.txtCityTwoStayTime.setText(info.getCities().size() > 1 ? info.getCities().get(1).getStayDays() : "");
            }

            // Starts PackageDetailsActivity with no extras, so the started screen is given nothing
            // about which package was tapped.
            holder.txtMoreDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PackageDetailsActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list, which is refilled before each new adapter is set.
            return arrayListHoliday.size();
        }

        /**
         * Looks up every row view once per inflated card so binding does not repeat findViewById
         * for recycled rows.
         */
        public class HolidayPackageHolder extends RecyclerView.ViewHolder {
            CardView cardViewPackage;
            ImageView imgPackageBackground;
            AVLoadingIndicatorView aviLoadingPackageBackground;
            TextView txtPackageTitle, txtStayDay, txtPackageDesc;
            TextView txtSeasonOneTitle, txtStartDateSeasonOne, txtEndDateSeasonOne;
            TextView txtSeasonTwoTitle, txtStartDateSeasonTwo, txtEndDateSeasonTwo;
            TextView txtAmenityTitle1, txtAmenityDesc1;
            TextView txtAmenityTitle2, txtAmenityDesc2;
            TextView txtAmenityTitle3, txtAmenityDesc3;
            TextView txtCityOne, txtCityOneStayTime, txtCityTwo, txtCityTwoStayTime;
            TextView txtMoreDetails;
            LinearLayout llSeasonOne, llSeasonTwo;

            public HolidayPackageHolder(View itemView) {
                super(itemView);
                cardViewPackage = (CardView) itemView.findViewById(R.id.card_view);
                imgPackageBackground = (ImageView) itemView.findViewById(R.id.imgPackageBackground);
                aviLoadingPackageBackground = (AVLoadingIndicatorView) itemView.findViewById(R.id.aviLoadingPackageBackground);
                txtPackageTitle = (TextView) itemView.findViewById(R.id.txtPackageTitle);
                txtStayDay = (TextView) itemView.findViewById(R.id.txtStayDay);
                txtPackageDesc = (TextView) itemView.findViewById(R.id.txtPackageDesc);
                txtSeasonOneTitle = (TextView) itemView.findViewById(R.id.txtSeasonOneTitle);
                txtStartDateSeasonOne = (TextView) itemView.findViewById(R.id.txtStartDateSeasonOne);
                txtEndDateSeasonOne = (TextView) itemView.findViewById(R.id.txtEndDateSeasonOne);
                txtSeasonTwoTitle = (TextView) itemView.findViewById(R.id.txtSeasonTwoTitle);
                txtStartDateSeasonTwo = (TextView) itemView.findViewById(R.id.txtStartDateSeasonTwo);
                txtEndDateSeasonTwo = (TextView) itemView.findViewById(R.id.txtEndDateSeasonTwo);
                txtAmenityTitle1 = (TextView) itemView.findViewById(R.id.txtAmenityTitle1);
                txtAmenityDesc1 = (TextView) itemView.findViewById(R.id.txtAmenityDesc1);
                txtAmenityTitle2 = (TextView) itemView.findViewById(R.id.txtAmenityTitle2);
                txtAmenityDesc2 = (TextView) itemView.findViewById(R.id.txtAmenityDesc2);
                txtAmenityTitle3 = (TextView) itemView.findViewById(R.id.txtAmenityTitle3);
                txtAmenityDesc3 = (TextView) itemView.findViewById(R.id.txtAmenityDesc3);
                txtCityOne = (TextView) itemView.findViewById(R.id.txtCityOne);
                txtCityOneStayTime = (TextView) itemView.findViewById(R.id.txtCityOneStayTime);
                txtCityTwo = (TextView) itemView.findViewById(R.id.txtCityTwo);
                txtCityTwoStayTime = (TextView) itemView.findViewById(R.id.txtCityTwoStayTime);
                txtMoreDetails = (TextView) itemView.findViewById(R.id.txtMoreDetails);
                llSeasonOne = (LinearLayout) itemView.findViewById(R.id.llSeasonOne);
                llSeasonTwo = (LinearLayout) itemView.findViewById(R.id.llSeasonTwo);
            }
        }
    }


}
