/*
 * Logs a customer in with two chained calls. login checks the fields and posts them to getToken.
 * When the answer holds an access_token, it stores the token, credentials, role and login flags in
 * SessionVacation. getCustomerDetails then loads the booking into SessionVacation, and with flag
 * true showSection swaps this fragment for the requested section. The progress dialog opened in
 * login stays up across both calls; it is closed by showSection, or when the token call fails or
 * is refused. The token callbacks check isAdded before using the activity, whereas
 * getCustomerDetails works from the Context it was given.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.CustomerLogin.CustomerDetailList;
import com.jaldatra.nebula.Model.CustomerLogin.CustomerDetails;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.util.SetDateFormat;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Thailand customer's login: the user name and password buy a token (/API/Token), the
 * customer's booking is stored in SessionVacation, and the section named by the "Section"
 * argument (a drawer title: My Trips, Support, else Home) takes this screen's place.
 * getCustomerDetails also serves instances that are never shown: it refreshes the stored customer
 * from the Context alone.
 */
public class CustomerLoginFragment extends Fragment {

    EditText userNameEditText, passwordEditText;
    /**
     * Created only in login, so it is null on an instance that never ran login; dismissProgress
     * checks for that.
     */
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_login, container, false);
        userNameEditText = view.findViewById(R.id.customer_login_user_name);
        passwordEditText = view.findViewById(R.id.customer_login_password);
        view.findViewById(R.id.customer_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return view;
    }

    void login() {
        // The user name is trimmed but the password is not, so any leading or trailing spaces in
        // the password are sent.
        final String userName = userNameEditText.getText().toString().trim();
        final String password = passwordEditText.getText().toString();
        // Checks run in the order user name, password, network. The first failure marks its field
        // or shows a message, and no request is sent.
        if (userName.isEmpty()) {
            userNameEditText.setError(getString(R.string.customer_user_name_empty));
            userNameEditText.requestFocus();
            return;
        }
        if (password.isEmpty()) {
            passwordEditText.setError(getString(R.string.password_empty));
            passwordEditText.requestFocus();
            return;
        }
        if (!NetworkChangeReceiver.isInternetPresent) {
            AppUtils.displayNetworkErrorMessage(getActivity());
            return;
        }
        // Not cancelable, so the user cannot close it while the token and details calls are still
        // pending.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.show();
        APIInterface apiInterface = APIClientCustomer.getClient(getActivity()).create(APIInterface.class);
        // The third argument is the grant type. The access_token and error_description fields read
        // below follow the OAuth 2.0 token response.
        apiInterface.getToken(userName, password, "password").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Once the fragment is detached, getActivity would be null, so nothing is stored
                // or shown.
                if (!isAdded()) {
                    return;
                }
                JsonObject body = response.body();
                // Success needs all three: HTTP 200, a parsed body and an access_token field.
                // Anything else, such as a refused login whose body is null, goes to the refusal
                // message.
                if (response.code() == 200 && body != null && body.has("access_token")) {
                    SessionVacation sessionVacation = new SessionVacation(getActivity());
                    sessionVacation.setAccessTokenHoliday(body.get("access_token").getAsString());
                    sessionVacation.setCustomerLoginID(userName);
                    sessionVacation.setPassword(password);
                    // The role is optional; when it is missing, null is stored.
                    sessionVacation.sharePreferenceUserRole(body.has("role") ? body.get("role").getAsString() : null);
                    sessionVacation.setCustomerLogout(false);
                    // From here on APIClientCustomer sends the token.
                    sessionVacation.setCustomerLogin(true);
                    // The dialog is left open here; getCustomerDetails with flag true ends in
                    // showSection, which closes it.
                    getCustomerDetails(getActivity(), true);
                } else {
                    dismissProgress();
                    AppUtils.displayErrorMessage(getActivity(), refusal(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                if (isAdded()) {
                    dismissProgress();
                    AppUtils.displayServiceUnavailableMessage(getActivity());
                }
            }
        });
    }

    /** The server's reason for refusing the login, else the screen's own. */
    private String refusal(Response<JsonObject> response) {
        try {
            // A null errorBody, an unreadable body or non-JSON text throws and is caught, which
            // falls back to the screen's string. optString gives "" for a missing key, so the
            // isEmpty check covers that case too.
            String description = new JSONObject(response.errorBody().string()).optString("error_description");
            if (!description.isEmpty()) {
                return description;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR : " + e.getMessage());
        }
        return getString(R.string.customer_login_refused);
    }

    /**
     * Loads the logged-in customer's booking (/API/Holidays/GetCustomerDetail) into SessionVacation:
     * the details JSON read back as HolidayCustomerDetails, the booking's state as the confirmation
     * message, name, gender, seller, sale id, package, amount and dates. Needs only ctx. With flag
     * (the login itself) the Section is shown afterwards.
     */
    public void getCustomerDetails(final Context ctx, final boolean flag) {
        // Built from ctx rather than getActivity, so the call works on an instance that was never
        // attached. Until showSection, the callbacks use only ctx, sessionVacation and flag.
        final SessionVacation sessionVacation = new SessionVacation(ctx);
        APIInterface apiInterface = APIClientCustomer.getClient(ctx).create(APIInterface.class);
        apiInterface.getCustomerDetails().enqueue(new Callback<CustomerDetails>() {
            @Override
            public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
                CustomerDetails body = response.body();
                // Data is stored only for HTTP 200 with status 1 and non-null data; any other
                // answer leaves the previously stored customer as it was.
                if (response.code() == 200 && body != null && body.getStatusCode() == 1 && body.getData() != null) {
                    CustomerDetailList details = body.getData();
                    // The whole details object is kept as JSON, as well as the separate fields set
                    // below.
                    sessionVacation.setCustomerDetails(new Gson().toJson(details));
                    sessionVacation.setCustomerConfirmationMessage(body.getMessage());
                    sessionVacation.setCustomerName(details.getCustomerName());
                    sessionVacation.setGender(details.getGender());
                    sessionVacation.setMemberId(details.getIBOID());
                    sessionVacation.setProductSaleId(String.valueOf(details.getProductSaleID()));
                    // The entry number is set from the same getProductSaleID value as the sale id.
                    sessionVacation.setEntryNo(String.valueOf(details.getProductSaleID()));
                    sessionVacation.setPackageName(details.getProductName());
                    sessionVacation.setPackageAmount(String.valueOf(details.getInstallmentAmount()));
                    sessionVacation.setBookingDate(date(details.getCreatedate()));
                    sessionVacation.setPackageDate(date(details.getArrivalDate()));
                    sessionVacation.setPaymentDate(date(details.getClearDate()));
                    sessionVacation.setCustomerAddress(details.getAddress());
                    Config.CUSTOMER_LOGIN_ID = sessionVacation.getCustomerLoginID();
                } else if (flag && body != null && (body.getStatusCode() == -1 || body.getStatusCode() == -2)) {
                    AppUtils.displayServiceUnavailableMessage(ctx);
                } else if (flag && body != null) {
                    AppUtils.displayErrorMessage(ctx, body.getMessage());
                }
                // With flag, the section is shown after any answer, so the login still moves on
                // even when the details could not be loaded.
                if (flag) {
                    showSection();
                }
            }

            @Override
            public void onFailure(Call<CustomerDetails> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                // A network failure also moves on to the section, with no message shown.
                if (flag) {
                    showSection();
                }
            }
        });
    }

    /** dd-MM-yyyy of a server date, "" for none. */
    private static String date(Long seconds) {
        // The null check comes first, so a missing value never reaches the unboxing comparison.
        // For example, null gives "" and 0 gives "".
        return seconds == null || seconds <= 0 ? "" : SetDateFormat.SetGmtTime(seconds);
    }

    /** Puts the section the login was asked for in this screen's place. */
    void showSection() {
        dismissProgress();
        // The dialog is closed before the isAdded check, so it closes even when the fragment has
        // been detached; getString and getActivity below need it attached.
        if (!isAdded()) {
            return;
        }
        // The "Section" argument is compared with the drawer strings. A missing argument or any
        // other title falls through to HomeFragment, which takes the activity's title instead of
        // the section name.
        String section = getArguments() != null ? getArguments().getString("Section") : null;
        Fragment next;
        String title = section;
        if (getString(R.string.nav_my_trip).equals(section)) {
            next = new MyTrips();
        } else if (getString(R.string.nav_support).equals(section)) {
            next = new CustomerSupport();
        } else {
            next = new HomeFragment();
            title = getString(R.string.title_activity_navigation);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutContent, next).commit();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
