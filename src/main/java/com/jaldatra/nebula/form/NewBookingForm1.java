/*
 * Shows the first page of a multi-step booking form, where the traveller's personal details are
 * entered, and validates it before the host activity moves to the next page. At creation it binds
 * the views and registers itself as the click, Enter-key, text and focus listener for the fields.
 * It then reads NewBookingForm.isIBO and isNewBookingForm. It either fetches the logged-in
 * member's details to fill and lock fields, or fetches the state list. Once the state adapter is
 * set, picking a state fetches that state's cities, and their spinner offers an "Other" entry that
 * reveals a free-text city field. Next validates the form, notifies the host through
 * OnFormValidationListener, then copies the fields into the shared Config.form; Previous only
 * notifies the host. All fetches are asynchronous Retrofit calls whose callbacks update views and
 * shared static state.
 */
package com.jaldatra.nebula.form;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IBOLogin.IBODetailList;
import com.jaldatra.nebula.Model.IBOLogin.IBODetails;
import com.jaldatra.nebula.Model.IBOLogin.StateDetails;
import com.jaldatra.nebula.Model.IBOLogin.StateList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.PaymentMerchant.MerchantConstants;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.OnFormValidationListener;
import com.jaldatra.nebula.util.Session;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.util.SetFonts;
import com.jaldatra.nebula.view.MyTextView;
import com.jaldatra.nebula.view.NebulaEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as the listener for clicks, Enter keys, text edits and focus changes on many
 * fields, so each callback tells its source apart by view ID or Editable identity. Navigation item
 * selection is accepted but ignored.
 */
public class NewBookingForm1 extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener,View.OnClickListener,TextWatcher,View.OnKeyListener,View.OnFocusChangeListener {

    //Vacation Booking
    public static String IBOKeyID = "";
    /**
     * Holds the member record from the last successful getIBODetails response. Being static, it
     * outlives this fragment instance.
     */
    static IBODetailList iboDetailList;
    /**
     * getState appends every entry of each response without clearing this list first, so entries
     * from earlier loads stay in it. getCity scans all of it to turn a selected state name into an
     * ID.
     */
    public static ArrayList<StateList> arraystateList = new ArrayList<>();

    /**
     * Its visibility doubles as the flag that makes the IBO ID field required, both in
     * checkForm1Validation and in the Enter-key check.
     */
    LinearLayout sponsorIboLayout;

    /**
     * Built in onCreateView and used by getState, getCityList and getIBODetails.
     */
    private APIInterface mAPIInterface;
    SessionVacation sessionVacation;
    Session session;

    RadioGroup memberRadioGroup;
    RadioButton customerRadioButton,iboRadioButton,maleRadioButton,femaleRadioButton,singleRadioButton,marriedRadioButton;
    MyTextView ibonameTextView,genderTextView,marridstatusTextView,dobEditText;
    NebulaEditText firstnameEditText, lastnameEditText,addressEditText, mobilenumberEditText,
            alternatenumberEditText, cityEditText, pincodeEditText, emailEditText,passportEditText,passport_ex_dateEditText,sponsoredIdEditText;
    Spinner stateSpinner,citySpinner;
    Button previousButton,nextButton;
    /**
     * Positions of the last selected state and city items, written by the spinner listeners.
     */
    int state,city;
    /**
     * selectedState is the text of the chosen state item. stateName ends each lookup holding the
     * name of the last entry scanned, not the matching one.
     */
    String selectedState,stateName;

    /**
     * Backs the state spinner: deduplicated, sorted names with the hint at index 0.
     */
    ArrayList<String> listState = new ArrayList<>();
    /**
     * IDs are added one per response entry in response order, while listState is deduplicated and
     * sorted. An index into one list does not pick the matching entry of the other, so IDs are
     * looked up by name in arraystateList instead.
     */
    ArrayList<Integer> listStateID = new ArrayList<>();
    /**
     * Backs the city spinner. getCity clears it before each city fetch, so one state's cities
     * never mix with another's.
     */
    ArrayList<String> listCity = new ArrayList<>();
    private Boolean isValidIBO = false;
    /**
     * Only getIBODetails stores its dialog here, so onDestroy can dismiss it. getState and
     * getCityList use local dialogs of the same name.
     */
    ProgressDialog mProgressDialog;
    /**
     * When true, the three fetches still create their progress dialog but do not show it.
     */
    Boolean isRefreshed = false;
    /**
     * Single-entry lists that back the state and city spinners when the form is filled from the
     * member's record.
     */
    ArrayList<String> setListState = new ArrayList<>();
    ArrayList<String> setListCity = new ArrayList<>();

    // Container Activity must implement this interface
    OnFormValidationListener mCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.activity_new_form1, container, false);

        // Lifts all StrictMode thread checks, including network and disk access, for the calling
        // thread. The fetches in this class are enqueued and do not rely on this.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        //Start Here Vacation Booking
        mAPIInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        sessionVacation = new SessionVacation(getActivity());
        session = new Session(getActivity());
        // Must come after mAPIInterface and session are set, because init may at once call
        // getIBODetails, which reads the login ID, or getState.
        init(view);

        return view;
    }

    // Override onAttach to make sure that the container activity has implemented the callback
    @Override
    public void onAttach(Context context) {
        // Runs before onCreateView, so mCallback is in place before any button can be pressed.
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A context that does not implement the interface fails here with a clearer message,
            // at attach time rather than on the first button press.
            mCallback = (OnFormValidationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFormValidationListener");
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The item ID is read and discarded. Returning false tells the navigation view not to mark
        // the item as selected.
        item.getItemId();
        return false;
    }

    private void init(View view) {


        // The layout must contain every ID looked up below with the cast type shown, or the cast
        // or a later call on a null view fails.
        sponsorIboLayout = (LinearLayout) view.findViewById(R.id.sponsor_ibo_layout);
        memberRadioGroup = (RadioGroup) view.findViewById(R.id.member_radiogroup);

        sponsoredIdEditText = (NebulaEditText) view.findViewById(R.id.ibo_id_vacation1);

        firstnameEditText = (NebulaEditText) view.findViewById(R.id.first_name_vacation);
        lastnameEditText = (NebulaEditText) view.findViewById(R.id.last_name_vacation);
        genderTextView = (MyTextView)  view.findViewById(R.id.show_title_gender);
        marridstatusTextView = (MyTextView)  view.findViewById(R.id.show_marrid_status);
        dobEditText = (MyTextView) view.findViewById(R.id.dob_vacation);
        addressEditText = (NebulaEditText) view.findViewById(R.id.address_vacation);
        mobilenumberEditText = (NebulaEditText) view.findViewById(R.id.mobile_number_vacation);
        alternatenumberEditText = (NebulaEditText) view.findViewById(R.id.alternate_number_vacation);
        cityEditText = (NebulaEditText) view.findViewById(R.id.city_text);
        pincodeEditText = (NebulaEditText) view.findViewById(R.id.pincode_vacation);
        emailEditText = (NebulaEditText) view.findViewById(R.id.email_vacation);
        passportEditText = (NebulaEditText) view.findViewById(R.id.passport_vacation);
        passport_ex_dateEditText = (NebulaEditText) view.findViewById(R.id.passport_ex_date_vacation);
        maleRadioButton = (RadioButton) view.findViewById(R.id.male_vacation);
        femaleRadioButton = (RadioButton)view.findViewById(R.id.female_vacation);
        singleRadioButton = (RadioButton) view.findViewById(R.id.single_vacation);
        marriedRadioButton = (RadioButton) view.findViewById(R.id.married_vacation);
        customerRadioButton = (RadioButton) view.findViewById(R.id.member_customer);
        iboRadioButton = (RadioButton) view.findViewById(R.id.member_ibo);

        stateSpinner = (Spinner) view.findViewById(R.id.State_detail);
        citySpinner = (Spinner) view.findViewById(R.id.city_detail);
        previousButton = (Button) view.findViewById(R.id.button_previous1);
        nextButton = (Button) view.findViewById(R.id.button_next1);

        // Both buttons route to onClick, which tells them apart by view ID.
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        //Focus When me click on next of alternate number edittext
        alternatenumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Handles the IME action of the alternate number field, the last text field before the
            // state spinner.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action moves on. It hides the keyboard, drops focus and opens the
                // state dropdown so the user goes straight to choosing a state.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard();
                    v.clearFocus();
                    stateSpinner.requestFocus();
                    stateSpinner.performClick();
                }
                // Returning true for every action consumes the others as well, such as Done, so
                // they have no further effect.
                return true;
            }
        });

        // Applies the app font to the gender and marital radio buttons.
        SetFonts.setFonts(getActivity(),maleRadioButton);
        SetFonts.setFonts(getActivity(),femaleRadioButton);
        SetFonts.setFonts(getActivity(),singleRadioButton);
        SetFonts.setFonts(getActivity(),marriedRadioButton);

        // The date fields open a picker on click, and also on gaining focus through onFocusChange,
        // so either path reaches the same dialog.
        dobEditText.setOnClickListener(this);
        passport_ex_dateEditText.setOnClickListener(this);

        //Applied TextWatcher For Select Field
        firstnameEditText.addTextChangedListener(this);
        // All watchers share afterTextChanged, which finds the edited field by comparing Editable
        // identity. Address, mobile, alternate, pincode and email have no branch there, so their
        // edits are ignored.
        lastnameEditText.addTextChangedListener(this);
        dobEditText.addTextChangedListener(this);
        addressEditText.addTextChangedListener(this);
        mobilenumberEditText.addTextChangedListener(this);
        alternatenumberEditText.addTextChangedListener(this);
        cityEditText.addTextChangedListener(this);
        pincodeEditText.addTextChangedListener(this);
        emailEditText.addTextChangedListener(this);
        passportEditText.addTextChangedListener(this);
        passport_ex_dateEditText.addTextChangedListener(this);

        // Focus-based picker opening; see onFocusChange.
        dobEditText.setOnFocusChangeListener(this);
        passport_ex_dateEditText.setOnFocusChangeListener(this);

        // Enter-key validation for the text fields. The passport fields are not registered, so
        // Enter never validates them.
        sponsoredIdEditText.setOnKeyListener(this);
        firstnameEditText.setOnKeyListener(this);
        lastnameEditText.setOnKeyListener(this);
        dobEditText.setOnKeyListener(this);
        addressEditText.setOnKeyListener(this);
        mobilenumberEditText.setOnKeyListener(this);
        alternatenumberEditText.setOnKeyListener(this);
        cityEditText.setOnKeyListener(this);
        pincodeEditText.setOnKeyListener(this);
        emailEditText.setOnKeyListener(this);

        // The free-text city field capitalises the first letter of each sentence.
        cityEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // Picks the traveller type from the two NewBookingForm flags. A new IBO booking shows the
        // sponsor ID, fills it with the login ID, locks it and loads the member's details. A
        // non-IBO booking, new or not, hides the ID row and loads the state list. When isIBO is
        // true and isNewBookingForm is false, no branch runs: nothing is fetched and TravellerType
        // keeps its earlier value.
        if (NewBookingForm.isIBO && NewBookingForm.isNewBookingForm)
        {
            sponsorIboLayout.setVisibility(View.VISIBLE);
            // MerchantConstants.TravellerType is a shared static value that other screens can
            // read.
            MerchantConstants.TravellerType = "IBO";

            // Locking the ID field keeps it equal to the login ID that getIBODetails queries, and
            // it is what setDetails stores as the IBO ID.
            sponsoredIdEditText.setText(session.getLoginID());
            sponsoredIdEditText.setEnabled(false);

            getIBODetails();
        }
        else if (!NewBookingForm.isIBO && NewBookingForm.isNewBookingForm)
        {
            sponsorIboLayout.setVisibility(View.GONE);
            MerchantConstants.TravellerType = "CUSTOMER";
            getState();
        }
        else if (!NewBookingForm.isIBO && !NewBookingForm.isNewBookingForm)
        {
            sponsorIboLayout.setVisibility(View.GONE);
            MerchantConstants.TravellerType = "CUSTOMER";
            getState();
        }
    }

    /**
     * Does nothing when no view in the activity has focus, since getCurrentFocus() then returns
     * null.
     */
    private void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getActivity().getCurrentFocus();
        if (focused == null) {
            return;
        }
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly by forcing it.
        inputManager.hideSoftInputFromWindow(focused.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // The date of birth field is a MyTextView that opens a picker instead of taking typed
            // input.
            case R.id.dob_vacation:
                getDateOfBirth();
                break;

            case R.id.passport_ex_date_vacation:
                // Hides the keyboard first so it does not cover the picker dialog.
                hideKeyboard();
                getPassportExpDate();
                break;

            // Going back is never validated and always reports false.
            case R.id.button_previous1:
                //Call Interface Method From Container Activity
                mCallback.isFormValidate(Config.ACTION_PREVIOUS, false);
                break;

            case R.id.button_next1:
                // Validation stops at the first failing field. The host is notified before
                // setDetails runs, so anything the host reads from Config.form during that call
                // still holds the earlier values.
                if (checkForm1Validation())
                {
                    //Call Interface Method From Container Activity
                    mCallback.isFormValidate(Config.ACTION_NEXT, true);
                    setDetails();
                }
                break;
        }
    }

    /**
     * Copies the page's fields into the shared Config.form. It runs only after
     * checkForm1Validation passes, so required fields are non-empty.
     */
    void setDetails()
    {
        //Travller Type Indicator
        if (NewBookingForm.isIBO && NewBookingForm.isNewBookingForm)
        {
            // New IBO booking: the IBO ID is the locked sponsor field, which holds the login ID.
            Config.form.setIboId(sponsoredIdEditText.getText().toString());
        }
        else if (!NewBookingForm.isIBO && NewBookingForm.isNewBookingForm)
        {
            // New customer booking: the IBO ID is cleared.
            Config.form.setIboId("");
        }
        else if (!NewBookingForm.isIBO && !NewBookingForm.isNewBookingForm)
        {
            // Existing non-IBO booking: only the IBO key ID is set, from the static IBOKeyID of
            // the last member fetch, which stays "" if none has run. The first two branches leave
            // the key ID as it was.
            Config.form.setIboKeyId(IBOKeyID);
        }

        Config.form.setFirstName(firstnameEditText.getText().toString());
        Config.form.setLastName(lastnameEditText.getText().toString());

        // Gender is written only when a radio is checked; with neither checked, Config.form keeps
        // its earlier gender. Marital status below follows the same rule.
        if (maleRadioButton.isChecked())
        {
            Config.form.setGender("Male");
        }
        else if (femaleRadioButton.isChecked())
        {
            Config.form.setGender("Female");
        }


        if (marriedRadioButton.isChecked())
        {
            Config.form.setMaritalStatus("Married");
        }
        else if (singleRadioButton.isChecked())
        {
            Config.form.setMaritalStatus("Single");
        }

        // Dates are stored as they appear in the field: d-M-yyyy from the pickers, or whatever
        // SetDateFormat produced when the form was filled from the member's record.
        Config.form.setDob(dobEditText.getText().toString());
        Config.form.setAddress(addressEditText.getText().toString());
        Config.form.setMobileNumber(mobilenumberEditText.getText().toString());

        // toString on the field text is never null, and equals(null) is false, so the field's text
        // is stored here even when it is empty.
        if (!alternatenumberEditText.getText().toString().equals(null))
        {
            Config.form.setAlternateMobileNumber(alternatenumberEditText.getText().toString());
        }
        else
        {
            Config.form.setAlternateMobileNumber("");
        }

        // Validation has already rejected the hint, so this is a real state name, or the single
        // state listed when the form was filled from the member's record.
        Config.form.setState(stateSpinner.getSelectedItem().toString());

        // Choosing "Other" stores the typed city instead of the spinner text. With no city
        // selected at all, Config.form keeps its earlier city.
        if (citySpinner.getSelectedItem() != null && citySpinner.getSelectedItem().toString().equals("Other"))
        {
            Config.form.setCity(cityEditText.getText().toString());
        }
        else if (citySpinner.getSelectedItem() != null)
        {
            Config.form.setCity(citySpinner.getSelectedItem().toString());
        }

        Config.form.setPincode(pincodeEditText.getText().toString());
        Config.form.setEmailId(emailEditText.getText().toString());

        // As with the alternate number, the field text, empty or not, is what gets stored.
        if (!passportEditText.getText().toString().equals(null))
        {
            Config.form.setPassportNo(passportEditText.getText().toString());
        }
        else
        {
            Config.form.setPassportNo("");
        }

        // An empty expiry field stores an empty string, which is what validation allows when no
        // passport number was given.
        if (passport_ex_dateEditText.getText().toString().length() > 0)
        {
            Config.form.setPassportExpDate(passport_ex_dateEditText.getText().toString());
        }
        else
        {
            Config.form.setPassportExpDate("");
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure. That field gets an error and,
     * for text fields, focus, so only one error shows at a time.
     */
    public Boolean checkForm1Validation(){

        //Travller Type Indicator
        if (sponsorIboLayout.getVisibility() == View.VISIBLE && sponsoredIdEditText.getText().toString().trim().isEmpty())
        {
            // The ID is required only while the sponsor row is visible. Whitespace alone fails
            // here because of trim; the Enter-key check does not trim.
            sponsoredIdEditText.setError("Please enter ibo id");
            sponsoredIdEditText.requestFocus();
            return false;
        }
        else if (firstnameEditText.getText().toString().length() == 0){
            firstnameEditText.setError("Please enter your first Name");
            firstnameEditText.requestFocus();
            return false;
        }
        else if (firstnameEditText.getText().toString().length() > 0 && !Validations.isValidname(firstnameEditText.getText().toString())) {
            // The name rule lives in Validations.isValidname. The same check runs while typing, in
            // afterTextChanged.
            firstnameEditText.setError("Special characters and digits are not allowed");
            firstnameEditText.requestFocus();
            return false;
        }
        else if (lastnameEditText.getText().toString().length() == 0){
            lastnameEditText.setError("Please enter your last name");
            lastnameEditText.requestFocus();
            return false;
        }
        else if (lastnameEditText.getText().toString().length() > 0 && !Validations.isValidname(lastnameEditText.getText().toString())) {
            lastnameEditText.setError("Special characters and digits are not allowed");
            lastnameEditText.requestFocus();
            return false;
        }
        else if (dobEditText.getText().toString().length() == 0){
            // The date field is set only through the picker, so an empty field means no date was
            // chosen.
            dobEditText.setError("Please select your date of birth");
            dobEditText.requestFocus();
            return false;
        }
        else if (addressEditText.getText().toString().length() == 0){
            addressEditText.setError("Please enter your address");
            addressEditText.requestFocus();
            return false;
        }
        else if (mobilenumberEditText.getText().toString().length() == 0){
            mobilenumberEditText.setError("Please enter your mobile number");
            mobilenumberEditText.requestFocus();
            return false;
        }
        else if (mobilenumberEditText.getText().toString().length() > 0 && !Validations.isValidPhone(mobilenumberEditText.getText().toString())) {
            // Phone format rules live in Validations.isValidPhone. The alternate number below is
            // optional and is checked only when non-empty.
            mobilenumberEditText.setError("Invalid mobile number");
            mobilenumberEditText.requestFocus();
            return false;
        }
        else if (alternatenumberEditText.getText().toString().length() > 0 && !Validations.isValidPhone(alternatenumberEditText.getText().toString())) {
            alternatenumberEditText.setError("Invalid alternate number");
            alternatenumberEditText.requestFocus();
            return false;
        }
        else if (stateSpinner.getSelectedItem().toString().equals("*Please select state")){
            ((TextView)stateSpinner.getSelectedView()).setError("*Please select state");
            // The hint is found by its text, so this string must match the one getState inserts at
            // index 0. The error goes on the spinner's selected TextView, and no focus is
            // requested.
            return false;
        }
        else if (citySpinner.getSelectedItem() != null && citySpinner.getSelectedItem().toString().equals("*Please select city")){
            ((TextView)citySpinner.getSelectedView()).setError("*Please select city");
            // This runs only when the city spinner has a selection. With no city adapter yet,
            // getSelectedItem is null and the city step passes.
            return false;
        }
        else if (citySpinner.getSelectedItem() != null && citySpinner.getSelectedItem().toString().equals("Other"))
        {
            // The typed city is needed only when "Other" is chosen. Otherwise the hidden field's
            // content is ignored.
            if (cityEditText.getText().toString().length() == 0)
            {
                cityEditText.setError("Please enter your city");
                cityEditText.requestFocus();
                return false;
            }
            else if (cityEditText.getText().toString().length() > 0 && !Validations.isValidcity(cityEditText.getText().toString()))
            {
                cityEditText.setError("Special characters and digits are not allowed");
                cityEditText.requestFocus();
                return false;
            }
        }

        // A new if-chain starts here because a valid "Other" city falls out of the chain above
        // without returning. The pincode is checked only for being empty.
        if (pincodeEditText.getText().toString().length() == 0){
            pincodeEditText.setError("Please enter your pincode");
            pincodeEditText.requestFocus();
            return false;
        }
        else if (emailEditText.getText().toString().length() == 0){
            emailEditText.setError("Please enter your email id");
            emailEditText.requestFocus();
            return false;
        }
        else if (emailEditText.getText().toString().length() > 0 && !Validations.isValidEmail(emailEditText.getText().toString())) {
            emailEditText.setError("Invalid email");
            emailEditText.requestFocus();
            return false;
        }
        else if (passportEditText.getText().toString().length() > 0 && passport_ex_dateEditText.getText().toString().length() == 0){
            // The expiry date is required only when a passport number is present, and its value is
            // not compared against anything here.
            passport_ex_dateEditText.setError("Please select your passport expiry date");
            passport_ex_dateEditText.requestFocus();
            return false;
        }
        return  true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // This fires on Enter key-down. Returning true
        // consumes the key and keeps focus on an invalid field, while false lets the key act as
        // usual. These checks are lighter than checkForm1Validation, since names are only checked
        // for being empty.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()){

                case R.id.ibo_id_vacation1:
                    // Unlike checkForm1Validation, this uses the raw length, so an ID made of
                    // spaces passes on Enter.
                    if (sponsorIboLayout.getVisibility() == View.VISIBLE && sponsoredIdEditText.getText().toString().length() == 0){
                        sponsoredIdEditText.setError("Please enter ibo id");
                        sponsoredIdEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.first_name_vacation:
                    // Names are checked here only for being empty. The character check runs while
                    // typing and again on Next.
                    if (firstnameEditText.getText().toString().length() == 0){
                        firstnameEditText.setError("Please enter your first name");
                        firstnameEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.last_name_vacation:
                    if (lastnameEditText.getText().toString().length() == 0){
                        lastnameEditText.setError("Please enter your last name");
                        lastnameEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.dob_vacation:
                    if (dobEditText.getText().toString().length() == 0){
                        dobEditText.setError("Please enter your date of birth");
                        dobEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.address_vacation :
                    if (addressEditText.getText().toString().length() == 0){
                        addressEditText.setError("Please enter your address");
                        addressEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.mobile_number_vacation:
                    if (mobilenumberEditText.getText().toString().length() == 0){
                        mobilenumberEditText.setError("Please enter your mobile number");
                        mobilenumberEditText.requestFocus();
                        return true;
                    }
                    else if (mobilenumberEditText.getText().toString().length() > 0 && !Validations.isValidPhone(mobilenumberEditText.getText().toString())) {
                        mobilenumberEditText.setError("Invalid mobile number");
                        mobilenumberEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.alternate_number_vacation:
                    if (alternatenumberEditText.getText().toString().length() > 0 && !Validations.isValidPhone(alternatenumberEditText.getText().toString())) {
                        alternatenumberEditText.setError("Invalid alternate number");
                        alternatenumberEditText.requestFocus();
                        return true;
                    }
                    break;

                // Reached only when the free-text city field has focus, which needs it to be
                // visible, so it is required here.
                case R.id.city_text :
                    if (cityEditText.getText().toString().length() == 0){
                        cityEditText.setError("Please enter your city");
                        cityEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.pincode_vacation:
                    if (pincodeEditText.getText().toString().length() == 0){
                        pincodeEditText.setError("Please enter your pincode");
                        pincodeEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.email_vacation:
                    if (emailEditText.getText().toString().length() == 0){
                        emailEditText.setError("Please enter your email id");
                        emailEditText.requestFocus();
                        return true;
                    }
                    else if (emailEditText.getText().toString().length() > 0 && !Validations.isValidEmail(emailEditText.getText().toString())) {
                        emailEditText.setError("Invalid email");
                        emailEditText.requestFocus();
                        return true;
                    }
                    break;

                default:
                    break;
            }
        }
        // Non-Enter keys, key-up events and fields that pass all return false, so Enter keeps its
        // usual behaviour, such as moving focus.
        return false;
    }

    /**
     * Required by TextWatcher. All per-field work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Each field's own Editable is fetched and compared by reference with s to find which
        // field changed. An edit in a field with no branch below falls through and does nothing.
        Editable ibo_id = sponsoredIdEditText.getEditableText();
        Editable first_name = firstnameEditText.getEditableText();
        Editable last_name = lastnameEditText.getEditableText();
        Editable birth_of_date = dobEditText.getEditableText();
        Editable city = cityEditText.getEditableText();
        Editable passport_number = passportEditText.getEditableText();
        Editable passport_ex_date = passport_ex_dateEditText.getEditableText();

        if (s == ibo_id)
        {
            if (sponsorIboLayout.getVisibility() == View.VISIBLE &&
                    sponsoredIdEditText.getText().toString().length() > 0)
            {
                // Clears the required-ID error once something is typed.
                sponsoredIdEditText.setError(null);
            }
        }
        else if (s == first_name)
        {
            if (firstnameEditText.getText().toString().length() > 0 &&
                    !Validations.isValidname(firstnameEditText.getText().toString())) {
                // Invalid names are flagged as they are typed, and focus is pulled back to the
                // field. An empty name is not flagged here.
                firstnameEditText.setError("Special characters and digits are not allowed");
                firstnameEditText.requestFocus();
            }
        }
        else if (s == last_name)
        {
            if (lastnameEditText.getText().toString().length() > 0 &&
                    !Validations.isValidname(lastnameEditText.getText().toString())) {
                lastnameEditText.setError("Special characters and digits are not allowed");
                lastnameEditText.requestFocus();
            }
        }
        else if (s == birth_of_date)
        {
            if (dobEditText.getText().toString().length() > 0)
            {
                // Clears the date error as soon as a date has been set.
                dobEditText.setError(null);
            }
        }
        else if (s == city)
        {
            if (cityEditText.getText().toString().length() > 0 &&
                    !Validations.isValidcity(cityEditText.getText().toString())) {
                // Same live character check as for names, but with Validations.isValidcity.
                cityEditText.setError("Special characters and digits are not allowed");
                cityEditText.requestFocus();
            }
        }
        else if (s == passport_number)
        {
            if (passportEditText.getText().toString().length() > 0)
            {
                // A passport number enables the expiry field. Clearing the number later does not
                // disable it again.
                passport_ex_dateEditText.setEnabled(true);
            }
        }
        else if (s == passport_ex_date)
        {
            if (passport_ex_dateEditText.getText().toString().length() > 0)
            {
                // Clears the expiry error once a date has been chosen.
                passport_ex_dateEditText.setError(null);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Any change that gives focus to a date field opens its picker. This includes the
        // requestFocus that checkForm1Validation makes on an empty date of birth.
        switch (v.getId())
        {
            case R.id.dob_vacation:
                if (hasFocus)
                {
                    getDateOfBirth();
                }
                break;

            case R.id.passport_ex_date_vacation:
                if (hasFocus)
                {
                    hideKeyboard();
                    getPassportExpDate();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens a date picker for the date of birth. Its choice is written to dobEditText, then focus
     * moves on.
     */
    void getDateOfBirth()
    {
        final Calendar c = Calendar.getInstance();
        int Year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener()
        {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                // DatePicker months start at 0, so one is added. The text is unpadded d-M-yyyy:
                // day 5 of month index 2 in year Y gives "5-3-Y".
                month = month + 1;
                String date_string = dayOfMonth + "-" + month + "-" + year;
                dobEditText.setText("" + date_string);
                // Sends the user on to the address field once a date is picked.
                addressEditText.requestFocus();
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), mDateListener, Year, month, day);
        // The latest selectable date is the current moment, so no birth date in the future can be
        // picked.
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());

        // The CLOSE soft keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only if an editor is currently taking text.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(dobEditText.getWindowToken(), 0);
        }
        dialog.show();
    }

    /**
     * Opens a date picker for the passport expiry date. It allows only dates at least seven months
     * ahead and writes the choice as d-M-yyyy.
     */
    void getPassportExpDate()
    {
        // Close Keyboard
        View view2 = getActivity().getCurrentFocus();
        InputMethodManager imm3 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm3.hideSoftInputFromWindow(view2.getWindowToken(), 0);

        final Calendar c = Calendar.getInstance();
        int Year = c.get(Calendar.YEAR);
        int Month = c.get(Calendar.MONTH);
        int Day = c.get(Calendar.DATE);

        // The minimum date is today moved seven months ahead. Calendar is lenient by default, so
        // month index 8 plus 7 gives 15, which resolves to index 3 of the next year. A day past
        // the end of the target month rolls into the month after it.
        final Calendar current = Calendar.getInstance();
        current.set(Calendar.DATE, Day);
        current.set(Calendar.MONTH, Month + 7);
        current.set(Calendar.YEAR, Year);

        // Previous Date Disable After Clicked,
        DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener()
        {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                month = month + 1;
                String year_string = year + "-" + month + "-" + dayOfMonth;
                // Same d-M-yyyy format as the date of birth, with the month made one-based.
                String date_string = dayOfMonth + "-" + month + "-" + year;
                passport_ex_dateEditText.setText("" + date_string);
            }
        };

        // The dialog opens with its month argument also moved seven ahead, and setMinDate keeps
        // earlier dates unselectable.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), mDateListener, Year, Month + 7, Day);
        dialog.getDatePicker().setMinDate(current.getTimeInMillis());
        dialog.show();
        // Hides the keyboard again after the dialog is shown.
        hideKeyboard();
    }

    /**
     * Fetches the state list for "India" and fills the state spinner through addToSpinner. This
     * works only while the shared NetworkChangeReceiver.isInternetPresent flag is true; otherwise
     * it shows a network error and loads nothing.
     */
    void getState(){

        if (NetworkChangeReceiver.isInternetPresent)
        {
            // A local dialog, separate from the mProgressDialog field, so onDestroy cannot dismiss
            // it. Being cancelable, the user can close it before the response arrives.
            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            if (!isRefreshed)
            {
                mProgressDialog.show();
            }
            Call<StateDetails> call = mAPIInterface.getStates("India");
            call.enqueue(new Callback<StateDetails>() {

                @Override
                public void onResponse(Call<StateDetails> call, Response<StateDetails> response) {
                    if (response.isSuccessful())
                    {
                        // The dialog is dismissed on every path: success, error response and
                        // failure.
                        mProgressDialog.dismiss();
                        listState.clear();
                        listStateID.clear();

                        for (StateList entry : response.body().getData())
                        {
                            String state = entry.getStateName();
                            int state_id = entry.getStateId();

                            Log.i("INFO", " responseString state : "+state);
                            Log.i("INFO", " responseString state_id : "+state_id);

                            // A repeated name is added to listState only once, but each entry is
                            // still appended to listStateID and to the static arraystateList.
                            if(!listState.contains(state))
                            {
                                listState.add(state);
                            }
                            // Sorting inside the loop gives the same order as sorting once after
                            // it.
                            Collections.sort(listState);

                            listStateID.add(state_id);
                            arraystateList.add(entry);
                        }
                        // The hint goes in after sorting so it stays at index 0. Validation and
                        // both spinner listeners compare against this exact text.
                        listState.add(0, "*Please select state");
                        addToSpinner();
                    }
                    else
                    {
                        // An error response only dismisses the dialog. No message is shown, and
                        // the spinner keeps its current adapter.
                        mProgressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<StateDetails> call, Throwable t) {
                    mProgressDialog.dismiss();
                }
            });

        }
        else
        {
            AppUtils.displayNetworkErrorMessage(getContext());
        }
    }

    /**
     * Puts listState into the state spinner, styling index 0 as a hint, then registers the state
     * listener through getCity.
     */
    void addToSpinner()
    {
        // Initializing an ArrayAdapter
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_black, listState)
        {
            @Override
            public boolean isEnabled(int position) {
                // The hint cannot be chosen from the dropdown, though the spinner starts on it as
                // its default selection.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // The hint is drawn gray and real states white in the dropdown list.
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.parseColor("#bcbcbb"));
                } else {
                    tv.setTextColor(Color.WHITE);
                }
                return view;
            }
        };
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(arrayAdapter);

        // The listener is registered after the adapter is set, so it also sees the spinner's first
        // reported selection.
        getCity();
    }

    /**
     * Registers the state listener. Each selection resolves the state's ID by name and fetches its
     * cities with getCityList.
     */
    void getCity(){

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stateSpinner.clearFocus();
                // Opens the city dropdown after a real state is picked, but only while the sponsor
                // ID is empty, that is in the customer flow.
                if(!stateSpinner.getSelectedItem().toString().equals("*Please select state")) {

                    if (sponsoredIdEditText.getText().toString().length() == 0)
                    {
                        citySpinner.requestFocus();
                        citySpinner.performClick();
                    }
                }

                selectedState = stateSpinner.getSelectedItem().toString();
                state = stateSpinner.getSelectedItemPosition();

                // Spinner also reports its starting selection, so the hint can arrive here. It
                // matches no name, stateID stays -1, and the city request is still sent with that
                // value.
                int stateID = -1;
                for (int i = 0; i < arraystateList.size(); i++)
                {
                    stateName = arraystateList.get(i).getStateName();

                    // If arraystateList holds the same name more than once, the last match
                    // supplies the ID.
                    if (arraystateList.get(i).getStateName().equals(selectedState))
                    {
                        stateID = arraystateList.get(i).getStateId();
                    }
                }

                // Cleared before the fetch so the new response is not merged with the previous
                // state's cities.
                listCity.clear();
                getCityList(stateID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fetches the cities of one state. It parses the raw JSON and, in the customer flow, rebuilds
     * the city spinner.
     */
    void getCityList(int state_id) {
        if (NetworkChangeReceiver.isInternetPresent)
        {
            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            if (!isRefreshed)
            {
                mProgressDialog.show();
            }
            Call<JsonObject> call = mAPIInterface.getCities(state_id);
            call.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful())
                    {
                        Log.i("INFO", " responseString Cities : "+response.body().toString());

                        mProgressDialog.dismiss();

                        // The Gson body is turned back into text and parsed with org.json. A
                        // missing "StatusCode" or "Data" key throws JSONException, which is only
                        // logged.
                        String responseString = response.body().toString();
                        JSONObject jsonResponse = null;
                        try {
                            jsonResponse = new JSONObject(responseString);
                            int statusCode = jsonResponse.getInt("StatusCode");
                            // Only status 1 fills the list. Any other status leaves listCity empty
                            // and the spinner unchanged, with no message.
                            if (statusCode == 1)
                            {
                                String city_st = null;
                                JSONArray dataArray = jsonResponse.getJSONArray("Data");
                                for (int i = 0; i < dataArray.length(); i++) {

                                    city_st = dataArray.getJSONObject(i).getString("CityName");

                                    Log.i("INFO", " responseString city : "+city_st);

                                    // Duplicates are skipped and the list is sorted. For example,
                                    // "B", "A", "A" becomes "*Please select city", "A", "B", and
                                    // then "Other" is added in addToCitySpinner.
                                    if(!listCity.contains(city_st))
                                    {
                                        listCity.add(city_st);
                                    }
                                    Collections.sort(listCity);
                                }
                                listCity.add(0, "*Please select city");

                                // When the sponsor ID is filled in, as in the IBO flow, the
                                // fetched cities are not shown, and the city from the member's
                                // record stays in the spinner.
                                if (sponsoredIdEditText.getText().toString().length() == 0)
                                {
                                    addToCitySpinner();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        mProgressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mProgressDialog.dismiss();
                }
            });

        }
        else
        {
            AppUtils.displayNetworkErrorMessage(getContext());
        }
    }

    /**
     * Builds the city spinner from listCity, with the same hint styling as the state spinner.
     * Choosing "Other" switches to the free-text city field.
     */
    void addToCitySpinner()
    {
        //Add Other Option In Spinner When The Selected Value Is Not Equal To Default
        if (!stateSpinner.getSelectedItem().toString().equals("*Please select state")) {
            listCity.add("Other");
        }

        // Initializing an ArrayAdapter
        ArrayAdapter<String> arrayAdapterCity = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_black, listCity)
        {
            @Override
            public boolean isEnabled(int position) {
                // The city hint cannot be chosen from the dropdown.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // Gray hint and white city names, as in the state dropdown.
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.parseColor("#bcbcbb"));
                } else {
                    tv.setTextColor(Color.WHITE);
                }
                return view;
            }
        };
        arrayAdapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(arrayAdapterCity);

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                citySpinner.clearFocus();
                // After a real choice, focus moves to the free-text city for "Other", or else to
                // the pincode.
                if (!citySpinner.getSelectedItem().toString().equals("*Please select city"))
                {
                    if (citySpinner.getSelectedItem().toString().equals("Other"))
                    {
                        cityEditText.requestFocus();
                    }
                    else
                    {
                        pincodeEditText.requestFocus();
                    }
                }

                city = citySpinner.getSelectedItemPosition();

                // The free-text field is shown only for "Other". When hidden it keeps its text,
                // which setDetails and validation then ignore.
                if (citySpinner.getSelectedItem().toString().equals("Other"))
                {
                    cityEditText.setVisibility(View.VISIBLE);
                }
                else
                {
                    cityEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the logged-in member's record and fills the form with it. Each field that receives a
     * value is locked, and the state and city spinners are reduced to the member's own values.
     */
    private void getIBODetails(){
        if (NetworkChangeReceiver.isInternetPresent)
        {
            // Stored in the field so onDestroy can dismiss it if the fragment is destroyed while
            // the call is pending.
            mProgressDialog= new ProgressDialog(getActivity(), R.style.MyTheme);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            if (!isRefreshed)
            {
                mProgressDialog.show();
            }
            // Queries by the login ID, the same value init placed in the locked sponsor field.
            Call<IBODetails> call = mAPIInterface.getIBODetails(session.getLoginID());
            call.enqueue(new Callback<IBODetails>() {
                @Override
                public void onResponse(Call<IBODetails> call, Response<IBODetails> response) {
                    // Any exception while filling the form is logged, a retry message is shown,
                    // and the steps after it are skipped. The form can then be left partly filled
                    // and partly locked.
                    try {
                        // Dismissed before any handling, so every response path clears the dialog.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        hideKeyboard();
                        if (response.isSuccessful())
                        {
                            // Only code 200 is handled among successful responses. Other 2xx codes
                            // fall through with no action.
                            if (response.code() == 200)
                            {
                                // StatusCode 1 means the record was found. Other values lead to
                                // the branches below.
                                if (response.body().getStatusCode() == 1) {

                                    iboDetailList = response.body().getData();
                                    // Kept in the static IBOKeyID, which setDetails stores as the
                                    // IBO key ID for an existing non-IBO booking.
                                    IBOKeyID = iboDetailList.getId();

                                    firstnameEditText.setText(iboDetailList.getFirstName());
                                    lastnameEditText.setText(iboDetailList.getLastName());

                                    // A null gender throws here and lands in the catch below, so
                                    // the rest of the form is left unfilled.
                                    if(iboDetailList.getGender().equals("Male"))
                                    {
                                        maleRadioButton.setChecked(true);
                                    }
                                    else if(iboDetailList.getGender().equals("Female"))
                                    {
                                        femaleRadioButton.setChecked(true);
                                    }

                                    if(iboDetailList.isMartialStatusIsMarriage())
                                    {
                                        marriedRadioButton.setChecked(true);
                                    }
                                    else
                                    {
                                        singleRadioButton.setChecked(true);
                                    }

                                    // Dates come from the record as numbers and are formatted by
                                    // SetDateFormat.SetGmtTime before display.
                                    dobEditText.setText(SetDateFormat.SetGmtTime(iboDetailList.getDOB()));
                                    addressEditText.setText(iboDetailList.getAddressLine1());
                                    mobilenumberEditText.setText(iboDetailList.getPhoneNumber());
                                    alternatenumberEditText.setText(iboDetailList.getAlternateMobile());
                                    pincodeEditText.setText(iboDetailList.getPinCode());
                                    emailEditText.setText(iboDetailList.getEmail());
                                    passportEditText.setText(iboDetailList.getPassportNo());

                                    // Both sides of the condition are the same test, so a zero
                                    // expiry value leaves the field empty.
                                    if (iboDetailList.getPassportExpiryDate() != 0 || iboDetailList.getPassportExpiryDate() != 0)
                                    {
                                    passport_ex_dateEditText.setText(SetDateFormat.SetGmtTime(iboDetailList.getPassportExpiryDate()));
                                    }

                                    setListState.clear();
                                    setListCity.clear();

                                    // With no state in the record, getState loads the full list.
                                    // Its response arrives later and replaces the empty
                                    // single-entry adapter set below.
                                    if (iboDetailList.getState() != null)
                                    {
                                       setListState.add(iboDetailList.getState());
                                    }
                                    else
                                    {
                                        getState();
                                    }

                                    if (iboDetailList.getCity() != null)
                                    {
                                        setListCity.add(iboDetailList.getCity());
                                    }
                                    else
                                    {
                                        // With no city in the record, the only city entry is
                                        // "Other" and the free-text field is shown, so validation
                                        // then requires a typed city.
                                        setListCity.add("Other");
                                        cityEditText.setVisibility(View.VISIBLE);
                                    }

                                    // Initializing an ArrayAdapter
                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_textview_black, setListState);
                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // The state spinner shows only the member's state, or nothing
                                    // if the record has none.
                                    stateSpinner.setAdapter(arrayAdapter);

                                    // Initializing an ArrayAdapter
                                    ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(getActivity(), R.layout.spinner_textview_black, setListCity);
                                    arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    citySpinner.setAdapter(arrayAdapter1);

                                    // The fields locked below are those filled from the record.
                                    // The email and passport fields stay editable, and the marital
                                    // radios are always locked.
                                    sponsoredIdEditText.setEnabled(false);

                                    if (firstnameEditText.getText().toString().length() > 0)
                                    {
                                        firstnameEditText.setEnabled(false);
                                    }
                                    if (lastnameEditText.getText().toString().length() > 0)
                                    {
                                        lastnameEditText.setEnabled(false);
                                    }

                                    // The gender radios are locked only when the record's gender
                                    // is not empty.
                                    if (!iboDetailList.getGender().isEmpty())
                                    {
                                        maleRadioButton.setEnabled(false);
                                        femaleRadioButton.setEnabled(false);
                                    }
                                    marriedRadioButton.setEnabled(false);
                                    singleRadioButton.setEnabled(false);

                                    if (dobEditText.getText().toString().length() > 0)
                                    {
                                        dobEditText.setEnabled(false);
                                    }
                                    if (addressEditText.getText().toString().length() > 0)
                                    {
                                        addressEditText.setEnabled(false);
                                    }
                                    if (mobilenumberEditText.getText().toString().length() > 0)
                                    {
                                        mobilenumberEditText.setEnabled(false);
                                    }
                                    if (alternatenumberEditText.getText().toString().length() > 0)
                                    {
                                        alternatenumberEditText.setEnabled(false);
                                    }
                                    if (pincodeEditText.getText().toString().length() > 0)
                                    {
                                        pincodeEditText.setEnabled(false);
                                    }

                                    Log.e(getClass().getSimpleName()," State Selected Value : "+String.valueOf(stateSpinner.getSelectedItem()));
                                    Log.e(getClass().getSimpleName(),"State Name List : "+setListState.size()+" Value : "+(setListState.isEmpty() ? "" : setListState.get(0)));

                                    // The state spinner is locked only when the record supplies a
                                    // state. With a null state the check stops there, so the empty
                                    // spinner's null selection is never read.
                                    if (iboDetailList.getState() != null &&  !stateSpinner.getSelectedItem().toString().equals("*Please select state"))
                                    {
                                        stateSpinner.setEnabled(false);
                                    }
                                    else
                                    {
                                        stateSpinner.setEnabled(true);
                                    }
                                    // The city spinner is locked when the record supplies a city.
                                    // When it is "Other", the spinner stays locked and the
                                    // free-text field takes the city.
                                    if (iboDetailList.getCity() != null && citySpinner.getSelectedItem() != null && !citySpinner.getSelectedItem().toString().equals("*Please select city"))
                                    {
                                        citySpinner.setEnabled(false);
                                    }
                                    else
                                    {
                                        citySpinner.setEnabled(true);
                                    }
                                }
                                else if (response.body().getStatusCode() == 0) {

                                    // StatusCode 0 blanks the form and resets the radios to Male
                                    // and Single.
                                    sponsoredIdEditText.setText(null);
                                    sponsoredIdEditText.requestFocus();

                                    firstnameEditText.setText(null);
                                    lastnameEditText.setText(null);
                                    maleRadioButton.setChecked(true);

                                    singleRadioButton.setChecked(true);

                                    dobEditText.setText(null);
                                    addressEditText.setText(null);
                                    mobilenumberEditText.setText(null);
                                    alternatenumberEditText.setText(null);
                                    pincodeEditText.setText(null);
                                    emailEditText.setText(null);
                                    passportEditText.setText(null);

                                    passport_ex_dateEditText.setText(null);
                                }
                                else if (response.body().getStatusCode() == -1 || response.body().getStatusCode() == -2){

                                    // Codes -1 and -2 show a service-unavailable message. Any
                                    // other code does nothing.
                                    AppUtils.displayServiceUnavailableMessage(getActivity());
                                }
                            }
                            else if (response.code() == 401)
                            {
                                // 401 and 500 both show the same retry toast. Other non-200 codes
                                // that still count as successful are ignored.
                                Toast.makeText(getActivity(),
                                        "Please try again.!",
                                        Toast.LENGTH_SHORT).show();
                            }
                            else if (response.code() == 500)
                            {
                                Toast.makeText(getActivity(),
                                        "Please try again.!",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            // An error response only dismisses the dialog, repeating the dismissal
                            // at the top. No message is shown.
                            mProgressDialog.dismiss();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // The fragment may have been detached before the response arrived, and
                        // Toast needs a context.
                        if (getActivity() != null)
                        {
                            Toast.makeText(getActivity(),
                                    "Please try again.!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<IBODetails> call, Throwable t) {
                    // A network or conversion failure dismisses the dialog and shows the same
                    // retry toast.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Log.e(getClass().getSimpleName(), "ERROR "+t.getMessage());
                    Toast.makeText(getActivity(),
                            "Please try again.!",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            AppUtils.displayNetworkErrorMessage(getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the member-details dialog can be reached here. The local dialogs of getState and
        // getCityList are not dismissed by this method.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


}
