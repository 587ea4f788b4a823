/*
 * Hosts the drawer-based customer area: the activity picks a starting fragment from the
 * "frgToLoad" extra, swaps fragments in the content frame when drawer items are chosen, and keeps
 * the login/logout menu entry in step with the login flag held by SessionVacation. Navigation
 * always goes through the shared fragment field, which a handler sets before replaceFragment reads
 * it. Customer data comes back two ways: a Retrofit call whose callback stores profile fields in
 * the session, and an AsyncComplex task whose JSON result is parsed in processFinish under the
 * "CustomerLogin" tag. Logging out clears the session and restarts this activity.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.CustomerLogin.CustomerDetailList;
import com.jaldatra.nebula.Model.CustomerLogin.CustomerDetails;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.AttractionsFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerFAQs;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerLoginFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerSupport;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerTermsAndConditions;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.HolidayVideoListFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.HomeFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.MyTrips;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.ReviewsFragment;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.util.SetDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, AsyncResponse {

    /**
     * Fragment that the next replaceFragment call will show; handlers assign it first, and a null
     * value means the current screen stays.
     */
    private Fragment fragment = null;
    DrawerLayout drawer;
    Dialog loginDialog;
    Button loginButton;
    EditText loginEditText, passwordEditText;
    NavigationView navigationView;
    AsyncComplex asyncComplex;
    String user_name, password, redirect_param, packageId, intentFragment;
    /**
     * Values copied from the first element of the "Data" array in a successful CustomerLogin
     * response; only packageDate and customerName are written on to the session.
     */
    String password_,primaryID,packageName,packageDate,packageAmount,bookingDate,entryNo,customerName;
    Menu nav_Menu;
    MenuItem nav_login;
    SessionVacation sessionVacation;
    /**
     * Only ever dismissed in onStop, when it is non-null and showing.
     */
    private ProgressDialog progressDialogBookingForm;
    APIInterface mAPIInterface;
    /**
     * Holds the last successful profile payload from getCustomerDetails, whose fields are also
     * copied into the session.
     */
    CustomerDetailList customerDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);

        // Same view as drawer; this local is the one wired to the toggle and the slide listener.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Syncing after the listener is added makes the toolbar icon match the drawer's current
        // open or closed state.
        toggle.syncState();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Runs on every slide frame, so a login state changed while the drawer was shut is
                // shown in the menu as soon as it starts to open.
                NavigationActivity.this.updateLoginLogout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        navigationView = findViewById(R.id.nav_views);
        navigationView.setNavigationItemSelectedListener(this);

        nav_Menu = navigationView.getMenu();
        nav_login = nav_Menu.findItem(R.id.nav_login_logout);

        // The session must exist before updateLoginLogout and the fragment choice below, as both
        // read its login flag.
        sessionVacation = new SessionVacation(this);
        updateLoginLogout();

        if (getIntent().getExtras() != null) {
            // A missing "frgToLoad" key falls back to "HomeFragment", the same as having no extras
            // at all.
            intentFragment = getIntent().getExtras().getString("frgToLoad", "HomeFragment");
        } else {
            intentFragment = "HomeFragment";
        }
        // Map the requested fragment name to the fragment to show first
        String fragmentName = intentFragment;
        int fragmentIndex = -1;
        // The name's hashCode picks a case, and the equals check inside confirms the actual
        // string, so an unknown name leaves the index at -1.
        switch (fragmentName.hashCode()) {
            case -1491666190:
                if (fragmentName.equals("MyTripsFragment")) {
                    fragmentIndex = 2;
                }
                break;
            case -1467721231:
                if (fragmentName.equals("CustomerSupport")) {
                    fragmentIndex = 1;
                }
                break;
            case -589152145:
                if (fragmentName.equals("HomeFragment")) {
                    fragmentIndex = 0;
                }
                break;
        }

        // An index of -1 matches no case and leaves fragment as it was; index 2 turns into the
        // login screen when the customer is not logged in.
        switch (fragmentIndex) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new CustomerSupport();
                break;
            case 2:
                if (sessionVacation.getCustomerLogin()) {
                    getSupportActionBar().setTitle(getResources().getString(R.string.nav_my_trip));
                    fragment = new MyTrips();
                } else {
                    getSupportActionBar().setTitle(getResources().getString(R.string.login));
                    fragment = new CustomerLoginFragment();
                    Bundle head = new Bundle();
                    head.putString("Section", getResources().getString(R.string.nav_my_trip));
                    // The "Section" argument tells CustomerLoginFragment which section the login
                    // was asked for, here My Trips.
                    fragment.setArguments(head);
                }
        }
        replaceFragment();
        // The profile is fetched only when logged in and no customer name is stored yet, for
        // example right after a login that saved an empty name.
        if (sessionVacation.getCustomerLogin() && sessionVacation.getCustomerName().equals("")) {
            getCustomerDetails();
        }
        if (sessionVacation.getCustomerLogin()) {
            // This fragment is never added to the manager; only its getCustomerDetails is called
            // with this activity, so a logged-in start can send both this request and the one
            // above.
            CustomerLoginFragment customerLoginFragment = new CustomerLoginFragment();
            customerLoginFragment.getCustomerDetails(NavigationActivity.this, false);
        }
    }

    /**
     * Fetches the logged-in customer's profile and copies it into SessionVacation; with no network
     * it only shows the network error message and sends nothing.
     */
    private void getCustomerDetails() {
        if (NetworkChangeReceiver.isInternetPresent) {
            ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            // Cancelable, so the user can dismiss the spinner while the request keeps running; the
            // callbacks check before dismissing.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();
            mAPIInterface = APIClientCustomer.getClient(this).create(APIInterface.class);
            Call<CustomerDetails> mCall = mAPIInterface.getCustomerDetails();
            // Retrofit delivers these callbacks on the main thread, so they can touch dialogs and
            // the session directly.
            mCall.enqueue(new Callback<CustomerDetails>() {
                @Override
                public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    if (response.isSuccessful()) {
                        // isSuccessful accepts any 2xx code but only 200 is handled, so a 204
                        // reply closes the spinner and shows nothing.
                        if (response.code() == 200) {
                            // Status 1 stores the profile, 0 is ignored, and -1 or -2 show the
                            // service-unavailable message; any other status does nothing.
                            if (response.body().getStatusCode() == 1) {
                                customerDetailList = response.body().getData();
                                // The global login id is taken from the session, so it matches the
                                // id saved at login instead of anything in this response.
                                Config.CUSTOMER_LOGIN_ID = sessionVacation.getCustomerLoginID();
                                sessionVacation.setMemberId(customerDetailList.getIBOID());
                                // Arrival and creation dates go through SetGmtTime before saving,
                                // while the numeric amount and sale id are turned into strings.
                                sessionVacation.setPackageDate(SetDateFormat.SetGmtTime(customerDetailList.getArrivalDate()));
                                sessionVacation.setPackageAmount(String.valueOf(customerDetailList.getInstallmentAmount()));
                                sessionVacation.setBookingDate(SetDateFormat.SetGmtTime(customerDetailList.getCreatedate()));
                                sessionVacation.setEntryNo(String.valueOf(customerDetailList.getProductSaleID()));
                                sessionVacation.setCustomerName(customerDetailList.getCustomerName());
                                sessionVacation.setGender(customerDetailList.getGender());
                            } else if (response.body().getStatusCode() == 0) {

                            } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2) {
                                AppUtils.displayServiceUnavailableMessage(NavigationActivity.this);
                            }
                        }
                    } else {
                        // Non-2xx HTTP replies land here with a fixed message; network failures go
                        // to onFailure instead.
                        AppUtils.displayErrorMessage(NavigationActivity.this, "Something went wrong!Please try again");
                    }
                }

                @Override
                public void onFailure(Call<CustomerDetails> call, Throwable t) {
                    // Failures are only logged and the spinner closed; the session keeps whatever
                    // values it had.
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                    mProgressDialog.dismiss();
                }
            });

        } else {
            AppUtils.displayNetworkErrorMessage(NavigationActivity.this);
        }
    }

    /**
     * Sets the drawer's login entry title and icon from the session's login flag; the null check
     * covers calls made before onCreate assigns sessionVacation.
     */
    void updateLoginLogout() {
        if (sessionVacation != null) {
            if (sessionVacation.getCustomerLogin()) {
                nav_login.setTitle(getResources().getString(R.string.nav_logout));
                nav_login.setIcon(getResources().getDrawable(R.drawable.ic_power_settings_new_white_24dp));
            } else {
                nav_login.setTitle(getResources().getString(R.string.nav_login));
                nav_login.setIcon(getResources().getDrawable(R.drawable.ic_person_name));
            }
        }
    }

    /**
     * Asks for confirmation first; choosing No does nothing, and only Yes clears the session and
     * restarts this activity.
     */
    void logOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        builder.setTitle(R.string.logout).setMessage(R.string.logout_show).setNegativeButton(R.string.no, null).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                final ProgressDialog progressDialog = new ProgressDialog(NavigationActivity.this, R.style.MyTheme);
                // Showing is wrapped because a dialog may fail to show while the activity is
                // finishing; the steps below run either way.
                try {
                    progressDialog.show();
                } catch (Error ignored) {

                }
                // setContentView on a ProgressDialog takes effect only after show, which is why it
                // follows the show call.
                progressDialog.setContentView(R.layout.progressdialog);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Intent intent = new Intent(NavigationActivity.this.getApplicationContext(), NavigationActivity.class);
                intent.addFlags(67108864);
                // The logout and login flags are written before the restart so the new instance
                // reads a logged-out state in its onCreate.
                NavigationActivity.this.sessionVacation.setCustomerLogout(true);
                NavigationActivity.this.sessionVacation.setCustomerLogin(false);
                NavigationActivity.this.startActivity(intent);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The session is cleared and the global login id blanked after the restart has
                // been requested, then a toast confirms the logout.
                NavigationActivity.this.sessionVacation.clear();
                Config.CUSTOMER_LOGIN_ID = "";
                Toast.makeText(NavigationActivity.this.getApplicationContext(), "Logout Successful", Toast.LENGTH_LONG).show();
            }
        }).create().show();
    }

    /**
     * Back first closes an open drawer, then returns any non-home section to Home, and only from
     * Home leaves for HolidayListActivity.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (navigationView.getMenu().findItem(R.id.nav_my_trips).isChecked() ||
                navigationView.getMenu().findItem(R.id.nav_gallery).isChecked() ||
                navigationView.getMenu().findItem(R.id.nav_videos).isChecked() ||
                navigationView.getMenu().findItem(R.id.nav_reviews).isChecked() ||
                navigationView.getMenu().findItem(R.id.nav_terms_and_condition).isChecked() ||
                navigationView.getMenu().findItem(R.id.nav_faq).isChecked() ||
                navigationView.getMenu().findItem(R.id.nav_support).isChecked()) {
            // Checking Home here means the next back press reaches the final branch; the login
            // entry never becomes checked, so back from the login screen follows whichever item
            // was checked before.
            navigationView.setCheckedItem(R.id.nav_home);
            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_navigation));
            fragment = new HomeFragment();
            replaceFragment();
        } else {
            // The holiday list is started right after the default back handling, so leaving this
            // screen always lands on it.
            super.onBackPressed();
            Intent intent = new Intent(this, HolidayListActivity.class);
            intent.addFlags(67108864);
            startActivity(intent);
        }
    }

    /**
     * Each content item sets the checked item, the toolbar title and the fragment; share and
     * logout leave fragment null so the current screen stays.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            navigationView.setCheckedItem(R.id.nav_home);
            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_navigation));
            fragment = new HomeFragment();
        } else if (id == R.id.nav_my_trips) {
            navigationView.setCheckedItem(R.id.nav_my_trips);
            // My Trips needs a login; otherwise the login screen opens with the My Trips section
            // passed as its argument.
            if (sessionVacation.getCustomerLogin()) {
                getSupportActionBar().setTitle(getResources().getString(R.string.nav_my_trip));
                fragment = new MyTrips();
            } else {
                getSupportActionBar().setTitle(getResources().getString(R.string.login));
                fragment = new CustomerLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Section", getResources().getString(R.string.nav_my_trip));
                fragment.setArguments(bundle);
            }
        } else if (id == R.id.nav_gallery) {
            navigationView.setCheckedItem(R.id.nav_gallery);
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_gallery));
            fragment = new AttractionsFragment();
        } else if (id == R.id.nav_reviews) {
            navigationView.setCheckedItem(R.id.nav_reviews);
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_reviews));
            fragment = new ReviewsFragment();
        } else if (id == R.id.nav_terms_and_condition) {
            navigationView.setCheckedItem(R.id.nav_terms_and_condition);
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_t_and_c));
            fragment = new CustomerTermsAndConditions();
        } else if (id == R.id.nav_faq) {
            navigationView.setCheckedItem(R.id.nav_faq);
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_faq));
            fragment = new CustomerFAQs();
        } else if (id == R.id.nav_support) {
            navigationView.setCheckedItem(R.id.nav_support);
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_support));
            fragment = new CustomerSupport();
        } else if (id == R.id.nav_share) {
            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_navigation));
            fragment = null;
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", "Nebula Application");
                String storeLink = "https://play.google.com/store/apps/details?id=com.jaldatra.nebula&hl=en";
                String shareText = "\n" + "Download Nebula Application from:" + "\n\n" +
                        storeLink + " \n\n";
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception ignored) {

            }
        } else if (id == R.id.nav_login_logout) {
            // When logged in the entry logs out through the confirmation dialog; otherwise it
            // opens the login screen with the Home section as its argument.
            if (sessionVacation.getCustomerLogin()) {
                fragment = null;
                logOut();
            } else {
                getSupportActionBar().setTitle(getResources().getString(R.string.login));
                fragment = new CustomerLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Section", getResources().getString(R.string.nav_home));
                fragment.setArguments(bundle);
            }
        } else if (id == R.id.nav_videos) {
            navigationView.setCheckedItem(R.id.nav_videos);
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_videos));
            fragment = new HolidayVideoListFragment();
        }
        // Only a non-null fragment is swapped in, while the drawer closes for every item;
        // returning true shows the tapped item as selected.
        if (fragment != null) {
            replaceFragment();
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces whatever is in the content frame with the fragment field; the caller must set that
     * field first, and the commit runs later rather than at once.
     */
    private void replaceFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frameLayoutContent, fragment).commit();
        // Invalidating makes the options menu rebuild for the newly shown fragment.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Starts a login request tagged "CustomerLogin"; this activity is set as the receiver, so the
     * result comes back through processFinish below.
     */
    private void callAPI(String params) {
        asyncComplex = new AsyncComplex(this, params, "CustomerLogin", false);
        asyncComplex.asyncResponse = this;
        StartAsyncTaskInParallel(asyncComplex);
    }

    /**
     * Parses the login reply: status 1 shows My Trips and saves the login, 0 shows the server
     * message and Home, -1 shows a retry toast and Home, and other codes change nothing.
     */
    @Override
    public void processFinish(String output, String tag) {
        String result = output;
        // A null output becomes a fixed text that is not JSON, so the parse below throws, the
        // exception is only printed, and the screen stays as it was.
        if (output == null) {
            result = "THERE WAS AN ERROR";
        }

        output = result.toString();
        Log.i("INFO", "response :" + output);
        if (tag.equals("CustomerLogin")) {
            try {
                JSONObject responseObject = new JSONObject(output);
                String statusCode = responseObject.getString("Statuscode");
                String message = responseObject.get("Message").toString();
                if (statusCode.equals("1")) {
                    // The My Trips screen is shown before the data is read, so a reply with an
                    // empty "Data" array throws after the switch and the session keeps its old
                    // login state.
                    getSupportActionBar().setTitle(getResources().getString(R.string.nav_my_trip));
                    fragment = new MyTrips();
                    replaceFragment();
                    JSONArray dataArray = responseObject.getJSONArray("Data");
                    JSONObject dataObject = dataArray.getJSONObject(0);

                    if (loginDialog != null && loginDialog.isShowing()) {
                        loginDialog.dismiss();
                    }

                    // The login id and password saved here come from fields filled before the
                    // request, not from the reply.
                    this.sessionVacation.setCustomerLoginID(this.user_name);
                    this.sessionVacation.setPassword(this.password);
                    this.sessionVacation.setCustomerLogin(true);
                    this.primaryID = dataObject.getString("PrimaryID").toString();
                    this.password_ = dataObject.getString("Password").toString();
                    this.packageName = dataObject.getString("PackageName").toString();
                    // isNull catches a missing key or a JSON null; for example "ArrivalDate": null
                    // stores an empty package date instead of the text "null".
                    if (dataObject.isNull("ArrivalDate")) {
                        this.packageDate = "";
                    } else {
                        this.packageDate = dataObject.getString("ArrivalDate").toString();
                    }

                    this.packageAmount = dataObject.getString("InvestmentAmount").toString();
                    if (dataObject.isNull("Entrydate")) {
                        this.bookingDate = "";
                    } else {
                        this.bookingDate = dataObject.getString("Entrydate").toString();
                    }

                    this.entryNo = dataObject.getString("Entryno").toString();
                    this.customerName = dataObject.getString("CustomerName").toString();
                    // Of the parsed values only the package date and customer name reach the
                    // session; the rest stay in this activity's fields.
                    this.sessionVacation.setPackageDate(this.packageDate);
                    this.sessionVacation.setCustomerName(this.customerName);
                } else if (statusCode.equals("0")) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    fragment = new HomeFragment();
                    replaceFragment();
                } else if (statusCode.equals("-1")) {
                    Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
                    fragment = new HomeFragment();
                    replaceFragment();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * From API 11 the task runs on the shared thread pool, so it runs alongside other AsyncTasks
     * instead of waiting in the default serial queue; older versions use plain execute.
     */
    @TargetApi(11)
    private void StartAsyncTaskInParallel(AsyncComplex task) {
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    /**
     * Dismissing the booking-form dialog here keeps it from staying attached to a window that is
     * no longer visible.
     */
    protected void onStop() {
        super.onStop();
        Log.i("INFO", "call for onStop");
        if (progressDialogBookingForm != null && progressDialogBookingForm.isShowing()) {
            progressDialogBookingForm.dismiss();
        }
    }

}
