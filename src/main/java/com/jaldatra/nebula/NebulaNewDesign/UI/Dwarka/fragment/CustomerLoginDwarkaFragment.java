/*
 * A login takes two requests in a row: onClick checks the input and the connection, login asks for
 * a token, and on a customer role getCustomerDetails fetches the booking before openSection swaps
 * fragments. The dialog that login shows is dismissed in openSection or loginRefused, which are
 * the two places where a flagged details request ends. Each callback that touches the fragment
 * checks isAdded first, because a response can arrive after the fragment is detached and
 * getActivity is then null.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.CustomerLogin.CustomerDetailList;
import com.jaldatra.nebula.Model.CustomerLogin.CustomerDetails;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomerDwarka;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SessionVacationDwarka;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Dwarka customer's login: the user name and password are exchanged for a customer's token,
 * then the customer's booking is stored in SessionVacationDwarka and the section named by the
 * "Section" argument (My Trips, else Home) opens. A customer without a booking is not logged in.
 */
public class CustomerLoginDwarkaFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound in onCreateView and read in onClick on each tap.
     */
    EditText userNameEditText, passwordEditText;
    Button loginButton;
    /**
     * The "Section" argument; it stays null when there are no arguments, and openSection then
     * opens Home.
     */
    String section;
    /**
     * A new dialog is created on each login call, and the field is null until the first one, which
     * dismissProgress checks.
     */
    ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        View view = inflater.inflate(R.layout.customer_login_dwarka, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.login));
        if (getArguments() != null) {
            section = getArguments().getString("Section");
        }
        userNameEditText = (EditText) view.findViewById(R.id.login_user_name);
        passwordEditText = (EditText) view.findViewById(R.id.login_password);
        loginButton = (Button) view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The user name is trimmed but the password is not, so " ab " sends "ab" while spaces in a
        // password are kept.
        String userName = userNameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // Checks run in order: the first empty field gets the error and focus, and connectivity is
        // tested only once both are filled.
        if (userName.isEmpty()) {
            userNameEditText.setError(getString(R.string.customer_user_name_empty));
            userNameEditText.requestFocus();
        } else if (password.isEmpty()) {
            passwordEditText.setError(getString(R.string.password_empty));
            passwordEditText.requestFocus();
        } else if (!AppUtils.isOnline(getActivity())) {
            AppUtils.displayAlertErrorNetwork(getActivity());
        } else {
            login(userName, password);
        }
    }

    /**
     * userName is final because the token callback stores it in the session.
     */
    private void login(final String userName, String password) {
        mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        // Not cancelable, so the user cannot dismiss it while the request is running.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();

        // The literal "password" goes to getToken as a third argument along with the typed
        // credentials.
        APIClientCustomerDwarka.getClient(getActivity()).create(APIInterface.class)
                .getToken(userName, password, "password").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // After detach getActivity is null and getString would throw, so a late response
                // is dropped.
                if (!isAdded()) {
                    return;
                }
                // Retrofit leaves body null for a non-2xx response, so the check below tests it
                // before text reads it.
                JsonObject body = response.body();
                // Only a holiday customer's token logs in here; a member's is refused too.
                if (response.code() == 200 && body != null && "Customer".equals(text(body, "role"))) {
                    // The token is stored and the login flag set before the booking is known;
                    // getCustomerDetails resets the flag if that request fails or is refused.
                    SessionVacationDwarka sessionVacationDwarka = new SessionVacationDwarka(getActivity());
                    sessionVacationDwarka.setCustomerLoginID(userName);
                    sessionVacationDwarka.setAccessTokenHoliday(text(body, "access_token"));
                    sessionVacationDwarka.setCustomerLogin(true);
                    // flag true makes success open the section and makes failure undo the login.
                    getCustomerDetails(getActivity(), true);
                } else {
                    // Reached for a non-200 response, a null body, or a role that is missing or
                    // different; text returns null for a missing role, and "Customer".equals(null)
                    // is false.
                    loginRefused(getString(R.string.customer_login_refused));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                if (isAdded()) {
                    loginRefused(getString(R.string.error_service_unavailable));
                }
            }
        });
    }

    /**
     * Stores the logged-in customer's booking in SessionVacationDwarka, from ctx alone, so it also
     * works on an instance that is never shown. With flag (just logged in on this screen) the
     * section opens next, and a customer without a booking is logged out again.
     */
    public void getCustomerDetails(final Context ctx, final boolean flag) {
        // Built from ctx rather than getActivity, so the session is written even if this fragment
        // is not attached.
        final SessionVacationDwarka sessionVacationDwarka = new SessionVacationDwarka(ctx);
        APIClientCustomerDwarka.getClient(ctx).create(APIInterface.class).getCustomerDetails()
                .enqueue(new Callback<CustomerDetails>() {
            @Override
            public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
                // A statusCode of 1 means a booking was returned; any other code on a 200 is a
                // refusal whose message is shown when flag is set.
                if (response.code() == 200 && response.body().getStatusCode() == 1) {
                    CustomerDetailList customerDetailList = response.body().getData();
                    // Read back as HolidayCustomerDetails by My Trips.
                    sessionVacationDwarka.setCustomerDetails(new Gson().toJson(customerDetailList));
                    sessionVacationDwarka.setCustomerConfirmationMessage(response.body().getMessage());
                    sessionVacationDwarka.setCustomerName(customerDetailList.getCustomerName());
                    sessionVacationDwarka.setPackageName(customerDetailList.getProductName());
                    sessionVacationDwarka.setProductSaleId(String.valueOf(customerDetailList.getProductSaleID()));
                    sessionVacationDwarka.setMemberId(customerDetailList.getIBOID());
                    sessionVacationDwarka.setGender(customerDetailList.getGender());
                    sessionVacationDwarka.setCustomerAddress(customerDetailList.getAddress());
                    // The static Config field gets a copy of the login ID stored in the session
                    // during login.
                    Config.CUSTOMER_LOGIN_ID = sessionVacationDwarka.getCustomerLoginID();
                    // Without flag the booking is only refreshed in the session, and no screen
                    // changes.
                    if (flag) {
                        openSection();
                    }
                } else if (flag) {
                    sessionVacationDwarka.setCustomerLogin(false);
                    sessionVacationDwarka.clear();
                    // The message comes from the server on a 200 and is the internal-server text
                    // otherwise, so for example a 500 shows error_internal_server.
                    loginRefused(response.code() == 200 ? response.body().getMessage() : ctx.getString(R.string.error_internal_server));
                }
            }

            @Override
            public void onFailure(Call<CustomerDetails> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                // Here only the login flag is reset; clear is not called, as it is in the refused
                // case above.
                if (flag) {
                    sessionVacationDwarka.setCustomerLogin(false);
                    loginRefused(ctx.getString(R.string.error_service_unavailable));
                }
            }
        });
    }

    /** Replaces this screen by the section it was opened for. */
    private void openSection() {
        // Dismissed before the isAdded check, so the dialog goes away even when the fragment has
        // been detached.
        dismissProgress();
        if (!isAdded()) {
            return;
        }
        Fragment fragment;
        // The drawer's checked item is set to match the fragment that is about to be shown.
        NavigationView navigationView = (NavigationView) getActivity().findViewById(R.id.nav_views);
        // A null or unknown section fails this comparison and opens Home.
        if (getResources().getString(R.string.nav_my_trip).equals(section)) {
            navigationView.setCheckedItem(R.id.nav_my_trips);
            fragment = new MyTripsDwarka();
        } else {
            navigationView.setCheckedItem(R.id.nav_home);
            fragment = new DwarkaHomeFragment();
        }
        // Replaces this fragment without addToBackStack, so Back does not return to the login
        // screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutContent, fragment).commit();
    }

    /**
     * The dialog is always dismissed, but the message is shown only while the fragment is
     * attached.
     */
    private void loginRefused(String message) {
        dismissProgress();
        if (isAdded()) {
            AppUtils.displayErrorMessage(getActivity(), message);
        }
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * A missing key or a JSON null gives null; otherwise getAsString returns the value, so
     * {"role":"Customer"} gives "Customer".
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
