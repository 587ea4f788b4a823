package com.jaldatra.nebula.CustomerBooking.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.jaldatra.nebula.CustomerBooking.Model.ApplicantInfo;
import com.jaldatra.nebula.CustomerBooking.Model.DocumentsDetails;
import com.jaldatra.nebula.CustomerBooking.Model.Project;
import com.jaldatra.nebula.CustomerBooking.Model.ProjectUnit;
import com.jaldatra.nebula.CustomerBooking.Model.SubmitRequestJSON;
import com.jaldatra.nebula.CustomerBooking.Model.SubmitValidation;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

/**
 * The state the pages of the home-booking wizard share while a booking is filled in, and the
 * checks and messages they use. CustomerBookingActivity starts each booking with fresh objects.
 */
public class AppUtils {

    /** The project, unit type and floor chosen on the first page. */
    public static ProjectUnit jsonProjectObject = new ProjectUnit();
    public static ApplicantInfo firstApplicant = new ApplicantInfo();
    public static ApplicantInfo secondApplicant = new ApplicantInfo();
    public static DocumentsDetails firstApplicantDocuments = new DocumentsDetails();
    public static DocumentsDetails secondApplicantDocuments = new DocumentsDetails();
    /** Which required applicant fields hold a value; the submit check reads them. */
    public static SubmitValidation objectSubmitValidation = new SubmitValidation();
    /** The request sent on submit. */
    public static SubmitRequestJSON jsonObject = new SubmitRequestJSON();
    /** The title put before each applicant's relative's name on submit, e.g. "Mr. ". */
    public static String titleOfFirstApplicant = "";
    public static String titleOfSecondApplicant = "";

    public static ArrayList<Project> arrayListProjectDetails = new ArrayList<>();
    /** Filled from the project details; null until they arrive. */
    public static String[] arrayResidentialStatus;
    /** The states and countries of the address pages; the country is fixed. */
    public static String[] arrayState = new String[0];
    public static String[] arrayCountry = {"India"};
    /** The device's country code, shown as the hint of the mobile's country code; "" when unknown. */
    public static String DEVICE_COUNTRY_ISO = "";
    /** The e-mail addresses of the device's accounts, suggested in the e-mail fields. */
    public static ArrayList<String> arrayListEmailSuggestion = new ArrayList<>();

    public static ProgressDialog progressDialog;

    public static Typeface getTypeface(FragmentActivity activity) {
        return com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils.getTypeface(activity);
    }

    public static boolean isNetworkAvailable(FragmentActivity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows "Please wait." in progressDialog until the answer dismisses it. */
    public static void displayProcess(FragmentActivity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait.");
        progressDialog.show();
    }

    /** Ends a shown progress and says the server failed. */
    public static void displayErrorMessageInternalServer(FragmentActivity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(activity, activity.getString(R.string.error_internal_server), Toast.LENGTH_LONG).show();
    }

    public static boolean validPANNo(String pan) {
        return com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils.validPANNo(pan);
    }

    public static boolean validPassport(String passport) {
        return com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils.validPassport(passport);
    }

    /** Twelve digits, as one block or in three blocks of four split by single spaces. */
    public static boolean validAadharNo(String aadhaar) {
        return aadhaar.matches("[0-9]{4} ?[0-9]{4} ?[0-9]{4}");
    }

    /** Two letters, two digits, two letters and four digits, the groups split by optional spaces. */
    public static boolean validDrivingLicense(String licence) {
        return licence.matches("[a-zA-Z]{2} ?[0-9]{2} ?[a-zA-Z]{2} ?[0-9]{4}");
    }

    /**
     * True when the text is NOT a ten-digit mobile number starting with 6 to 9: the submit check
     * shows the invalid-mobile error when this returns true.
     */
    public static boolean validMobile(String mobile) {
        return !mobile.matches("[6-9][0-9]{9}");
    }
}
