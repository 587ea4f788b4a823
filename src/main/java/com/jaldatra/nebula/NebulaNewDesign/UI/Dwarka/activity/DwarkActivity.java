/*
 * Hosts the Dwarka section as a navigation drawer whose entries swap fragments into one content
 * container. The landing fragment comes from the "frgToLoad" extra. Menu selections and the Back
 * key then change the shared fragment field and call replaceFragment to show it. Login state lives
 * in SessionVacationDwarka: it decides whether My Trips or the login fragment is shown, and it
 * sets the label of the login/logout drawer item. Customer details are fetched over Retrofit into
 * that session, and logout clears the session and restarts this activity.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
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
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.CustomerLogin.CustomerDetailList;
import com.jaldatra.nebula.Model.CustomerLogin.CustomerDetails;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.CustomerLoginDwarkaFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.CustomerTermsAndConditionsDwarka;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.DwarkaAttractionsFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.DwarkaCustomerSupport;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.DwarkaDocumentFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.DwarkaHomeFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.MyTripsDwarka;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HolidayListActivity;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SessionVacationDwarka;
import com.jaldatra.nebula.util.SetDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DwarkActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    DrawerLayout drawer;
    Button loginButton;
    AsyncComplex asyncComplex;
    /**
     * Fragment chosen by the latest navigation step; replaceFragment shows whatever this holds, so
     * it must be set before each call.
     */
    private Fragment fragment = null;
    NavigationView navigationView;
    private ProgressDialog progressDialogBookingForm;
    String primaryID, user_name, password, bookingDate, packageName, packageId, packageAmount, packageDate, entryNo, password_;

    Menu nav_Menu;
    /**
     * Drawer item whose title and icon switch between login and logout; it is looked up before the
     * session exists, so updateLoginLogout can rely on it.
     */
    MenuItem nav_login;
    String redirect_param;
    Dialog loginDialog;
    EditText loginEditText, passwordEditText;
    String intentFragment;
    SessionVacationDwarka sessionVacationDwarka;
    String customerName;
    APIInterface mAPIInterface;
    /**
     * Data from the last successful customer-details response, copied field by field into the
     * session.
     */
    CustomerDetailList customerDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_dwarka);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's hamburger icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // Refreshes the login/logout item on every slide so its label matches the session,
        // including changes made by the login fragment, before the drawer is visible.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                updateLoginLogout();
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
        navigationView = (NavigationView) findViewById(R.id.nav_views);
        navigationView.setNavigationItemSelectedListener(this);
        nav_Menu = navigationView.getMenu();
        nav_login = nav_Menu.findItem(R.id.nav_login_logout);
        // The session must exist before updateLoginLogout runs; that method does nothing while the
        // session is null.
        sessionVacationDwarka = new SessionVacationDwarka(this);
        updateLoginLogout();
        // This activity might get started for different fragments, the id is being passed from the calling activity
        if (getIntent().getExtras() != null) {
            // The string from the caller names the fragment to show first; the switch below maps
            // "DwarkaHomeFragment" and "MyTripsFragment" to fragments.
            intentFragment = getIntent().getExtras().getString("frgToLoad");
        } else {
            // Default , in case there was no extra being passed
            intentFragment = "DwarkaHomeFragment";
        }

        // Set up the landing fragment
        switch (intentFragment) {
            case "DwarkaHomeFragment":
                fragment = new DwarkaHomeFragment();
                break;

            case "MyTripsFragment":
                // My Trips is gated on login: a logged-out user gets the login fragment, with the
                // My Trips title passed in its "Section" argument.
                if (sessionVacationDwarka.getCustomerLogin()) {

                    getSupportActionBar().setTitle(getResources().getString(R.string.nav_my_trip));
                    fragment = new MyTripsDwarka();
                } else {

                    getSupportActionBar().setTitle(getResources().getString(R.string.login));
                    fragment = new CustomerLoginDwarkaFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Section", getResources().getString(R.string.nav_my_trip));
                    fragment.setArguments(bundle1);
                }
                break;

            default:
                break;
        }
        replaceFragment();
        // Customer details are requested only when a login exists but the stored name is empty,
        // meaning the session has no profile yet.
        if (sessionVacationDwarka.getCustomerLogin() && sessionVacationDwarka.getCustomerName().equals("")) {
            getCustomerDetails();
        }
        if (sessionVacationDwarka.getCustomerLogin()) {
            // This fragment is never attached; it is created only to call its getCustomerDetails
            // with this activity and false.
            CustomerLoginDwarkaFragment customerLoginFragment = new CustomerLoginDwarkaFragment();
            customerLoginFragment.getCustomerDetails(this, false);
        }
    }

    //get Customer Details
    private void getCustomerDetails() {
        // The static flag from NetworkChangeReceiver gates the request; when it is false only a
        // network error is shown and no call is made.
        if (NetworkChangeReceiver.isInternetPresent) {

            final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            // The dialog can be cancelled by the user, which is why the response handler checks
            // isShowing before dismissing.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();

            mAPIInterface = APIClientCustomer.getClient(this).create(APIInterface.class);
            Call<CustomerDetails> call = mAPIInterface.getCustomerDetails();

            // enqueue runs the request off the main thread, and Retrofit on Android delivers both
            // callbacks back on the main thread, so they may touch views and dialogs.
            call.enqueue(new Callback<CustomerDetails>() {
                @Override
                public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    if (response.isSuccessful()) {
                        // isSuccessful accepts any 2xx, but only 200 is processed. A 204, for
                        // example, passes the outer check and then nothing happens.
                        if (response.code() == 200) {
                            int statusCode = response.body().getStatusCode();
                            // The body's status code decides the outcome: 1 stores the details, 0
                            // is ignored, and -1 or -2 show the service-unavailable message. Any
                            // other value is ignored.
                            if (statusCode == 1) {
                                customerDetailList = response.body().getData();
                                // The global login id is copied from the session so code that
                                // reads Config sees the current customer.
                                Config.CUSTOMER_LOGIN_ID = sessionVacationDwarka.getCustomerLoginID();
                                sessionVacationDwarka.setMemberId(customerDetailList.getIBOID());
                                // Server dates pass through SetDateFormat.SetGmtTime before
                                // storage, while the numeric amount and sale id are stored as
                                // their string forms.
                                sessionVacationDwarka.setPackageDate(SetDateFormat.SetGmtTime(customerDetailList.getArrivalDate()));
                                sessionVacationDwarka.setPackageAmount(String.valueOf(customerDetailList.getInstallmentAmount()));
                                sessionVacationDwarka.setBookingDate(SetDateFormat.SetGmtTime(customerDetailList.getCreatedate()));
                                sessionVacationDwarka.setEntryNo(String.valueOf(customerDetailList.getProductSaleID()));
                                sessionVacationDwarka.setCustomerName(customerDetailList.getCustomerName());
                                sessionVacationDwarka.setGender(customerDetailList.getGender());
                            } else if (response.body().getStatusCode() == 0) {

                            } else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2)
                                AppUtils.displayServiceUnavailableMessage(DwarkActivity.this);
                        }
                    } else {
                        // Any non-2xx response shows the same generic error.
                        AppUtils.displayErrorMessage(DwarkActivity.this, "Something went wrong!Please try again");
                    }

                }

                @Override
                public void onFailure(Call<CustomerDetails> call, Throwable t) {
                    // A transport failure is only logged, and the dialog is closed without a
                    // message to the user.
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                    mProgressDialog.dismiss();
                }
            });
        } else {
            AppUtils.displayNetworkErrorMessage(this);
        }
    }

    /**
     * Maps the tapped drawer item to a fragment, usually marking it checked and setting the
     * toolbar title. The content is replaced only when a fragment was chosen. The drawer always
     * closes, and returning true keeps the item shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            navigationView.setCheckedItem(R.id.nav_home);
            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_navigation));
            fragment = new DwarkaHomeFragment();
        } else if (id == R.id.nav_my_trips) {
            // Uses the same login gate as onCreate: when logged out, the login fragment is shown
            // with the My Trips title as its Section.
            if (sessionVacationDwarka.getCustomerLogin()) {
                navigationView.setCheckedItem(R.id.nav_my_trips);
                fragment = new MyTripsDwarka();
            } else {
                getSupportActionBar().setTitle(getResources().getString(R.string.login));
                fragment = new CustomerLoginDwarkaFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Section", getResources().getString(R.string.nav_my_trip));
                fragment.setArguments(bundle);
            }

        } else if (id == R.id.nav_gallery) {
            navigationView.setCheckedItem(R.id.nav_gallery);
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_gallery));
            fragment = new DwarkaAttractionsFragment();
        } else if (id == R.id.nav_videos) {
            navigationView.setCheckedItem(R.id.nav_videos);
            // The nav_videos item opens the documents fragment under the documents title.
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_documents));
            fragment = new DwarkaDocumentFragment();

        } else if (id == R.id.nav_terms_and_condition) {
            navigationView.setCheckedItem(R.id.nav_terms_and_condition);
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_t_and_c));
            fragment = new CustomerTermsAndConditionsDwarka();

        } else if (id == R.id.nav_support) {
            navigationView.setCheckedItem(R.id.nav_support);
            getSupportActionBar().setTitle(getResources().getString(R.string.nav_support));
            fragment = new DwarkaCustomerSupport();

        } else if (id == R.id.nav_share) {
            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_navigation));
            // Sharing leaves the current content in place by clearing fragment, so the null check
            // below skips replaceFragment.
            fragment = null;
            // Any exception from building or launching the chooser is swallowed, leaving the user
            // on the current screen.
            try {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Nebula Application");
                String sAux = "\nDownload Nebula Application from:\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.jaldatra.nebula&hl=en \n\n";
                i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }

        } else if (id == R.id.nav_login_logout) {
            // When logged in, this item logs out after confirmation and keeps the current content.
            // Otherwise it opens the login fragment with the home title as its Section.
            if (sessionVacationDwarka.getCustomerLogin()) {
                fragment = null;
                logOut();
            } else {
                getSupportActionBar().setTitle(getResources().getString(R.string.login));
                fragment = new CustomerLoginDwarkaFragment();

                Bundle bundle = new Bundle();
                bundle.putString("Section", getResources().getString(R.string.nav_home));
                fragment.setArguments(bundle);
            }
        }
        // Share and logout set fragment to null, and this check keeps that null away from
        // replaceFragment.
        if (fragment != null) {
            replaceFragment();
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Swaps the current fragment into the content container without adding to the back stack, so
     * Back never pops fragments; onBackPressed handles going home instead. The options menu is
     * then invalidated so it is rebuilt for the new screen.
     */
    private void replaceFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutContent, fragment).commit();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Asks for confirmation first; "No" just closes the dialog, and only "Yes" changes the
     * session.
     */
    void logOut() {
        new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_show)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        final Dialog dialog = new ProgressDialog(DwarkActivity.this, R.style.MyTheme);
                        // An Error thrown by show is ignored, and the rest of the logout still
                        // runs.
                        try {
                            dialog.show();
                        } catch (Error ignored) {
                        }
                        // The custom layout and transparent window replace the default progress
                        // look; they are applied after show.
                        dialog.setContentView(R.layout.progressdialog);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        // CLEAR_TOP with this same class replaces the current instance with a
                        // fresh one that reads the logged-out session.
                        Intent i = new Intent(getApplicationContext(), DwarkActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        sessionVacationDwarka.setCustomerLogout(true);
                        sessionVacationDwarka.setCustomerLogin(false);
                        startActivity(i);
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        // startActivity only queues the launch, so this clear and the Config reset
                        // finish before the new instance's onCreate reads the session.
                        sessionVacationDwarka.clear();
                        Config.CUSTOMER_LOGIN_ID = "";
                        Toast.makeText(getApplicationContext(), "Logout Successful", Toast.LENGTH_LONG).show();
                    }
                })
                .create()
                .show();
    }

    /**
     * Closes the booking progress dialog when the activity stops, so no dialog window stays
     * attached to a stopped activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialogBookingForm != null && progressDialogBookingForm.isShowing())
            progressDialogBookingForm.dismiss();
    }


    void updateLoginLogout() {
        // The guard covers calls made before onCreate has created the session.
        if (sessionVacationDwarka != null) {
            if (sessionVacationDwarka.getCustomerLogin()) {
                nav_login.setTitle(getResources().getString(R.string.nav_logout));
                nav_login.setIcon(getResources().getDrawable(R.drawable.ic_power_settings_new_white_24dp));
            } else {
                nav_login.setTitle(getResources().getString(R.string.nav_login));
                nav_login.setIcon(getResources().getDrawable(R.drawable.ic_person_name));
            }
        }
    }


    /**
     * Back works in three stages. An open drawer is closed first. If a non-home section is
     * checked, home is shown. Only from home does the activity finish and open the holiday list.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (navigationView.getMenu().findItem(R.id.nav_my_trips).isChecked() || navigationView.getMenu().findItem(R.id.nav_gallery).isChecked() || navigationView.getMenu().findItem(R.id.nav_videos).isChecked() || navigationView.getMenu().findItem(R.id.nav_support).isChecked() || navigationView.getMenu().findItem(R.id.nav_terms_and_condition).isChecked() || navigationView.getMenu().findItem(R.id.nav_support).isChecked()) {
            // Marking home checked means the next Back press reaches the final branch and leaves
            // the activity.
            navigationView.setCheckedItem(R.id.nav_home);
            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_navigation));
            fragment = new DwarkaHomeFragment();
            replaceFragment();
        } else {
            // super.onBackPressed finishes this activity, then HolidayListActivity is started;
            // CLEAR_TOP brings an existing instance forward and removes activities above it.
            super.onBackPressed();
            Intent i = new Intent(this, HolidayListActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }
}
