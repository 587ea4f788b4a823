/*
 * Builds a support screen that greets the user by the session's customer name or as a guest, loads
 * a server-supplied background image, and offers two actions. Tapping modify booking opens a
 * change-request activity, a login fragment or a toast, depending on the session's package and
 * login flag. Tapping contact us opens a dialog whose state spinner is filled from a server state
 * list; the chosen state decides which of two contact panels is shown, each with dial and email
 * actions. The session object is created in onCreateView, and the later lifecycle callbacks check
 * it for null before use. processFinish handles the "CustomerLogin" result delivered by
 * AsyncComplex and stores the login details in the session.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Model.IBOLogin.StateDetails;
import com.jaldatra.nebula.Model.IBOLogin.StateList;
import com.jaldatra.nebula.NebulaNewDesign.Model.BackgroundImage;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.CustomLayout;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.gui.CustomerChangeRequest;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SessionVacation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the modify-booking and contact views, and AsyncResponse so
 * AsyncComplex can pass its result back through processFinish.
 */
public class CustomerSupport extends Fragment implements View.OnClickListener,AsyncResponse {

    /**
     * Built in onCreateView; both the background-image call and the state-list call go through
     * this Retrofit interface.
     */
    private APIInterface mAPIInterface;

    String API_URL = null;
    /**
     * Created in callAPI, whose asyncResponse field points back at this fragment, so processFinish
     * receives its output.
     */
    AsyncComplex asyncComplex;
    /**
     * user_name and password are copied into the session when processFinish sees a successful
     * login.
     */
    String user_name, password, password_encoded,password_;
    /**
     * Filled from the first element of the login response's Data array in processFinish.
     */
    String primaryID,packageName,packageDate,packageAmount,bookingDate,entryNo,customerName;
    /**
     * Dismissed on a successful login, but only if it exists and is showing.
     */
    Dialog loginDialog;
    EditText loginEditText, passwordEditText;
    /**
     * Reassigned each time the contact dialog opens; the spinner listener in addToSpinner attaches
     * dial and email actions to them.
     */
    TextView nameTextView,contactTextView,hayaddrerssTextView,hayemailTextView,hayphoneTextView
            ,hayphonetwoTextView,ahmaddrerssTextView,ahmemailTextView,ahmphoneTextView,ahmtollTextView;
    /**
     * Stateahay and Stateahmedabad are the two contact panels; the spinner selection shows at most
     * one of them.
     */
    LinearLayout modifyLinearLayout,Stateahay,Stateahmedabad;
    LinearLayout faqsLinearLayout;
    BottomNavigationView bottomNavigationView;
    /**
     * Holds the login fragment built in onClick until replaceFragment commits it.
     */
    Fragment fragment = null;
    /**
     * Null until onCreateView runs, which is why setUserVisibleHint and onResume test it first.
     */
    SessionVacation sessionVacation;
    /**
     * Backing list for the state spinner, with the hint text at index 0; it is rebuilt on every
     * successful state fetch.
     */
    ArrayList<String> listState = new ArrayList<>();
    Spinner State;
    Button loginButton;
    /**
     * False by default, which makes getStateList show its progress dialog.
     */
    Boolean isRefreshed = false;
    View view;
    /**
     * Target view into which Picasso loads the background image.
     */
    private CustomLayout lnCustomerSupportThailand;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.nav_support));
        mAPIInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        sessionVacation = new SessionVacation(getActivity());
        view = inflater.inflate(R.layout.customer_support, container, false);
        modifyLinearLayout = view.findViewById(R.id.modifybookinglayout);
        nameTextView = view.findViewById(R.id.customer_name_support);
        contactTextView = view.findViewById(R.id.contact_us_support);
        lnCustomerSupportThailand=view.findViewById(R.id.ln_customer_support);
        // The greeting depends on the session's login flag, for example "Hi " plus the stored name
        // when logged in.
        if (sessionVacation.getCustomerLogin()) {
            nameTextView.setText("Hi " + sessionVacation.getCustomerName());
        } else {
            nameTextView.setText("Hi Guest");
        }
        // Asynchronous: the view is returned before the response arrives, and the callback loads
        // the image into lnCustomerSupportThailand later.
        customerSupportThailandGetBackground();

        modifyLinearLayout.setOnClickListener(this);
        contactTextView.setOnClickListener(this);

        // Replaces this thread's StrictMode policy with one that permits all operations.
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

    /**
     * Refreshes the greeting whenever the fragment becomes visible, so a login made elsewhere
     * shows up. The null check covers calls that arrive before onCreateView has created the
     * session.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && sessionVacation!=null) {
            if (sessionVacation.getCustomerLogin()) {
                nameTextView.setText("Hi " + sessionVacation.getCustomerName());
            } else {
                nameTextView.setText("Hi Guest");
            }
        }
    }
    /**
     * Re-applies the same greeting rule on resume, again skipping it if the session has not been
     * created yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(sessionVacation!=null){
        if (sessionVacation.getCustomerLogin()) {
            nameTextView.setText("Hi " + sessionVacation.getCustomerName());
        } else {
            nameTextView.setText("Hi Guest");
        }
    }
    }

    /**
     * Runs only when NetworkChangeReceiver reports a connection; otherwise it does nothing and the
     * layout keeps its default background.
     */
    private void customerSupportThailandGetBackground(){
        if (NetworkChangeReceiver.isInternetPresent) {

            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);

            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Call<BackgroundImage> call = mAPIInterface.getThailandBackground();
            call.enqueue(new Callback<BackgroundImage>() {
                @Override
                public void onResponse(Call<BackgroundImage> call, Response<BackgroundImage> response) {
                    // Dismisses the dialog only if it is showing, so calling dismiss on a hidden
                    // dialog is avoided.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            // The image loads only when the body's status code is 1 and the
                            // fragment still has an activity. After detachment getActivity returns
                            // null, and Picasso would have no context.
                            if (response.body().getStatuscode() == 1 && getActivity() != null) {
                                Picasso.with(getActivity()).load(response.body().getData()).into(lnCustomerSupportThailand);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BackgroundImage> call, Throwable t) {
                    // A network failure only dismisses the dialog; the background stays as it was.
                    mProgressDialog.dismiss();
                }

            });
        }
    }

    /**
     * Routes taps from the two views registered in onCreateView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifybookinglayout:
                // Only a session package named "Thailand Holiday" (compared case-insensitively)
                // may modify a booking. Other packages get the prompt_buy toast.
                if (sessionVacation.getPackageName().equalsIgnoreCase("Thailand Holiday")) {
                    if (sessionVacation.getCustomerLogin()) {
                        Intent intent = new Intent(getContext(), CustomerChangeRequest.class);
                        startActivity(intent);
                    } else {

                        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.login));
                        // A guest gets the login fragment, tagged with the nav_support section
                        // name in its arguments, and the title changes to login before the swap.
                        fragment = new CustomerLoginFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("Section", getResources().getString(R.string.nav_support));
                        fragment.setArguments(bundle);
                        replaceFragment();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.prompt_buy, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.contact_us_support:
                LayoutInflater layoutInflaterHay = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Builds the dialog afresh on every tap, so its views and spinner are new each
                // time.
                final Dialog mDialog = new Dialog(getContext(), android.R.style.Theme_DeviceDefault_Light_Dialog);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View viewLayoutHay = layoutInflaterHay.inflate(R.layout.support_contact_us, null);
                mDialog.setContentView(viewLayoutHay);
                // Copies the window's current attributes first, so only width, height and gravity
                // change and the rest are kept.
                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                wmlp.copyFrom(mDialog.getWindow().getAttributes());
                wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;  //this is where U set the width
                wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                wmlp.gravity = Gravity.CENTER;
                mDialog.getWindow().setAttributes(wmlp);


                // These lookups must come before getStateList, because its callback reaches State,
                // Stateahay and Stateahmedabad through addToSpinner. Retrofit delivers that
                // callback on the main thread after this handler returns, so the text views
                // assigned below are also set by then.
                Stateahay=viewLayoutHay.findViewById(R.id.hay_vacation_show);
                Stateahmedabad=viewLayoutHay.findViewById(R.id.ahmedabad_vacation_show);
                State=viewLayoutHay.findViewById(R.id.State);

                getStateList();

                hayaddrerssTextView=viewLayoutHay.findViewById(R.id.address_contact);
                hayphoneTextView=viewLayoutHay.findViewById(R.id.phone_contact_one);
                hayphonetwoTextView=viewLayoutHay.findViewById(R.id.phone_contact_two);
                hayemailTextView=viewLayoutHay.findViewById(R.id.email_contact);
                ahmaddrerssTextView=viewLayoutHay.findViewById(R.id.address_contact_ahmedabad);
                ahmphoneTextView=viewLayoutHay.findViewById(R.id.phone_contact_ahmedabad);
                ahmtollTextView=viewLayoutHay.findViewById(R.id.toll_contact_ahmedabad);
                ahmemailTextView=viewLayoutHay.findViewById(R.id.email_contact_ahmedabad);

                mDialog.show();

                break;

        }
    }

    /**
     * Needs the fragment field to be set first; it swaps whatever is in frameLayoutContent for it.
     */
    private void replaceFragment() {
        //replace fragment in frame layout with given one
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutContent, fragment).commit();
    }

    /**
     * Tags the request "CustomerLogin" so processFinish can route the result to the matching case.
     */
    private void callAPI(String url) {
        asyncComplex = new AsyncComplex(getActivity(), url, "CustomerLogin", false);
        asyncComplex.asyncResponse = this;
        StartAsyncTaskInParallel(asyncComplex);
    }

    @Override
    public void processFinish(String output, String function) {
        // A null result becomes placeholder text. That text is not JSON, so new JSONObject throws,
        // and the catch below only prints the stack trace.
        if (output == null) {
            output = "THERE WAS AN ERROR";
        }

        String response = output.toString();
        Log.i("INFO", "response :" + response);

        switch (function) {

            case "CustomerLogin":
                try {
                    JSONObject mainJSONObject = new JSONObject(response);
                    // The status code is compared as text. "1" logs the user in, "0" shows the
                    // server's Message, "-1" asks the user to retry, and any other value does
                    // nothing.
                    String status = mainJSONObject.getString("Statuscode");
                    String message = mainJSONObject.get("Message").toString();
                    if (status.equals("1")) {
                        JSONArray LoginDataJSONArray = mainJSONObject.getJSONArray("Data");
                        // Only the first Data element is read. An empty array throws here, before
                        // the dialog is dismissed or the activity is started.
                        JSONObject LoginDataJSONObject = LoginDataJSONArray.getJSONObject(0);
                        Boolean flag = loginDialog != null ? true : false;
                        if (flag && loginDialog.isShowing()) {
                            loginDialog.dismiss();
                        }

                        // The activity starts and the login flag is set before the fields below
                        // are read. If a later key is missing, the JSONException leaves the flag
                        // set, but the name and date are not saved.
                        Intent intent = new Intent(getContext(), CustomerChangeRequest.class);
                        startActivity(intent);
                        //setting session on user log in
                        sessionVacation.setCustomerLoginID(user_name);
                        sessionVacation.setPassword(password);
                        sessionVacation.setCustomerLogin(true);
                        primaryID = LoginDataJSONObject.getString("PrimaryID").toString();
                        password_ = LoginDataJSONObject.getString("Password").toString();
                        packageName = LoginDataJSONObject.getString("PackageName").toString();
                        // isNull is checked first, so a JSON null is stored as an empty string
                        // rather than passed through getString. Entrydate below follows the same
                        // rule.
                        if (LoginDataJSONObject.isNull("ArrivalDate")) {
                            packageDate = "";
                        } else {
                            packageDate = LoginDataJSONObject.getString("ArrivalDate").toString();
                        }
                        packageAmount = LoginDataJSONObject.getString("InvestmentAmount").toString();
                        if (LoginDataJSONObject.isNull("Entrydate")) {
                            bookingDate = "";
                        } else {
                            bookingDate = LoginDataJSONObject.getString("Entrydate").toString();
                        }
                        entryNo = LoginDataJSONObject.getString("Entryno").toString();
                        customerName = LoginDataJSONObject.getString("CustomerName").toString();
                        // Of the parsed fields, only the package date and the customer name go
                        // into the session; the rest stay in this fragment's fields.
                        sessionVacation.setPackageDate(packageDate);
                        sessionVacation.setCustomerName(customerName);
                    } else if (status.equals("0")) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("-1")) {
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * From API 11 (HONEYCOMB), execute() runs AsyncTasks one after another on a single thread.
     * executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other tasks.
     */
    @TargetApi(11)
    private void StartAsyncTaskInParallel(AsyncComplex asyncTask) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncTask.execute();

    }
    /**
     * Fetches the state list for "India" to fill the spinner. With no connection it shows the
     * network toast, and the spinner stays without an adapter.
     */
    private void getStateList() {


        if (NetworkChangeReceiver.isInternetPresent) {

            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            if (!isRefreshed) {
                mProgressDialog.show();
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Call<StateDetails> call = mAPIInterface.getStates("India");
            call.enqueue(new Callback<StateDetails>() {
                @Override
                public void onResponse(Call<StateDetails> call, Response<StateDetails> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {

                            // Clearing first prevents entries from doubling when the list is
                            // fetched again.
                            listState.clear();

                            for (StateList stateList : response.body().getData()) {
                                final String state = stateList.getStateName();
                                final int state_id = stateList.getStateId();

                                Log.i("INFO", " responseString state : " + state);
                                Log.i("INFO", " responseString state_id : " + state_id);
                                // Duplicates are skipped, and the list is sorted after each add.
                                // For example, Kerala, Goa, Kerala gives Goa, Kerala. The hint is
                                // then inserted at index 0 after sorting, so it stays first.
                                if (!listState.contains(state)) {
                                    listState.add(state);
                                }
                                Collections.sort(listState);
                            }
                            listState.add(0, "*Please select state");
                            addToSpinner();
                        } else {
                            AppUtils.displayServerErrorMessage(getActivity());
                        }
                    } else {
                        AppUtils.displayServerErrorMessage(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<StateDetails> call, Throwable t) {
                    // A failed call only dismisses the dialog, so the spinner is left empty.
                    mProgressDialog.dismiss();
                }

            });
        } else {
            Toast.makeText(getActivity(), R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Binds listState to the spinner. Position 0 is the hint: it is disabled, and it is drawn in
     * gray in the drop-down.
     */
    private void addToSpinner() {
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_black, listState) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Reuses the default drop-down row and only recolors its text, which assumes the
                // row layout is a TextView.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.parseColor("#bcbcbb"));
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        arrayAdapter.setDropDownViewResource(R.layout.spinner_textview_bg_white);
        State.setAdapter(arrayAdapter);
        // Selecting the hint makes the first onItemSelected call hide both panels until a real
        // state is chosen.
        State.setSelection(0);

        State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                State.clearFocus();
                // Branches on the selected text, not the position, so the labels must match the
                // server's state names exactly.
                if (State.getSelectedItem().toString().equals("*Please select state")){
                    Stateahmedabad.setVisibility(View.GONE);
                    Stateahay.setVisibility(View.GONE);
                }
                else if (State.getSelectedItem().toString().equals("Andhra Pradesh")||State.getSelectedItem().toString().equals("Tamil Nadu")||
                        State.getSelectedItem().toString().equals("Kerala")||State.getSelectedItem().toString().equals("Telangana")||
                        State.getSelectedItem().toString().equals("Karnataka")){
                    // The spinner hides once a state is picked, so choosing another state means
                    // reopening the dialog, which inflates a fresh spinner.
                    State.setVisibility(View.GONE);
                    Stateahmedabad.setVisibility(View.GONE);
                    Stateahay.setVisibility(View.VISIBLE);

                    hayemailTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The later setType call overwrites this one, so the intent goes out
                            // as message/rfc822.
                            intent.setType("plain/text");
                            intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"holidays_south@vacations.example"});
                            intent.setType("message/rfc822");
                            // A chooser lets the user pick the mail app instead of using a default
                            // one.
                            startActivity(Intent.createChooser(intent, "Send mail..."));
                        }
                    });
                    hayphoneTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:+91 00 0000 0001"));
                            startActivity(intent);
                        }
                    });
                    hayphonetwoTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:+91 00 0000 0002"));
                            startActivity(intent);
                        }
                    });

                }else
                {
                    // Shows the second panel and wires its two dial actions and its email action,
                    // the same way as the first branch.
                    State.setVisibility(View.GONE);
                    Stateahmedabad.setVisibility(View.VISIBLE);
                    Stateahay.setVisibility(View.GONE);
                    ahmphoneTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:+91 00 0000 0003"));
                            startActivity(intent);
                        }
                    });
                    ahmtollTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:1800 000 0000"));
                            startActivity(intent);
                        }
                    });
                    ahmemailTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("plain/text");
                            intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"holidays@vacations.example"});
                            intent.setType("message/rfc822");
                            startActivity(Intent.createChooser(intent, "Send mail..."));
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

}
