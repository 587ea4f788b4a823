/*
 * Wires the first applicant's first page to the shared booking state. Each text field goes through
 * ApplicantForm.watch, the fixed lists go through ApplicantForm.choose, and the date of birth also
 * gets ApplicantForm.pickDate. The residential statuses live in AppUtils.arrayResidentialStatus
 * and may still be null when the view is built. So onCreateView and setUserVisibleHint both try to
 * fill that spinner, and whichever finds the data first does it. Next moves the activity's static
 * pager.
 */
package com.jaldatra.nebula.CustomerBooking.UI.Fragmetns;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaldatra.nebula.CustomerBooking.UI.Activity.CustomerBookingActivity;
import com.jaldatra.nebula.CustomerBooking.Utils.AppUtils;
import com.jaldatra.nebula.R;

/**
 * First page of the first applicant's details: name, relative, date of birth, nationality, family,
 * work and residential status. Every edit is written straight into AppUtils.firstApplicant, and the
 * required fields also set their flags in objectSubmitValidation.
 */
public class FirstApplicantDetailOneFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so the submit check can show its errors here. They point at the views built by the
     * most recent onCreateView.
     */
    public static EditText txtFirstName, txtLastName, txtName, txtDateOfBirth;
    /**
     * Kept as a field, unlike the other spinners, because setUserVisibleHint fills it after
     * onCreateView; it stays null until the view is first built.
     */
    private Spinner spinnerResidentialStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_applicant_details_one, container, false);
        txtFirstName = rootView.findViewById(R.id.txtFirstName);
        txtLastName = rootView.findViewById(R.id.txtLastName);
        txtName = rootView.findViewById(R.id.txtName);
        txtDateOfBirth = rootView.findViewById(R.id.txtDateOfBirth);
        spinnerResidentialStatus = rootView.findViewById(R.id.spinnerResidentialStatus);

        // Required fields pass a callback that sets their validation flag; optional ones, such as
        // the middle name below, pass null and only store their text.
        ApplicantForm.watch(txtFirstName, filled -> AppUtils.objectSubmitValidation.setIs1stFirstName(filled), text -> AppUtils.firstApplicant.setFirstName(text));
        ApplicantForm.watch((EditText) rootView.findViewById(R.id.txtMiddleName), null, text -> AppUtils.firstApplicant.setMiddleName(text));
        ApplicantForm.watch(txtLastName, filled -> AppUtils.objectSubmitValidation.setIs1stLastName(filled), text -> AppUtils.firstApplicant.setLastName(text));
        ApplicantForm.watch(txtName, filled -> AppUtils.objectSubmitValidation.setIs1stName(filled), text -> AppUtils.firstApplicant.setRelativeName(text));
        ApplicantForm.watch(txtDateOfBirth, filled -> AppUtils.objectSubmitValidation.setIs1stDob(filled), text -> AppUtils.firstApplicant.setDateOfBirth(text));
        ApplicantForm.watch((EditText) rootView.findViewById(R.id.txtNationality), null, text -> AppUtils.firstApplicant.setNationality(text));
        ApplicantForm.watch((EditText) rootView.findViewById(R.id.txtChildrenCount), null, text -> AppUtils.firstApplicant.setChildrenCount(text));
        ApplicantForm.watch((EditText) rootView.findViewById(R.id.txtProfession), null, text -> AppUtils.firstApplicant.setProfession(text));
        ApplicantForm.watch((EditText) rootView.findViewById(R.id.txtDesignation), null, text -> AppUtils.firstApplicant.setDesignation(text));
        ApplicantForm.watch((EditText) rootView.findViewById(R.id.txtCompanyName), null, text -> AppUtils.firstApplicant.setCompanyName(text));
        ApplicantForm.pickDate(getActivity(), txtDateOfBirth);

        // Both title spinners read array_title, while relation type and marital status have their
        // own resource arrays.
        ApplicantForm.choose(getActivity(), (Spinner) rootView.findViewById(R.id.spinnerTitle), getResources().getTextArray(R.array.array_title), text -> AppUtils.firstApplicant.setTitle(text));
        ApplicantForm.choose(getActivity(), (Spinner) rootView.findViewById(R.id.spinnerRelationType), getResources().getTextArray(R.array.array_relation_type), text -> AppUtils.firstApplicant.setRelationType(text));
        // The relative's title goes to the shared AppUtils.titleOfFirstApplicant rather than onto
        // the applicant, with a trailing space, so a choice of "Mr." is kept as "Mr. ".
        ApplicantForm.choose(getActivity(), (Spinner) rootView.findViewById(R.id.spinnerRelativeTitle), getResources().getTextArray(R.array.array_title), text -> AppUtils.titleOfFirstApplicant = text + " ");
        ApplicantForm.choose(getActivity(), (Spinner) rootView.findViewById(R.id.spinnerMaritalStatus), getResources().getTextArray(R.array.array_marital_status), text -> AppUtils.firstApplicant.setMaritalStatus(text));
        showResidentialStatus();

        Button btnNext = rootView.findViewById(R.id.btnNextApplicantDetails);
        btnNext.setTypeface(AppUtils.getTypeface(getActivity()));
        btnNext.setOnClickListener(this);
        return rootView;
    }

    /** The residential statuses arrive with the project details, after this page is first built. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before onCreateView, while the spinner is still null; that call
        // is skipped, and a later showing of the page fills the spinner.
        if (isVisibleToUser && spinnerResidentialStatus != null) {
            showResidentialStatus();
        }
    }

    private void showResidentialStatus() {
        // Does nothing until the statuses have arrived, and nothing once the spinner has an
        // adapter, so showing the page again does not set the list up twice.
        if (AppUtils.arrayResidentialStatus != null && spinnerResidentialStatus.getAdapter() == null) {
            ApplicantForm.choose(getActivity(), spinnerResidentialStatus, AppUtils.arrayResidentialStatus, text -> AppUtils.firstApplicant.setResidentialStatus(text));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNextApplicantDetails) {
            // The pager is a static field of CustomerBookingActivity, so the host must have set it
            // before Next is pressed; 2 is the zero-based index of the page shown.
            CustomerBookingActivity.viewPager.setCurrentItem(2);
        }
    }
}
