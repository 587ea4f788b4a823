/*
 * Builds the second applicant's address and contact page on the layout shared with the first
 * applicant, relabelling its header. Text fields go through ApplicantForm.watch and the state and
 * country spinners through ApplicantForm.choose. A chosen state refills its city field's
 * suggestions through citiesOf. While the "same as above" checkbox is ticked, it, the state
 * handlers and two extra watches together keep the communication address, state and city in step
 * with the residential ones. A host that implements CropSelection picks the mobile number from the
 * contacts.
 */
package com.jaldatra.nebula.CustomerBooking.UI.Fragmetns;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldatra.nebula.CustomerBooking.UI.Activity.CustomerBookingActivity;
import com.jaldatra.nebula.CustomerBooking.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Interface.CropSelection;
import com.jaldatra.nebula.NebulaNewDesign.Model.IndianStateCityDetails;
import com.jaldatra.nebula.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of the second applicant's details, on the layout of FirstApplicantDetailTwoFragment:
 * residential and communication address, phones, fax and email. Every edit is written straight
 * into AppUtils.secondApplicant, and the required fields also set their flags in
 * objectSubmitValidation.
 */
public class SecondApplicantDetailTwoFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so the submit check can show its errors here. They point at the views built by the
     * most recent onCreateView.
     */
    public static AutoCompleteTextView txtCity, txtCommunicationCity, txtEmail;
    public static EditText txtResidentialAddress, txtCommunicationAddress, txtOffice, txtMobile;
    private Spinner spinnerState, spinnerCountry, spinnerCommunicationState, spinnerCommunicationCountry;
    /**
     * Read by the state handlers and the two mirroring watches to decide whether to copy.
     */
    private CheckBox checkboxSameAsAbove;
    private CropSelection cropActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a CropSelection host the contact icon of the mobile field does nothing.
        if (context instanceof CropSelection) {
            cropActivity = (CropSelection) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_applicant_details_two, container, false);
        ((TextView) rootView.findViewById(R.id.txtApplicantLabel)).setText(R.string.booking_second_applicant);
        txtResidentialAddress = rootView.findViewById(R.id.txtResidentialAddress);
        txtCity = rootView.findViewById(R.id.txtCity);
        txtCommunicationAddress = rootView.findViewById(R.id.txtCommunicationAddress);
        txtCommunicationCity = rootView.findViewById(R.id.txtCommunicationCity);
        txtOffice = rootView.findViewById(R.id.txtOffice);
        txtMobile = rootView.findViewById(R.id.txtMobile);
        txtEmail = rootView.findViewById(R.id.txtEmail);
        spinnerState = rootView.findViewById(R.id.spinnerState);
        spinnerCountry = rootView.findViewById(R.id.spinnerCountry);
        spinnerCommunicationState = rootView.findViewById(R.id.spinnerCommunicationState);
        spinnerCommunicationCountry = rootView.findViewById(R.id.spinnerCommunicationCountry);
        checkboxSameAsAbove = rootView.findViewById(R.id.checkboxSameAsAbove);

        // Required fields pass a callback that sets their setIs2st… flag in
        // objectSubmitValidation, while telephone and fax pass null.
        ApplicantForm.watch(txtResidentialAddress, filled -> AppUtils.objectSubmitValidation.setIs2stResidentialAddress(filled), text -> AppUtils.secondApplicant.setResidentialAddress(text));
        ApplicantForm.watch(txtCity, filled -> AppUtils.objectSubmitValidation.setIs2stCity(filled), text -> AppUtils.secondApplicant.setResidentialCity(text));
        ApplicantForm.watch(txtCommunicationAddress, filled -> AppUtils.objectSubmitValidation.setIs2stCommunicationAddress(filled), text -> AppUtils.secondApplicant.setCommunicationAddress(text));
        ApplicantForm.watch(txtCommunicationCity, filled -> AppUtils.objectSubmitValidation.setIs2stCommunicationCity(filled), text -> AppUtils.secondApplicant.setCommunicationCity(text));
        ApplicantForm.watch((EditText) rootView.findViewById(R.id.txtTelResidential), null, text -> AppUtils.secondApplicant.setTelephoneResidential(text));
        ApplicantForm.watch(txtOffice, filled -> AppUtils.objectSubmitValidation.setIs2stOffice(filled), text -> AppUtils.secondApplicant.setOfficeContactNo(text));
        ApplicantForm.watch(txtMobile, filled -> AppUtils.objectSubmitValidation.setIs2stMobile(filled), text -> AppUtils.secondApplicant.setMobile(text));
        ApplicantForm.watch((EditText) rootView.findViewById(R.id.txtFax), null, text -> AppUtils.secondApplicant.setFax(text));
        // Email passes no flag callback, so it is stored but not tracked as a required field on
        // this page.
        ApplicantForm.watch(txtEmail, null, text -> AppUtils.secondApplicant.setEmailId(text));
        txtEmail.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item_my_account, AppUtils.arrayListEmailSuggestion));
        // An empty DEVICE_COUNTRY_ISO leaves the layout's own hint in place.
        if (AppUtils.DEVICE_COUNTRY_ISO.length() > 0) {
            ((EditText) rootView.findViewById(R.id.txtMobileCountryCode)).setHint(AppUtils.DEVICE_COUNTRY_ISO);
        }

        // A new state offers its cities and clears the city, which may belong to the old state.
        ApplicantForm.choose(getActivity(), spinnerState, AppUtils.arrayState, text -> {
            AppUtils.secondApplicant.setResidentialState(text);
            citiesOf(text, txtCity);
            // Both state spinners use AppUtils.arrayState, so copying the selected position gives
            // the communication spinner the same state.
            if (checkboxSameAsAbove.isChecked()) {
                spinnerCommunicationState.setSelection(spinnerState.getSelectedItemPosition());
            }
        });
        ApplicantForm.choose(getActivity(), spinnerCommunicationState, AppUtils.arrayState, text -> {
            AppUtils.secondApplicant.setCommunicationState(text);
            // citiesOf clears the communication city first; while ticked, the city is then
            // refilled from the residential one. Otherwise a state copied by the checkbox or by
            // the residential handler would wipe the copied city.
            citiesOf(text, txtCommunicationCity);
            if (checkboxSameAsAbove.isChecked()) {
                txtCommunicationCity.setText(txtCity.getText().toString().trim());
            }
        });
        // The country is fixed.
        ApplicantForm.choose(getActivity(), spinnerCountry, AppUtils.arrayCountry, text -> AppUtils.secondApplicant.setResidentialCountry(text));
        ApplicantForm.choose(getActivity(), spinnerCommunicationCountry, AppUtils.arrayCountry, text -> AppUtils.secondApplicant.setCommunicationCountry(text));
        // Both country spinners hold the single entry of AppUtils.arrayCountry and are disabled,
        // so the user cannot change them.
        spinnerCountry.setEnabled(false);
        spinnerCommunicationCountry.setEnabled(false);

        // While ticked, the communication address follows the residential one.
        checkboxSameAsAbove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    // The state is copied by position, as in the state handler, and the address
                    // and city are copied trimmed, so " Pune " becomes "Pune".
                    spinnerCommunicationState.setSelection(spinnerState.getSelectedItemPosition());
                    txtCommunicationAddress.setText(txtResidentialAddress.getText().toString().trim());
                    txtCommunicationCity.setText(txtCity.getText().toString().trim());
                } else {
                    // Unticking clears the copied address and city but leaves the communication
                    // state as it was.
                    txtCommunicationAddress.setText(null);
                    txtCommunicationCity.setText(null);
                }
            }
        });
        // A second watch on the same field, with no flag callback; while the box is ticked it
        // copies each new text into the communication address.
        ApplicantForm.watch(txtResidentialAddress, null, text -> {
            if (checkboxSameAsAbove.isChecked()) {
                txtCommunicationAddress.setText(text);
            }
        });
        ApplicantForm.watch(txtCity, null, text -> {
            if (checkboxSameAsAbove.isChecked()) {
                txtCommunicationCity.setText(text);
            }
        });

        // A tap on the contact icon at the right of the mobile field picks the number from the
        // contacts, through the host.
        txtMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Counts as a tap on the icon only when the finger lifts within the width of the
                // right compound drawable, index 2 of getCompoundDrawables. With a 600 px field
                // and a 48 px icon, that is x from 552 on.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && cropActivity != null
                        && motionEvent.getX() >= txtMobile.getWidth() - txtMobile.getCompoundDrawables()[2].getBounds().width()) {
                    // Passes 2 to the host's getContactList; this page writes no number into the
                    // field itself.
                    cropActivity.getContactList(2);
                    // Consuming the lift keeps that tap from reaching the field itself; any other
                    // touch returns false and is handled as usual.
                    return true;
                }
                return false;
            }
        });

        Button btnNext = rootView.findViewById(R.id.btnNextDocument);
        btnNext.setTypeface(AppUtils.getTypeface(getActivity()));
        btnNext.setOnClickListener(this);
        return rootView;
    }

    /** Offers the cities of state in field, after clearing it. */
    private void citiesOf(String state, AutoCompleteTextView field) {
        field.setText(null);
        List<String> cities = new ArrayList<>();
        // Scans the whole shared state-city list, ignoring case, so "kerala" finds entries stored
        // as "Kerala", and a state with no entries gives an empty suggestion list.
        for (IndianStateCityDetails pair : com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils.arrayListStateCity) {
            if (pair.getState().equalsIgnoreCase(state)) {
                cities.add(pair.getName());
            }
        }
        // A new adapter on each call replaces the previous state's cities.
        field.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item_my_account, cities));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNextDocument) {
            // Jumps the static pager to index 5, the same page MyAccountFragment opens for the
            // booking documents.
            CustomerBookingActivity.viewPager.setCurrentItem(5);
        }
    }
}
