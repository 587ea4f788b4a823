/*
 * Shows the Dwarka customer support screen: a greeting with the logged-in customer's name or
 * "Guest", a contact-us dialog whose addresses, phone numbers and emails open the dialer or a mail
 * chooser, and a background image fetched from the server. Lifecycle callbacks (onCreateView,
 * onResume, setUserVisibleHint) all refresh the greeting from SessionVacationDwarka. A tap on the
 * modify row opens CustomerChangeRequest for a logged-in customer, or swaps in the login fragment.
 * processFinish handles the "CustomerLogin" reply from AsyncComplex, storing login and package
 * details in the session before the change request screen is used.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.NebulaNewDesign.Model.BackgroundImage;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerLoginFragment;
import com.jaldatra.nebula.NebulaNewDesign.Utils.CustomLayout;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.gui.CustomerChangeRequest;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SessionVacationDwarka;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DwarkaCustomerSupport extends Fragment implements View.OnClickListener,AsyncResponse {

    LinearLayout modifyLinearLayout;

    TextView nameTextView, contactTextView;

    View view, view_check, view_two;

    LinearLayout lnCustomerSupport;

    String API_URL = null;

    private CustomLayout lnCustomerSupportDwarka;
    private APIInterface mAPIInterface;

    ArrayList<String> listState = new ArrayList<>();

    TextView ahmaddrerssTextView, ahmphoneTextView, ahmtollTextView,
            ahmemailTextView, hayaddrerssTextView, hayphoneTextView,
            hayphonetwoTextView, hayemailTextView;

    /**
     * Session store read for the login flag and customer name, and written by processFinish after
     * a successful login; it is null until onCreateView runs.
     */
    SessionVacationDwarka sessionVacation;


    LinearLayout Stateahay,Stateahmedabad;


    Spinner State;

    String user_name;

    String password,packageId;

    String primaryID,entryNo;

    /**
     * Only dismissed here, in processFinish, when it is non-null and still showing after a
     * successful login.
     */
    Dialog loginDialog;

    String password_encoded, password_, bookingDate;

    LinearLayout faqsLinearLayout;

    Button loginButton;

    /**
     * Package and customer details copied out of the first "Data" entry of a successful login
     * reply.
     */
    String packageName, packageDate, packageAmount,customerName;

    EditText loginEditText, passwordEditText;

    BottomNavigationView bottomNavigationView;

    Boolean isRefreshed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.nav_support));

        // Retrofit service used by customerSupportDwarkaGetBackground; it must exist before that
        // call below.
        mAPIInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        sessionVacation = new SessionVacationDwarka(getActivity());
        view = inflater.inflate(R.layout.customer_support, container, false);

        modifyLinearLayout = (LinearLayout) view.findViewById(R.id.modifybookinglayout);
        // The modify row starts hidden, so its click listener set below only fires if something
        // makes the row visible again.
        modifyLinearLayout.setVisibility(View.GONE);

        nameTextView = (TextView) view.findViewById(R.id.customer_name_support);
        contactTextView = (TextView) view.findViewById(R.id.contact_us_support);

        view_check = (View) view.findViewById(R.id.view);
        view_two = (View) view.findViewById(R.id.view_two);
        lnCustomerSupport = (LinearLayout) view.findViewById(R.id.ln_customer_support);
        // The same view as lnCustomerSupport, held as a CustomLayout so Picasso can load the
        // fetched background straight into it.
        lnCustomerSupportDwarka = (CustomLayout) view.findViewById(R.id.ln_customer_support);
        view_check.setVisibility(View.GONE);
        view_two.setVisibility(View.GONE);
        if (sessionVacation.getCustomerLogin()) {
            nameTextView.setText("Hi "+sessionVacation.getCustomerName());
        } else {
            nameTextView.setText("Hi "+"Guest");
        }

        customerSupportDwarkaGetBackground();

        modifyLinearLayout.setOnClickListener(this);
        contactTextView.setOnClickListener(this);

        // Any device above API 9 gets a thread policy that permits everything, including network
        // work on the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView, so the null check on sessionVacation stops the
        // greeting update until the view exists. sessionVacation is assigned just before
        // nameTextView is looked up in onCreateView, so a non-null session means the text view is
        // set.
        if (isVisibleToUser) {
            // This is called on your fragment while it's displaying
            if (sessionVacation != null) {
                if (sessionVacation.getCustomerLogin()) {
                    nameTextView.setText("Hi "+sessionVacation.getCustomerName());
                } else {
                    nameTextView.setText("Hi "+"Guest");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the greeting when the screen comes back, so a login or name change made
        // elsewhere shows up without recreating the view.
        if (sessionVacation != null) {
            if (sessionVacation.getCustomerLogin()) {
                nameTextView.setText("Hi "+sessionVacation.getCustomerName());
            } else {
                nameTextView.setText("Hi "+"Guest");
            }
        }
    }


    /**
     * Target of replaceFragment; it must be assigned before that call, because the transaction
     * reads this field.
     */
    Fragment fragment = null;
    AsyncComplex asyncComplex;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.modifybookinglayout:

                // A logged-in customer goes straight to the change request activity. Anyone else
                // sees the login fragment, with "Section" set to the support title in its
                // arguments so that fragment is told which section opened it.
                if (sessionVacation.getCustomerLogin()) {
                    startActivity(new Intent(getContext(), CustomerChangeRequest.class));
                } else {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.login));
                    fragment = new CustomerLoginFragment();
                    Bundle args1 = new Bundle();
                    args1.putString("Section", getResources().getString(R.string.nav_support));
                    fragment.setArguments(args1);
                    replaceFragment();
                }
                break;
            case R.id.contact_us_support:

                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new dialog is built on each tap, and the listeners below are bound to the
                // views of that dialog only.
                final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_DeviceDefault_Light_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = inflater.inflate(R.layout.support_dwarka_contact_us, null);
                dialog.setContentView(dialogView);

                // Copies the window's current attributes, then widens the dialog to the full
                // screen width, keeps its height fitted to the content and centres it.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);

                 Stateahay = (LinearLayout) dialogView.findViewById(R.id.hay_vacation_show);
                 Stateahmedabad = (LinearLayout) dialogView.findViewById(R.id.ahmedabad_vacation_show);
                Stateahay.setVisibility(View.VISIBLE);
                Stateahmedabad.setVisibility(View.VISIBLE);
                State = (Spinner) dialogView.findViewById(R.id.State);
                Stateahay.setVisibility(View.VISIBLE);
                Stateahmedabad.setVisibility(View.VISIBLE);
                // Both office sections stay visible and the state spinner is hidden, so every
                // contact detail is shown at once.
                State.setVisibility(View.GONE);
                hayaddrerssTextView = (TextView) dialogView.findViewById(R.id.address_contact);
                hayphoneTextView = (TextView) dialogView.findViewById(R.id.phone_contact_one);
                hayphonetwoTextView = (TextView) dialogView.findViewById(R.id.phone_contact_two);
                hayemailTextView = (TextView) dialogView.findViewById(R.id.email_contact);

                ahmaddrerssTextView = (TextView) dialogView.findViewById(R.id.address_contact_ahmedabad);
                ahmphoneTextView = (TextView) dialogView.findViewById(R.id.phone_contact_ahmedabad);
                ahmtollTextView = (TextView) dialogView.findViewById(R.id.toll_contact_ahmedabad);
                ahmemailTextView = (TextView) dialogView.findViewById(R.id.email_contact_ahmedabad);

                hayemailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent Email = new Intent(Intent.ACTION_SEND);
                        Email.setType("plain/text");
                        //  To -  you can add a array of emails too
                        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact_south@travel-desk.example"});
                        // setType replaces the earlier "plain/text" type, so the chooser offers
                        // apps that handle "message/rfc822", which are mail clients.
                        Email.setType("message/rfc822");
                        startActivity(Intent.createChooser(Email, "Send mail..."));

                    }
                });
                hayphoneTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only fills in the number in the dialer and waits for the
                        // user to place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:+91 00 0000 0001"));
                        startActivity(intent);
                    }
                });
                hayphonetwoTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:+91 00 0000 0002"));
                        startActivity(intent);
                    }
                });
                ahmphoneTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:+91 00 0000 0003"));
                        startActivity(intent);
                    }
                });
                ahmtollTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:1800 000 0000"));
                        startActivity(intent);
                    }
                });
                ahmemailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent Email = new Intent(Intent.ACTION_SEND);
                        Email.setType("plain/text");
                        //  To -  you can add a array of emails too
                        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@travel-desk.example"});
                        Email.setType("message/rfc822");
                        startActivity(Intent.createChooser(Email, "Send mail..."));
                    }
                });

                dialog.show();

                break;

        }
    }

    /**
     * Replaces whatever is in frameLayoutContent with the fragment field and commits without
     * adding to the back stack.
     */
    private void replaceFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutContent, fragment).commit();
    }

    private void callAPI(String url) {
        // The "CustomerLogin" tag passed here is the one processFinish checks, and setting
        // asyncResponse to this fragment routes the result there.
        asyncComplex = new AsyncComplex(getActivity(), url, "CustomerLogin", false);
        asyncComplex.asyncResponse = this;
        StartAsyncTaskInParallel(asyncComplex);

    }

    @Override
    public void processFinish(String output, String tag) {
        // A null reply becomes a fixed text that is not valid JSON, so the JSONObject constructor
        // below throws. The catch block logs the trace and the user sees no message.
        if (output == null) {
            output = "THERE WAS AN ERROR";
        }
        String result = output.toString();
        Log.i("INFO", "response :" + result);
        if (tag.equals("CustomerLogin")) {

            try {
                JSONObject objJson = new JSONObject(result);
                String statusCode = objJson.getString("Statuscode");
                String message = objJson.get("Message").toString();

                // Status "1" means success. "0" shows the server's Message in a toast, "-1" shows
                // a generic retry toast, and any other code does nothing.
                if (statusCode.equals("1")) {

                    JSONArray dataJSonArray = objJson.getJSONArray("Data");
                    // Only the first element of "Data" is read. An empty array makes
                    // getJSONObject(0) throw, which lands in the catch block before any session
                    // value is written.
                    JSONObject jsonObjData = dataJSonArray.getJSONObject(0);

                    if (loginDialog != null && loginDialog.isShowing()) {
                        loginDialog.dismiss();

                    }

                    // The change request activity is requested first, and the session values are
                    // written afterwards in this same call. The session takes the user_name and
                    // password fields of this fragment, not the values from the reply.
                    startActivity(new Intent(getContext(), CustomerChangeRequest.class));
                    sessionVacation.setCustomerLoginID(user_name);
                    sessionVacation.setPassword(password);
                    sessionVacation.setCustomerLogin(true);

                    // getString throws on a missing key, so a reply lacking PrimaryID, Password,
                    // PackageName, InvestmentAmount, Entryno or CustomerName stops the parse
                    // partway. Session values set before the missing key stay saved.
                    primaryID = jsonObjData.getString("PrimaryID").toString();
                    password_ = jsonObjData.getString("Password").toString();
                    packageName = jsonObjData.getString("PackageName").toString();

                    // check date of arrrival is null or not
                    if (jsonObjData.isNull("ArrivalDate")) {
                        packageDate = "";
                    } else {
                        packageDate = jsonObjData.getString("ArrivalDate").toString();
                    }

                    packageAmount = jsonObjData.getString("InvestmentAmount").toString();
                    // Same rule for the booking date: absent or null becomes "".
                    if (jsonObjData.isNull("Entrydate")) {
                        bookingDate = "";
                    } else {
                        bookingDate = jsonObjData.getString("Entrydate").toString();
                    }
                    entryNo = jsonObjData.getString("Entryno").toString();
                    customerName  =  jsonObjData.getString("CustomerName").toString();

                    // Only the arrival date and the customer name reach the session. The other
                    // parsed values stay in this fragment's fields.
                    sessionVacation.setPackageDate(packageDate);
                    sessionVacation.setCustomerName(customerName);

                } else if (statusCode.equals("0")) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } else if (statusCode.equals("-1")) {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(AsyncComplex asyncComplex) {
        // From Honeycomb on, plain execute() runs tasks one at a time on a single background
        // thread. Passing THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks.
        // Older devices fall back to execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncComplex.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncComplex.execute();
    }

    private void customerSupportDwarkaGetBackground() {

        // If the receiver's static flag says there is no connection, no request is sent and the
        // layout keeps its default background.
        if (NetworkChangeReceiver.isInternetPresent) {

            ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Call<BackgroundImage> call = mAPIInterface.getDwarkaBackground();
            call.enqueue(new Callback<BackgroundImage>() {
                @Override
                public void onResponse(Call<BackgroundImage> call, Response<BackgroundImage> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // Retrofit delivers this callback on the main thread. The getActivity check
                    // skips the image load once the fragment is detached, because Picasso needs a
                    // context.
                    if (getActivity() != null && response.isSuccessful() && response.code() == 200) {
                        // On status 1, getData is treated as the image location and loaded into
                        // the layout. Statuses 0 and -1 and any other code leave the background
                        // unchanged.
                        if (response.body().getStatuscode() == 1) {
                            Picasso.with(getActivity())
                                    .load(response.body().getData())
                                    .into(lnCustomerSupportDwarka);
                        } else if (response.body().getStatuscode() == 0) {

                        } else if (response.body().getStatuscode() == -1) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<BackgroundImage> call, Throwable t) {
                    // On a network or conversion failure the dialog is dismissed and no background
                    // is applied.
                    mProgressDialog.dismiss();
                }
            });
        }
    }

}
