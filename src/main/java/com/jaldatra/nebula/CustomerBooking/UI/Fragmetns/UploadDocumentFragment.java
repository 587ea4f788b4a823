/*
 * Collects ID proofs, address proofs and photographs for two applicants, then submits the booking
 * and uploads the six files. A toggle switch and a ViewAnimator swap between the first and second
 * applicant panes, and most result handlers read the toggle position to decide which applicant's
 * label, number field and stored path receive a pick. ID and address proofs come either from the
 * system document picker (PDF only, at most 1 MB) or from a bottom image picker whose image is run
 * through text recognition to fill in the proof number. Applicant photos go to the host activity
 * for cropping and come back through setImageUriAsync. Submit first walks a fixed chain of checks
 * across the earlier pager pages and this one, then posts the booking JSON, and only a reply with
 * StatusCode 1 starts the multipart upload with the returned SRN.
 */
package com.jaldatra.nebula.CustomerBooking.UI.Fragmetns;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.NebulaNewDesign.Interface.CropSelection;
import com.jaldatra.nebula.CustomerBooking.Model.ApplicantInfo;
import com.jaldatra.nebula.CustomerBooking.Model.ProjectUnit;
import com.jaldatra.nebula.CustomerBooking.UI.Activity.CustomerBookingActivity;
import com.jaldatra.nebula.CustomerBooking.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomerBooking;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.FilePath;
import com.jaldatra.nebula.util.PopupEmptyView;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own toggle listener and click listener, so a single onClick dispatches on
 * view id for every button and image in both applicant panes.
 */
public class UploadDocumentFragment extends Fragment implements BaseToggleSwitch.OnToggleSwitchChangeListener, View.OnClickListener {

    /**
     * Public and static so other classes can reach them; they show the name of the file picked for
     * the first applicant's proofs, and their error text marks a proof file that is still missing
     * at submit.
     */
    public static TextView txtIdProofLabel,txtAddressProofLabel;
    private EditText txtIdProofNumber,txtAddressProofNumber;
    private TextView txtSecondApplicantIdProofLabel,txtSecondApplicantAddressProofLabel;
    private  EditText txtSecondApplicantPhotoIdProofNumber,txtSecondApplicantAddressProofNumber;
    /**
     * Static because the static setImageUriAsync writes the first applicant's photo bitmap, and
     * public so other classes can reach the same views.
     */
    public static ImageView imgDocumentIdProof,imgDocumentAddressProof,imgCaptureIdProof,imgCaptureAddressProof;
    /**
     * The second applicant's document and capture buttons; their ids share request codes with the
     * first applicant's, and the toggle position decides which applicant a result belongs to.
     */
    private static ImageView imgSecondApplicantCaptureIdProof,imgSecondApplicantDocumentIdProof,imgSecondApplicantDocumentAddressProof,imgSecondApplicantDocumentCaptureAddressProof;
    private TextView txtLabelFirstApplicationName,txtLabelPhotoIdProofFirst,txtAddressProofLabelFirst;
    private TextView txtLabelSecondApplicationName,txtLabelPhotoIdProofSecond,txtAddressProofLabelSecond;
    public static TextView txtProjectSelectionLabel;
    private Button btnNextPhoto,btnSubmit;
    public static ImageView imgFirstApplicantPhoto;
    /**
     * Static because setImageUriAsync is static and reads the toggle to choose between the two
     * photo views.
     */
    private static ImageView imgSecondApplicant;
    /**
     * Position 0 means the first applicant; any other checked position means the second. Document,
     * capture, OCR and photo results all read this position when they arrive, not when the picker
     * was opened.
     */
    private static ToggleSwitch toggleSwitchApplicant;

    /**
     * Each spinner's selected text is compared case-insensitively with "PAN Card", "Aadhaar",
     * "Passport" and "Driving License" by the submit checks and by the OCR pattern choice.
     */
    private Spinner spinnerPhotoIdProof,spinnerAddressProof,spinnerSecondApplicantPhotoIdProof,spinnerSecondApplicantAddressProof;

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpg";

    // Input File Path
    private static String mediaPathFirstAppPhoto;
    /**
     * These paths are static, so they outlive a single fragment instance and are shared by every
     * instance in the process. The submit checks in onClick require all six to be non-null before
     * UploadDocumentAndPhoto builds a File from each. A new booking clears them (clearPickedPaths).
     */
    private static String mediaPath1stAppPhotoId;
    private static String mediaPath1stAppPhotoAddressId;
    /**
     * Set only from setImageUriAsync while the toggle shows the second applicant, after the
     * cropped photo has loaded as a bitmap.
     */
    private static String mediaPathSecondAppPhoto;
    private static String mediaPath2ndAppPhotoId;
    private static String mediaPath2ndAppPhotoAddressId;

    /**
     * Child 0 holds the first applicant's pane and child 1 the second's; the toggle listener and
     * the Next button switch between them.
     */
    private ViewAnimator mViewAnimator;
    /**
     * The host activity cast in onAttach; photo picks hand their uri to it for cropping. It stays
     * null when the host does not implement CropSelection.
     */
    private CropSelection cropActivity;

    private Animation inAnim;
    private Animation outAnim;

    private ScrollView scrollViewDocuments;
    /**
     * The last uri from the bottom picker; launchMediaScanIntent reads it for both the scan
     * broadcast and the text recognition.
     */
    private Uri imageUri;
    /**
     * Static so the static setImageUriAsync can reach a content resolver; it is set in
     * onCreateView and also used to build the confirmation dialog.
     */
    private static Context mContext;
    /**
     * The type the content resolver reports for the latest document pick; it can be null, which
     * the PDF test allows for.
     */
    private String mimeType;


    // ATTRIBUTE
    private TextRecognizer detector;
    /**
     * The proof type whose pattern launchMediaScanIntent applies; the capture callback sets it
     * from the matching spinner just before scanning.
     */
    private String selectedIdType = "PAN Card";
    /**
     * Used with matches(), so a whole text block must be five capital letters, four digits and one
     * capital letter, for example "ABCDE1234F"; a block with any extra text around the number does
     * not match.
     */
    private Pattern patternPanCard = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
    /**
     * Three groups of four digits separated by single spaces, for example "1234 5678 9012"; the
     * same digits without spaces do not match.
     */
    private Pattern patternAadhaar = Pattern.compile("[0-9]{4}[ ]{1}[0-9]{4}[ ]{1}[0-9]{4}");
    /**
     * Two capital letters followed by seven digits, for example "AB1234567".
     */
    private Pattern patternPassport = Pattern.compile("[A-Z]{2}[0-9]{7}");
    /**
     * Letters and digits in four space-separated groups of 2, 2, 2 and 4, for example "AB 12 CD
     * 3456".
     */
    private Pattern patternDriving = Pattern.compile("[A-Z]{2} [0-9]{2} [A-Z]{2} [0-9]{4}");

    private final String TAG = getClass().getSimpleName();


    private String dateOfBirth = "";
    private int displayPosition = 0;
    /**
     * 1 for an ID proof and 2 for an address proof; onClick sets it before opening the document
     * picker and onActivityResult reads it, so any other value makes a returned document do
     * nothing.
     */
    private int REQUEST_DOCUMENTS = 0;
    /**
     * 3 for an ID proof image, 4 for an address proof image and 5 for an applicant photo; the
     * picker callback reads it, and launchMediaScanIntent reads it again to pick the number field
     * to fill.
     */
    private int REQUEST_CAPTURE = 0;

    /**
     * Ties the document chooser started in documentSelection to the branch in onActivityResult;
     * any other request code is ignored there.
     */
    private final int REQUEST_CODE_DOCUMENT = 152;
    private final int PICK_FROM_GALLERY = 1;



    public UploadDocumentFragment() {
        // Required empty public constructor
    }

    /**
     * If the cast fails, the ClassCastException is only logged and cropActivity keeps its previous
     * value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            cropActivity = (CropSelection) context;
        } catch (ClassCastException e) {
            Log.e(this.getClass().getSimpleName(), "ERROR " + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** A new booking starts with no documents or photos picked. */
    public static void clearPickedPaths() {
        mediaPathFirstAppPhoto = mediaPath1stAppPhotoId = mediaPath1stAppPhotoAddressId = null;
        mediaPathSecondAppPhoto = mediaPath2ndAppPhotoId = mediaPath2ndAppPhotoAddressId = null;
    }

    /**
     * The text recognizer is built first, then views are found and listeners attached, and only
     * after that are fonts applied, because setCustomFont uses views that Initialization looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_document, container, false);
        detector = new TextRecognizer.Builder(getActivity()).build();

        Initialization(view);
        // Overwritten on each view creation, so the static helpers use the activity of the most
        // recently created view.
        mContext = getActivity();

        setCustomFont();
        return view;
    }

    /**
     * Only position 0 with isChecked shows the first pane; every other call, including position 0
     * with isChecked false, shows the second.
     */
    @Override
    public void onToggleSwitchChangeListener(int position, boolean isChecked) {
        if (position == 0 && isChecked) {
            mViewAnimator.setDisplayedChild(0);
        } else {
            mViewAnimator.setDisplayedChild(1);
        }
        // Scrolls to the top so the newly shown pane starts at its first field instead of at the
        // old scroll offset.
        scrollViewDocuments.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * The id checks are separate ifs, but each id appears in only one of them, so each click runs
     * one branch; first and second applicant buttons share a branch and request code.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNextApplicantPhoto) {
            // Moves both the pane and the toggle to the second applicant, so later picks are
            // stored against the second applicant.
            mViewAnimator.setDisplayedChild(1);
            toggleSwitchApplicant.setCheckedTogglePosition(1);
        }
        if (v.getId() == R.id.imgDocumentIdProof || v.getId() == R.id.imgSecondApplicantDocumentIdProof) {
            // Must be set before documentSelection, because the result arrives later in
            // onActivityResult, which reads this field to choose the label and path.
            REQUEST_DOCUMENTS = 1;
            documentSelection();
        }
        if (v.getId() == R.id.imgDocumentAddressProof || v.getId() == R.id.imgSecondApplicantDocumentAddressProof) {
            REQUEST_DOCUMENTS = 2;
            documentSelection();
        }
        if (v.getId() == R.id.imgCaptureIdProof || v.getId() == R.id.imgSecondApplicantCaptureIdProof) {
            // Set before the picker opens; the picker callback and the OCR step both read it
            // afterwards.
            REQUEST_CAPTURE = 3;
            captureRecentImageSelection();
        }
        if (v.getId() == R.id.imgCaptureAddressProof || v.getId() == R.id.imgSecondApplicantDocumentCaptureAddressProof) {
            REQUEST_CAPTURE = 4;
            captureRecentImageSelection();
        }
        if (v.getId() == R.id.imgFirstApplicantPhoto || v.getId() == R.id.imgSecondApplicant) {
            // Photo picks share code 5 for both applicants; the cropped result comes back through
            // setImageUriAsync, which again uses the toggle to choose the applicant.
            REQUEST_CAPTURE = 5;
            captureRecentImageSelection();
        }

        // An else-if chain that stops at the first failing check: it moves the pager to the page
        // holding that field (1 and 2 for the first applicant's details, 3 and 4 for the
        // second's), sets an error and focuses it. Text details of both applicants are checked
        // before any document, and the confirmation dialog opens only when every check passes.
        if (v.getId() == R.id.btnSubmit) {
            if (!AppUtils.objectSubmitValidation.is1stFirstName()) {
                CustomerBookingActivity.viewPager.setCurrentItem(1);
                FirstApplicantDetailOneFragment.txtFirstName.setError(getString(R.string.error_first_name));
                FirstApplicantDetailOneFragment.txtFirstName.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is1stLastName()) {
                CustomerBookingActivity.viewPager.setCurrentItem(1);
                FirstApplicantDetailOneFragment.txtLastName.setError(getString(R.string.error_last_name));
                FirstApplicantDetailOneFragment.txtLastName.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is1stName()) {
                CustomerBookingActivity.viewPager.setCurrentItem(1);
                FirstApplicantDetailOneFragment.txtName.setError(getString(R.string.error_name));
                FirstApplicantDetailOneFragment.txtName.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is1stDob()) {
                CustomerBookingActivity.viewPager.setCurrentItem(1);
                FirstApplicantDetailOneFragment.txtDateOfBirth.setError(getString(R.string.error_dob));
                FirstApplicantDetailOneFragment.txtDateOfBirth.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is1stResidentialAddress()) {
                CustomerBookingActivity.viewPager.setCurrentItem(2);
                FirstApplicantDetailTwoFragment.txtResidentialAddress.setError(getString(R.string.error_residential_address));
                FirstApplicantDetailTwoFragment.txtResidentialAddress.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is1stCity()) {
                CustomerBookingActivity.viewPager.setCurrentItem(2);
                FirstApplicantDetailTwoFragment.txtCity.setError(getString(R.string.error_residential_city));
                FirstApplicantDetailTwoFragment.txtCity.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is1stCommunicationAddress()) {
                CustomerBookingActivity.viewPager.setCurrentItem(2);
                FirstApplicantDetailTwoFragment.txtCommunicationAddress.setError(getString(R.string.error_residential_address));
                FirstApplicantDetailTwoFragment.txtCommunicationAddress.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is1stCommunicationCity()) {
                CustomerBookingActivity.viewPager.setCurrentItem(2);
                FirstApplicantDetailTwoFragment.txtCommunicationCity.setError(getString(R.string.error_residential_city));
                FirstApplicantDetailTwoFragment.txtCommunicationCity.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is1stOffice()) {
                CustomerBookingActivity.viewPager.setCurrentItem(2);
                FirstApplicantDetailTwoFragment.txtOffice.setError(getString(R.string.error_office_number));
                FirstApplicantDetailTwoFragment.txtOffice.requestFocus();
            } else if (AppUtils.objectSubmitValidation.is1stOffice() && FirstApplicantDetailTwoFragment.txtOffice.getText().toString().trim().length() < 9) {
                CustomerBookingActivity.viewPager.setCurrentItem(2);
                FirstApplicantDetailTwoFragment.txtOffice.setError(getString(R.string.error_invalid_number));
                FirstApplicantDetailTwoFragment.txtOffice.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is1stMobile()) {
                CustomerBookingActivity.viewPager.setCurrentItem(2);
                FirstApplicantDetailTwoFragment.txtMobile.setError(getString(R.string.error_mobile));
                FirstApplicantDetailTwoFragment.txtMobile.requestFocus();
            } else if (AppUtils.objectSubmitValidation.is1stMobile() && AppUtils.validMobile(FirstApplicantDetailTwoFragment.txtMobile.getText().toString().trim())) {
                CustomerBookingActivity.viewPager.setCurrentItem(2);
                FirstApplicantDetailTwoFragment.txtMobile.setError(getString(R.string.error_invalid_mobile));
                FirstApplicantDetailTwoFragment.txtMobile.requestFocus();
            } else if (FirstApplicantDetailTwoFragment.txtEmail.getText().toString().trim().length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(FirstApplicantDetailTwoFragment.txtEmail.getText().toString().trim()).matches()) {

                CustomerBookingActivity.viewPager.setCurrentItem(2);
                FirstApplicantDetailTwoFragment.txtEmail.setError(getString(R.string.error_invalid_email));
                FirstApplicantDetailTwoFragment.txtEmail.requestFocus();

            }
            else if (!AppUtils.objectSubmitValidation.is2stFirstName()) {
                CustomerBookingActivity.viewPager.setCurrentItem(3);
                SecondApplicantDetailsOneFragment.txtFirstName.setError(getString(R.string.error_first_name));
                SecondApplicantDetailsOneFragment.txtFirstName.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is2stLastName()) {
                CustomerBookingActivity.viewPager.setCurrentItem(3);
                SecondApplicantDetailsOneFragment.txtLastName.setError(getString(R.string.error_last_name));
                SecondApplicantDetailsOneFragment.txtLastName.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is2stName()) {
                CustomerBookingActivity.viewPager.setCurrentItem(3);
                SecondApplicantDetailsOneFragment.txtName.setError(getString(R.string.error_name));
                SecondApplicantDetailsOneFragment.txtName.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is2stDob()) {
                CustomerBookingActivity.viewPager.setCurrentItem(3);
                SecondApplicantDetailsOneFragment.txtDateOfBirth.setError(getString(R.string.error_dob));
                SecondApplicantDetailsOneFragment.txtDateOfBirth.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is2stResidentialAddress()) {
                CustomerBookingActivity.viewPager.setCurrentItem(4);
                SecondApplicantDetailTwoFragment.txtResidentialAddress.setError(getString(R.string.error_residential_address));
                SecondApplicantDetailTwoFragment.txtResidentialAddress.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is2stCity()) {
                CustomerBookingActivity.viewPager.setCurrentItem(4);
                SecondApplicantDetailTwoFragment.txtCity.setError(getString(R.string.error_residential_city));
                SecondApplicantDetailTwoFragment.txtCity.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is2stCommunicationAddress()) {
                CustomerBookingActivity.viewPager.setCurrentItem(4);
                SecondApplicantDetailTwoFragment.txtCommunicationAddress.setError(getString(R.string.error_residential_address));
                SecondApplicantDetailTwoFragment.txtCommunicationAddress.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is2stCommunicationCity()) {
                CustomerBookingActivity.viewPager.setCurrentItem(4);
                SecondApplicantDetailTwoFragment.txtCommunicationCity.setError(getString(R.string.error_residential_city));
                SecondApplicantDetailTwoFragment.txtCommunicationCity.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is2stOffice()) {
                CustomerBookingActivity.viewPager.setCurrentItem(4);
                SecondApplicantDetailTwoFragment.txtOffice.setError(getString(R.string.error_office_number));
                SecondApplicantDetailTwoFragment.txtOffice.requestFocus();
            } else if (AppUtils.objectSubmitValidation.is2stOffice() && SecondApplicantDetailTwoFragment.txtOffice.getText().toString().trim().length() < 9) {
                CustomerBookingActivity.viewPager.setCurrentItem(4);
                SecondApplicantDetailTwoFragment.txtOffice.setError(getString(R.string.error_invalid_number));
                SecondApplicantDetailTwoFragment.txtOffice.requestFocus();
            } else if (!AppUtils.objectSubmitValidation.is2stMobile()) {
                CustomerBookingActivity.viewPager.setCurrentItem(4);
                SecondApplicantDetailTwoFragment.txtMobile.setError(getString(R.string.error_mobile));
                SecondApplicantDetailTwoFragment.txtMobile.requestFocus();
            } else if (AppUtils.objectSubmitValidation.is2stMobile() && AppUtils.validMobile(SecondApplicantDetailTwoFragment.txtMobile.getText().toString().trim())) {
                CustomerBookingActivity.viewPager.setCurrentItem(4);
                SecondApplicantDetailTwoFragment.txtMobile.setError(getString(R.string.error_invalid_mobile));
                SecondApplicantDetailTwoFragment.txtMobile.requestFocus();
            } else if (SecondApplicantDetailTwoFragment.txtEmail.getText().toString().trim().length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(SecondApplicantDetailTwoFragment.txtEmail.getText().toString().trim()).matches()) {

                CustomerBookingActivity.viewPager.setCurrentItem(4);
                SecondApplicantDetailTwoFragment.txtEmail.setError(getString(R.string.error_invalid_email));
                SecondApplicantDetailTwoFragment.txtEmail.requestFocus();

            } else if (mediaPathFirstAppPhoto == null) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                Toast.makeText(getActivity(), "Please Upload First Applicant Photograph", Toast.LENGTH_LONG).show();
            } else if (txtIdProofNumber.getText().toString().trim().length() > 0 && spinnerPhotoIdProof.getSelectedItem().toString().equalsIgnoreCase("PAN Card") && !AppUtils.validPANNo(txtIdProofNumber.getText().toString().trim())) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtIdProofNumber.setError("Invalid PAN No.");
                txtIdProofNumber.requestFocus();
            } else if (txtIdProofNumber.getText().toString().trim().length() > 0 && spinnerPhotoIdProof.getSelectedItem().toString().equalsIgnoreCase("Aadhaar") && !AppUtils.validAadharNo(txtIdProofNumber.getText().toString().trim())) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtIdProofNumber.setError("Invalid Aadhar No.");
                txtIdProofNumber.requestFocus();
            } else if (txtIdProofNumber.getText().toString().trim().length() > 0 && spinnerPhotoIdProof.getSelectedItem().toString().equalsIgnoreCase("Passport") && !AppUtils.validPassport(txtIdProofNumber.getText().toString().trim())) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtIdProofNumber.setError("Invalid Passport No.");
                txtIdProofNumber.requestFocus();
            } else if (txtIdProofNumber.getText().toString().trim().length() > 0 && spinnerPhotoIdProof.getSelectedItem().toString().equalsIgnoreCase("Driving License") && !AppUtils.validDrivingLicense(txtIdProofNumber.getText().toString().trim())) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtIdProofNumber.setError("Invalid Driving License No.");
                txtIdProofNumber.requestFocus();
            }else if (mediaPath1stAppPhotoId == null) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtIdProofLabel.setError("Please select photo id proof.");
                txtIdProofLabel.requestFocus();
            } else if (txtAddressProofNumber.getText().toString().trim().length() > 0 && spinnerAddressProof.getSelectedItem().toString().equalsIgnoreCase("Aadhaar") && !AppUtils.validAadharNo(txtAddressProofNumber.getText().toString().trim())) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtAddressProofNumber.setError("Invalid Aadhar No.");
                txtAddressProofNumber.requestFocus();
            } else if (txtAddressProofNumber.getText().toString().trim().length() > 0 && spinnerAddressProof.getSelectedItem().toString().equalsIgnoreCase("Passport") && !AppUtils.validPassport(txtAddressProofNumber.getText().toString().trim())) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtAddressProofNumber.setError("Invalid Passport No.");
                txtAddressProofNumber.requestFocus();
            } else if (txtAddressProofNumber.getText().toString().trim().length() > 0 && spinnerAddressProof.getSelectedItem().toString().equalsIgnoreCase("Driving License") && !AppUtils.validDrivingLicense(txtAddressProofNumber.getText().toString().trim())) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtAddressProofNumber.setError("Invalid Driving License No.");
                txtAddressProofNumber.requestFocus();
            } else if(txtIdProofNumber.getText().toString().trim().isEmpty()){
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtIdProofNumber.setError(getString(R.string.error_id_proof));
                txtIdProofNumber.requestFocus();
            } else if(txtAddressProofNumber.getText().toString().isEmpty()){
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtAddressProofNumber.setError(getString(R.string.error_id_proof));
                txtAddressProofNumber.requestFocus();
            } else if (mediaPath1stAppPhotoAddressId == null) {
                toggleSwitchApplicant.setCheckedTogglePosition(0);
                txtAddressProofLabel.setError("Please select address proof.");
                txtAddressProofLabel.requestFocus();
            } else if (mediaPathSecondAppPhoto == null) {
                Toast.makeText(getActivity(), "Please Upload Second Applicant Photograph", Toast.LENGTH_LONG).show();
            } else if(txtSecondApplicantPhotoIdProofNumber.getText().toString().trim().isEmpty()){
                txtSecondApplicantPhotoIdProofNumber.setError(getString(R.string.error_id_proof));
                txtSecondApplicantPhotoIdProofNumber.requestFocus();
            } else if(txtSecondApplicantAddressProofNumber.getText().toString().trim().isEmpty()){
                txtSecondApplicantAddressProofNumber.setError(getString(R.string.error_id_proof));
                txtSecondApplicantAddressProofNumber.requestFocus();
            } else if (txtSecondApplicantPhotoIdProofNumber.getText().toString().trim().length() > 0 && spinnerSecondApplicantPhotoIdProof.getSelectedItem().toString().equalsIgnoreCase("PAN Card") && !AppUtils.validPANNo(txtSecondApplicantPhotoIdProofNumber.getText().toString().trim())) {
                txtSecondApplicantPhotoIdProofNumber.setError("Invalid PAN No.");
                txtSecondApplicantPhotoIdProofNumber.requestFocus();
            } else if (txtSecondApplicantPhotoIdProofNumber.getText().toString().trim().length() > 0 && spinnerSecondApplicantPhotoIdProof.getSelectedItem().toString().equalsIgnoreCase("Aadhaar") && !AppUtils.validAadharNo(txtSecondApplicantPhotoIdProofNumber.getText().toString().trim())) {
                txtSecondApplicantPhotoIdProofNumber.setError("Invalid Aadhar No.");
                txtSecondApplicantPhotoIdProofNumber.requestFocus();
            } else if (txtSecondApplicantPhotoIdProofNumber.getText().toString().trim().length() > 0 && spinnerSecondApplicantPhotoIdProof.getSelectedItem().toString().equalsIgnoreCase("Passport") && !AppUtils.validPassport(txtSecondApplicantPhotoIdProofNumber.getText().toString().trim())) {
                txtSecondApplicantPhotoIdProofNumber.setError("Invalid Passport No.");
                txtSecondApplicantPhotoIdProofNumber.requestFocus();
            } else if (txtSecondApplicantPhotoIdProofNumber.getText().toString().trim().length() > 0 && spinnerSecondApplicantPhotoIdProof.getSelectedItem().toString().equalsIgnoreCase("Driving License") && !AppUtils.validDrivingLicense(txtSecondApplicantPhotoIdProofNumber.getText().toString().trim())) {
                txtSecondApplicantPhotoIdProofNumber.setError("Invalid Driving License No.");
                txtSecondApplicantPhotoIdProofNumber.requestFocus();
            } else if (mediaPath2ndAppPhotoId == null) {
                txtSecondApplicantIdProofLabel.setError("Please select photo id proof.");
                txtSecondApplicantIdProofLabel.requestFocus();
            } else if (txtSecondApplicantAddressProofNumber.getText().toString().trim().length() > 0 && spinnerSecondApplicantAddressProof.getSelectedItem().toString().equalsIgnoreCase("Aadhaar") && !AppUtils.validAadharNo(txtSecondApplicantAddressProofNumber.getText().toString().trim())) {
                txtSecondApplicantAddressProofNumber.setError("Invalid Aadhar No.");
                txtSecondApplicantAddressProofNumber.requestFocus();
            } else if (txtSecondApplicantAddressProofNumber.getText().toString().trim().length() > 0 && spinnerSecondApplicantAddressProof.getSelectedItem().toString().equalsIgnoreCase("Passport") && !AppUtils.validPassport(txtSecondApplicantAddressProofNumber.getText().toString().trim())) {

                txtSecondApplicantAddressProofNumber.setError("Invalid Passport No.");
                txtSecondApplicantAddressProofNumber.requestFocus();
            } else if (txtSecondApplicantAddressProofNumber.getText().toString().trim().length() > 0 && spinnerSecondApplicantAddressProof.getSelectedItem().toString().equalsIgnoreCase("Driving License") && !AppUtils.validDrivingLicense(txtSecondApplicantAddressProofNumber.getText().toString().trim())) {

                txtSecondApplicantAddressProofNumber.setError("Invalid Driving License No.");
                txtSecondApplicantAddressProofNumber.requestFocus();
            }  else if (mediaPath2ndAppPhotoAddressId == null) {
                txtSecondApplicantAddressProofLabel.setError("Please select address proof.");
                txtSecondApplicantAddressProofLabel.requestFocus();
            }
            else {
                // Reached only when every earlier branch passed, which includes all six stored
                // paths being non-null.
                displayConfirmationMessage();
            }
        }
    }

    /**
     * Only results for the document chooser with RESULT_OK are handled; a cancelled pick leaves
     * labels and paths untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(getClass().getSimpleName(), "Fragment data call");
        if (requestCode == REQUEST_CODE_DOCUMENT) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                // Used only for the label text; its name is the last path segment of the uri.
                File file = new File(uri.getPath());
                // A picked document is often a content uri with no file behind its path: the size
                // and the upload use the copy that FilePath makes (none for one it can't read).
                File pdf = new File(String.valueOf(FilePath.getPath(getActivity(), uri)));
                // The label keeps the text after the last colon of that segment; with no colon
                // lastIndexOf gives -1 and substring(0) keeps it whole, and a name "a:b" becomes
                // the label "b.pdf".
                int positionSymbol = file.getName().lastIndexOf(":");


                Log.d(TAG, "File Image Selected : " + uri.toString());
                Uri uriData = data.getData();
                mimeType = getActivity().getContentResolver().getType(uriData);
                // A file counts as PDF when the uri text contains ".pdf" or the resolver reports
                // application/pdf; && binds tighter than ||, so a null MIME type with ".pdf" in
                // the uri still passes.
                Log.d(TAG, "MIME TYPE : " + mimeType);
                // If the selected file was a PDF file:
                if (uri.toString().contains(".pdf") || mimeType != null && mimeType.contains("application/pdf")) {
                    //This file type is a pdf
                    if (pdf.length() <= (1024 * 1024)) {
                        // If Request Document for Pan Card
                        if (REQUEST_DOCUMENTS == 1) {
                            // The limit is 1024 × 1024 = 1,048,576 bytes measured on the FilePath
                            // copy; File.length gives 0 for a path with no file, which is under
                            // the limit. The toggle position at return time picks which
                            // applicant's label and path are set.
                            if (toggleSwitchApplicant.getCheckedTogglePosition() == 0) {
                                txtIdProofLabel.setError(null);
                                // Clearing the error here is what lets the label's missing-file
                                // check at submit pass on the next attempt.
                                txtIdProofLabel.setText(file.getName().substring(positionSymbol + 1) + ".pdf");
                                mediaPath1stAppPhotoId = pdf.getPath();
                            } else {
                                txtSecondApplicantIdProofLabel.setError(null);
                                txtSecondApplicantIdProofLabel.setText(file.getName().substring(positionSymbol + 1) + ".pdf");
                                mediaPath2ndAppPhotoId = pdf.getPath();
                            }
                        } else if (REQUEST_DOCUMENTS == 2) {
                            if (toggleSwitchApplicant.getCheckedTogglePosition() == 0) {
                                txtAddressProofLabel.setError(null);
                                txtAddressProofLabel.setText(file.getName().substring(positionSymbol + 1) + ".pdf");
                                mediaPath1stAppPhotoAddressId = pdf.getPath();
                            } else {
                                txtSecondApplicantAddressProofLabel.setError(null);
                                txtSecondApplicantAddressProofLabel.setText(file.getName().substring(positionSymbol + 1) + ".pdf");
                                mediaPath2ndAppPhotoAddressId = pdf.getPath();
                            }
                        }
                    } else {
                        // The size check fails for anything over 1 MB, and nothing is stored, so
                        // any earlier pick for that proof stays in place.
                        Toast.makeText(getActivity(), "PDF cannot be more than 1 MB, please select another", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when neither the uri text nor the MIME type identifies a PDF.
                    Toast.makeText(getActivity(), "Can only upload PDF files", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Request code 1 matches the permission request in captureRecentImageSelection; only the first
     * grant result, read storage, is checked before reopening the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Re-runs the picker with the REQUEST_CAPTURE value set by the click that
                    // asked for permission.
                    captureRecentImageSelection();

                } else {

                    Toast.makeText(getActivity(), "Permission Canceled, Now your application cannot access GALLERY & CAMERA", Toast.LENGTH_LONG).show();


                }
                return;
            }
        }
    }

    // Initialization of the view
    private void Initialization(View view) {
        // Finds each view and attaches listeners; setCustomFont and onClick rely on every field
        // assigned here being non-null.
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator);
        //scroll view to focus up
        scrollViewDocuments = (ScrollView) view.findViewById(R.id.scrollViewDocuments);
        toggleSwitchApplicant = (ToggleSwitch) view.findViewById(R.id.toggleApplicant);
        // Every toggle change goes to onToggleSwitchChangeListener, which swaps the animator child
        // and scrolls to the top.
        toggleSwitchApplicant.setOnToggleSwitchChangeListener(this);
        //first Applicant
        imgFirstApplicantPhoto = (ImageView) view.findViewById(R.id.imgFirstApplicantPhoto);
        imgFirstApplicantPhoto.setOnClickListener(this);
        spinnerPhotoIdProof = (Spinner) view.findViewById(R.id.spinnerPhotoIdProof);

        txtIdProofNumber = (EditText) view.findViewById(R.id.txtIdProofNumber);
        // The same textWatcher is attached to all four number fields, so editing any of them
        // clears the error on all four.
        txtIdProofNumber.addTextChangedListener(textWatcher);
        txtIdProofLabel = (TextView) view.findViewById(R.id.txtIdProofLabel);
        imgDocumentIdProof = (ImageView) view.findViewById(R.id.imgDocumentIdProof);
        imgDocumentIdProof.setOnClickListener(this);
        imgCaptureIdProof = (ImageView) view.findViewById(R.id.imgCaptureIdProof);
        imgCaptureIdProof.setOnClickListener(this);
        // A new ID type clears the typed number and the file label text and records the type in
        // the shared first-applicant documents object; the stored file path is left as it is.
        spinnerPhotoIdProof.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The hint names the chosen type, for example "Passport number*".
                txtIdProofNumber.setHint(spinnerPhotoIdProof.getSelectedItem().toString() + " number*");
                AppUtils.firstApplicantDocuments.setIdProof(spinnerPhotoIdProof.getSelectedItem().toString());
                txtIdProofNumber.setText(null);
                txtIdProofLabel.setText(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        txtProjectSelectionLabel = (TextView) view.findViewById(R.id.txtProjectSelectionLabel);

        spinnerAddressProof = (Spinner) view.findViewById(R.id.spinnerAddressProof);

        // This listener uses txtAddressProofNumber and txtAddressProofLabel, which are found
        // further down; it reads them only when it fires, after this method has assigned them.
        spinnerAddressProof.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                txtAddressProofNumber.setHint(spinnerAddressProof.getSelectedItem().toString() + " number*");
                txtAddressProofNumber.setText(null);
                txtAddressProofLabel.setText(null);
                // The type is stored on every selection, and generateJsonSubmit writes it again
                // from the spinner before sending.
                AppUtils.firstApplicantDocuments.setAddressProof(spinnerAddressProof.getSelectedItem().toString());


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        txtAddressProofNumber = (EditText) view.findViewById(R.id.txtAddressProofNumber);
        txtAddressProofNumber.addTextChangedListener(textWatcher);
        txtAddressProofLabel = (TextView) view.findViewById(R.id.txtAddressProofLabel);
        imgDocumentAddressProof = (ImageView) view.findViewById(R.id.imgDocumentAddressProof);
        imgDocumentAddressProof.setOnClickListener(this);
        imgCaptureAddressProof = (ImageView) view.findViewById(R.id.imgCaptureAddressProof);
        imgCaptureAddressProof.setOnClickListener(this);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        // btn Next
        btnNextPhoto = (Button) view.findViewById(R.id.btnNextApplicantPhoto);
        btnNextPhoto.setOnClickListener(this);

        imgSecondApplicant = (ImageView) view.findViewById(R.id.imgSecondApplicant);
        imgSecondApplicant.setOnClickListener(this);
        spinnerSecondApplicantPhotoIdProof = (Spinner) view.findViewById(R.id.spinnerSecondApplicantPhotoIdProof);
        // Same clearing and type recording as the first applicant's ID spinner, but into the
        // shared second-applicant documents object.
        spinnerSecondApplicantPhotoIdProof.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                txtSecondApplicantPhotoIdProofNumber.setHint(spinnerSecondApplicantPhotoIdProof.getSelectedItem().toString() + " number*");
                txtSecondApplicantPhotoIdProofNumber.setText(null);
                txtSecondApplicantIdProofLabel.setText(null);
                AppUtils.secondApplicantDocuments.setIdProof(spinnerSecondApplicantPhotoIdProof.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        txtSecondApplicantPhotoIdProofNumber = (EditText) view.findViewById(R.id.txtSecondApplicantPhotoIdProofNumber);
        txtSecondApplicantPhotoIdProofNumber.addTextChangedListener(textWatcher);
        txtSecondApplicantIdProofLabel = (TextView) view.findViewById(R.id.txtSecondApplicantIdProofLabel);
        imgSecondApplicantDocumentIdProof = (ImageView) view.findViewById(R.id.imgSecondApplicantDocumentIdProof);
        imgSecondApplicantDocumentIdProof.setOnClickListener(this);
        imgSecondApplicantCaptureIdProof = (ImageView) view.findViewById(R.id.imgSecondApplicantCaptureIdProof);
        imgSecondApplicantCaptureIdProof.setOnClickListener(this);
        spinnerSecondApplicantAddressProof = (Spinner) view.findViewById(R.id.spinnerSecondApplicantAddressProof);
        // Records the second applicant's address proof type and clears its number and label text
        // on every change.
        spinnerSecondApplicantAddressProof.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                txtSecondApplicantAddressProofNumber.setHint(spinnerSecondApplicantAddressProof.getSelectedItem().toString() + " number*");
                txtSecondApplicantAddressProofNumber.setText(null);
                txtSecondApplicantAddressProofLabel.setText(null);
                AppUtils.secondApplicantDocuments.setAddressProof(spinnerSecondApplicantAddressProof.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // initialization of list array of id Proof
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_my_account, getActivity().getResources().getTextArray(R.array.array_id_proof)) {
            // Both overrides cast the row to TextView to set the shared typeface, so the row
            // layouts used here must have a TextView root.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTypeface(AppUtils.getTypeface(getActivity()));
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTypeface(AppUtils.getTypeface(getActivity()));
                return view;
            }
        };

        // The open list uses the platform's dropdown row, while the closed spinner uses the app
        // row layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerPhotoIdProof.setAdapter(adapter);
        // Both ID spinners share one adapter and so list the same array_id_proof entries.
        spinnerSecondApplicantPhotoIdProof.setAdapter(adapter);

        // initialization of list array of address proof

        ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_my_account, getActivity().getResources().getTextArray(R.array.array_address_proof)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTypeface(AppUtils.getTypeface(getActivity()));
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTypeface(AppUtils.getTypeface(getActivity()));
                return view;
            }
        };

        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerAddressProof.setAdapter(adapter1);
        // Both address spinners share the second adapter with the array_address_proof entries.
        spinnerSecondApplicantAddressProof.setAdapter(adapter1);
        txtSecondApplicantAddressProofNumber = (EditText) view.findViewById(R.id.txtSecondApplicantAddressProofNumber);
        // Attached last, but before any user edit can happen, so all four number fields share the
        // watcher once the view is shown.
        txtSecondApplicantAddressProofNumber.addTextChangedListener(textWatcher);
        txtSecondApplicantAddressProofLabel = (TextView) view.findViewById(R.id.txtSecondApplicantAddressProofLabel);
        imgSecondApplicantDocumentAddressProof = (ImageView) view.findViewById(R.id.imgSecondApplicantDocumentAddressProof);
        imgSecondApplicantDocumentAddressProof.setOnClickListener(this);
        imgSecondApplicantDocumentCaptureAddressProof = (ImageView) view.findViewById(R.id.imgSecondApplicantDocumentCaptureAddressProof);
        imgSecondApplicantDocumentCaptureAddressProof.setOnClickListener(this);

        // this code for title of applicant;
        txtLabelFirstApplicationName = (TextView) view.findViewById(R.id.txtLabelFirstApplicationName);
        txtLabelPhotoIdProofFirst = (TextView) view.findViewById(R.id.txtLabelPhotoIdProofFirst);
        txtAddressProofLabelFirst = (TextView) view.findViewById(R.id.txtAddressProofLabelFirst);
        txtLabelSecondApplicationName = (TextView) view.findViewById(R.id.txtLabelSecondApplicationName);
        txtLabelPhotoIdProofSecond = (TextView) view.findViewById(R.id.txtLabelPhotoIdProofSecond);
        txtAddressProofLabelSecond = (TextView) view.findViewById(R.id.txtAddressProofLabelSecond);
    }

    /**
     * Opens an openable-content chooser; whatever comes back is still filtered to PDF and size in
     * onActivityResult.
     */
    private void documentSelection() {
        String[] mimeTypes =
                {"application/pdf",
                        "application/doc"};

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
            if (mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
        } else {
            // Older builds get one type string joined with bars, with the trailing bar cut off:
            // "application/pdf|application/doc".
            String mimeTypesStr = "";
            for (String mimeType : mimeTypes) {
                mimeTypesStr += mimeType + "|";
            }
            intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
        }
        // The request code sent here is the one onActivityResult checks.
        startActivityForResult(Intent.createChooser(intent, "ChooseFile"), REQUEST_CODE_DOCUMENT);
    }


    /**
     * Public and static so the cropped photo can be delivered from outside; it needs onCreateView
     * to have set mContext and the photo views. A null uri is ignored.
     */
    public static void setImageUriAsync(Uri uri) {

        //fill the image here
        if (uri != null) {
            Log.d("UploadDocumentFragment", "URI DATA " + uri.getPath());

            try {
                // The bitmap is loaded before the path is stored, so when loading throws, the
                // exception is logged and the previous path and image stay.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                // The toggle position at delivery time picks whether the first or second
                // applicant's photo path and view are set.
                if (toggleSwitchApplicant.getCheckedTogglePosition() == 0) {
                    mediaPathFirstAppPhoto = uri.getPath();
                    imgFirstApplicantPhoto.setImageBitmap(bitmap);
                } else {
                    mediaPathSecondAppPhoto = uri.getPath();
                    imgSecondApplicant.setImageBitmap(bitmap);
                }


            } catch (Exception e) {
                Log.d("UploadDocumentFragment", "Error " + e.getMessage());
            }

        }
    }

    /**
     * Permission is requested only when both read storage and camera are denied; with either one
     * granted the picker opens directly.
     */
    private void captureRecentImageSelection() {
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks for three permissions with request code 1, whose result handler reopens this
            // picker on grant.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    1);
        } else {
            TedBottomPicker.Builder builder = new TedBottomPicker.Builder(getActivity()).setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                @Override
                public void onImageSelected(Uri uri) {
                    // Only for the label text: the name after the last colon of the last uri
                    // segment, or the whole name when there is no colon.
                    File file = new File(uri.getPath());
                    int positionSymbol = file.getName().lastIndexOf(":");

                    // Saved before launchMediaScanIntent runs, because that method reads the field
                    // rather than taking the uri as an argument.
                    imageUri = uri;
                    if (toggleSwitchApplicant.getCheckedTogglePosition() == 0) {
                        if (REQUEST_CAPTURE == 3) {
                            txtIdProofLabel.setError(null);
                            txtIdProofLabel.setText(file.getName().substring(positionSymbol + 1));
                            mediaPath1stAppPhotoId = uri.getPath();
                            // The old number is cleared before scanning, so a scan that finds no
                            // text leaves the field empty instead of holding a number for a
                            // different image.
                            txtIdProofNumber.setText(null);
                            // Must be set before launchMediaScanIntent, which picks its pattern
                            // from this value.
                            selectedIdType = spinnerPhotoIdProof.getSelectedItem().toString();
                            launchMediaScanIntent();
                        } else if (REQUEST_CAPTURE == 4) {
                            txtAddressProofLabel.setError(null);
                            txtAddressProofLabel.setText(file.getName().substring(positionSymbol + 1));
                            mediaPath1stAppPhotoAddressId = uri.getPath();
                            txtAddressProofNumber.setText(null);
                            selectedIdType = spinnerAddressProof.getSelectedItem().toString();
                            launchMediaScanIntent();
                        } else if (REQUEST_CAPTURE == 5) {
                            // Photos are not stored here; the host crops them and the result
                            // reaches setImageUriAsync, which stores the path.
                            cropActivity.getCropImage(uri);

                        }
                    } else {
                        if (REQUEST_CAPTURE == 3) {
                            txtSecondApplicantIdProofLabel.setError(null);
                            txtSecondApplicantIdProofLabel.setText(file.getName().substring(positionSymbol + 1));
                            mediaPath2ndAppPhotoId = uri.getPath();
                            txtSecondApplicantPhotoIdProofNumber.setText(null);
                            selectedIdType = spinnerSecondApplicantPhotoIdProof.getSelectedItem().toString();
                            launchMediaScanIntent();
                        } else if (REQUEST_CAPTURE == 4) {
                            txtSecondApplicantAddressProofLabel.setError(null);
                            txtSecondApplicantAddressProofLabel.setText(file.getName().substring(positionSymbol + 1));
                            mediaPath2ndAppPhotoAddressId = uri.getPath();
                            txtSecondApplicantAddressProofNumber.setText(null);
                            selectedIdType = spinnerSecondApplicantAddressProof.getSelectedItem().toString();
                            launchMediaScanIntent();
                        } else if (REQUEST_CAPTURE == 5) {
                            cropActivity.getCropImage(uri);
                        }
                    }
                }
            });

            // Opens a single-selection picker with a 1600 px peek height and a "Done" button; the
            // selection goes to the listener above.
            builder.setPeekHeight(1600);
            builder.showTitle(false);
            builder.setSelectMaxCount(1);
            builder.setCompleteButtonText("Done");
            TedBottomPicker tedBottomPicker = builder.create();
            tedBottomPicker.show(getFragmentManager());
        }
    }

    // Show Confirmation message to user before submit action is performed
    private void displayConfirmationMessage() {
        // Uses the static mContext; only the positive button starts the submit, and Cancel just
        // closes the dialog.
        new FancyAlertDialog.Builder(mContext)
                .setImageResource(R.drawable.ic_save_black_24dp)
                .setTextTitle("Submit Request")
                .setTextSubTitle("Are you sure?")
                .setBody("I hereby declare that the above information is true and correct.")
                .setNegativeColor(R.color.colorNegative)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                    @Override
                    public void OnClick(View v, Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButtonText("Submit Request")
                .setPositiveColor(R.color.colorPositive)
                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                    @Override
                    public void OnClick(View v, Dialog dialog) {
                        // Called before the dialog closes; the network work runs asynchronously,
                        // so dismissing right after does not wait for it.
                        generateJsonSubmit();
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    // Json Object for to send on server
    private void generateJsonSubmit() {
        // Copies the spinner texts and trimmed numbers into the shared documents objects,
        // replacing whatever the spinner listeners stored earlier.
        AppUtils.firstApplicantDocuments.setIdProof(spinnerPhotoIdProof.getSelectedItem().toString().trim());
        AppUtils.firstApplicantDocuments.setIdProofNo(txtIdProofNumber.getText().toString().trim());

        AppUtils.firstApplicantDocuments.setAddressProof(spinnerAddressProof.getSelectedItem().toString().trim());
        AppUtils.firstApplicantDocuments.setAddressProofNo(txtAddressProofNumber.getText().toString().trim());

        AppUtils.secondApplicantDocuments.setIdProof(spinnerSecondApplicantPhotoIdProof.getSelectedItem().toString().trim());
        AppUtils.secondApplicantDocuments.setIdProofNo(txtSecondApplicantPhotoIdProofNumber.getText().toString().trim());

        AppUtils.secondApplicantDocuments.setAddressProof(spinnerSecondApplicantAddressProof.getSelectedItem().toString().trim());
        AppUtils.secondApplicantDocuments.setAddressProofNo(txtSecondApplicantAddressProofNumber.getText().toString().trim());
        // The request carries a single preference entry, the shared project object.
        List<ProjectUnit> listPreference = new ArrayList<>();

        // An id of 0 counts as unset, and the id is then looked up from the text currently
        // selected in ProjectSelectionFragment's spinner.
        if (AppUtils.jsonProjectObject.getUnitTypeId() == 0) {
            AppUtils.jsonProjectObject.setUnitTypeId(ProjectSelectionFragment.getUnitTypeId(ProjectSelectionFragment.spinnerProjectUnitType.getSelectedItem().toString().trim()));
        }
        if (AppUtils.jsonProjectObject.getFloorId() == 0) {
            AppUtils.jsonProjectObject.setFloorId(ProjectSelectionFragment.getFloorId(ProjectSelectionFragment.spinnerFloor.getSelectedItem().toString().trim()));
        }

        listPreference.add(AppUtils.jsonProjectObject);
        AppUtils.jsonObject.setPrefrence(listPreference);

        List<ApplicantInfo> applicantInfoList = new ArrayList<>();

        // The title is put before the relative's name as typed, so a second submit sends the same
        // name again.
        AppUtils.firstApplicant.setRelativeName(AppUtils.titleOfFirstApplicant + FirstApplicantDetailOneFragment.txtName.getText().toString().trim());
        AppUtils.secondApplicant.setRelativeName(AppUtils.titleOfSecondApplicant + SecondApplicantDetailsOneFragment.txtName.getText().toString().trim());

        // The first applicant is added before the second, and the server's FirstApplicantId and
        // SecondApplicantId are read in the same order.
        applicantInfoList.add(AppUtils.firstApplicant);
        applicantInfoList.add(AppUtils.secondApplicant);

        AppUtils.jsonObject.setApplicants(applicantInfoList);

        Gson gson = new Gson();
        // The JSON string is only logged; the request below passes the object itself to Retrofit
        // for serialisation.
        String json = gson.toJson(AppUtils.jsonObject);
        Log.e(getClass().getSimpleName(), "JSON DETAILS " + json);

        if (AppUtils.isNetworkAvailable(getActivity())) {

            // Not cancelable, so it blocks the form until a response or failure dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait.");
            progressDialog.show();

            APIInterface apiInterface = APIClientCustomerBooking.getClient(getActivity()).create(APIInterface.class);
            Call<JsonObject> call = apiInterface.doSubmitRequest(AppUtils.jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Only an HTTP 200 whose body holds StatusCode 1 goes on to the upload; other
                    // 2xx codes show the internal-server message, and non-2xx codes show the
                    // empty-view popup.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            String jsonResponse = response.body().toString();
                            try {
                                JSONObject object = new JSONObject(jsonResponse);
                                // A reply without StatusCode, or with a value other than 1, takes
                                // no action beyond the dismiss below.
                                if (object.has("StatusCode")) {
                                    if (object.getInt("StatusCode") == 1) {
                                        JSONObject jsonObjectData = object.getJSONObject("Data");
                                        // passing applicant id of 1st and 2nd applicant
                                        AppUtils.firstApplicantDocuments.setApplicantId(jsonObjectData.getString("FirstApplicantId"));
                                        AppUtils.secondApplicantDocuments.setApplicantId(jsonObjectData.getString("SecondApplicantId"));
                                        Log.d(getClass().getSimpleName(), "First Applicant Name : " + jsonObjectData.getString("FirstApplicantId"));
                                        Log.d(getClass().getSimpleName(), "Second Applicant Name : " + jsonObjectData.getString("SecondApplicantId"));

                                        // The dialog is dismissed before the upload starts, and
                                        // the same dialog is handed on so the upload callbacks
                                        // dismiss it again.
                                        progressDialog.dismiss();
                                        UploadDocumentAndPhoto(progressDialog, jsonObjectData.getString("SRN"));
                                    }
                                }
                            } catch (JSONException e) {
                                // A reply missing Data or any of its three keys throws here, and
                                // the upload is not started.
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.displayErrorMessageInternalServer(getActivity());
                        }
                    } else {
                        PopupEmptyView.DisplayEmptyDialog(getActivity(), -1);

                    }
                    // Dismissed on every answer, as UploadDocumentAndPhoto does, so any other
                    // outcome leaves the form usable.
                    progressDialog.dismiss();

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    // A transport failure is only logged; the user sees the dialog close with no
                    // message.
                    progressDialog.dismiss();
                    Log.e(getClass().getSimpleName(), "ERROR : " + throwable.getMessage());
                }
            });

        } else {
            // The offline message comes from the other package's AppUtils, not the one used for
            // the checks above.
            com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils.displayAlertErrorNetwork(getActivity());
        }
    }

    // UPload Document and photo using server side.
    private void UploadDocumentAndPhoto(final ProgressDialog progressDialogAction, String srn) {

        // Runs only after a successful submit, so the documents objects already carry the
        // applicant ids and the srn is the server's reference.
        if (AppUtils.isNetworkAvailable(getActivity())) {

            // The metadata list holds the first applicant's documents and then the second's,
            // serialised as one JSON array.
            List<Object> documentsList = new ArrayList<Object>();
            documentsList.add(AppUtils.firstApplicantDocuments);
            documentsList.add(AppUtils.secondApplicantDocuments);

            String jsonDocuments = new Gson().toJson(documentsList).toString();
            Log.e(getClass().getSimpleName(), "JSON Documents DETAILS " + jsonDocuments);

            // All six paths come from the static fields; the submit checks required each to be
            // non-null before this point is reached.
            File fileFAPhoto = new File(mediaPathFirstAppPhoto);
            File fileFAIDProof = new File(mediaPath1stAppPhotoId);
            File fileFAAddressProof = new File(mediaPath1stAppPhotoAddressId);
            File fileSAPhoto = new File(mediaPathSecondAppPhoto);
            File fileSAIDProof = new File(mediaPath2ndAppPhotoId);
            File fileSAAddressProof = new File(mediaPath2ndAppPhotoAddressId);

            // Every file is sent with the wildcard media type, whether it is a PDF or an image.
            RequestBody requestBodyFAPhoto = RequestBody.create(MediaType.parse("*/*"), fileFAPhoto);
            RequestBody requestBodyFAIDProof = RequestBody.create(MediaType.parse("*/*"), fileFAIDProof);
            RequestBody requestBodyFAAddressProof = RequestBody.create(MediaType.parse("*/*"), fileFAAddressProof);
            RequestBody requestBodySAPhoto = RequestBody.create(MediaType.parse("*/*"), fileSAPhoto);
            RequestBody requestBodySAIDProof = RequestBody.create(MediaType.parse("*/*"), fileSAIDProof);
            RequestBody requestBodySAAddressProof = RequestBody.create(MediaType.parse("*/*"), fileSAAddressProof);

            // Each part's form name fixes which slot a file fills on the server, and the filename
            // sent is the last segment of the stored path.
            MultipartBody.Part multiPartBodyFAPhoto = MultipartBody.Part.createFormData("FAPhoto", fileFAPhoto.getName(), requestBodyFAPhoto);
            MultipartBody.Part multiPartBodyFAIDProof = MultipartBody.Part.createFormData("FAIDProof", fileFAIDProof.getName(), requestBodyFAIDProof);
            MultipartBody.Part multiPartBodyFAAddressProof = MultipartBody.Part.createFormData("FAAddressProof", fileFAAddressProof.getName(), requestBodyFAAddressProof);

            MultipartBody.Part multiPartBodySAPhoto = MultipartBody.Part.createFormData("SAPhoto", fileSAPhoto.getName(), requestBodySAPhoto);
            MultipartBody.Part multiPartBodySAIDProof = MultipartBody.Part.createFormData("SAIDProof", fileSAIDProof.getName(), requestBodySAIDProof);
            MultipartBody.Part multiPartBodySAAddressProof = MultipartBody.Part.createFormData("SAAddressProof", fileSAAddressProof.getName(), requestBodySAAddressProof);

            APIInterface apiInterface = APIClientCustomerBooking.getClient(getActivity()).create(APIInterface.class);
            // The SRN goes as a text/plain part and the documents list as an application/json part
            // next to the six file parts.
            Call<JsonObject> callDocuments = apiInterface.doUploadDocuments(
                    multiPartBodyFAPhoto, multiPartBodyFAIDProof, multiPartBodyFAAddressProof,
                    multiPartBodySAPhoto, multiPartBodySAIDProof, multiPartBodySAAddressProof,
                    RequestBody.create(MediaType.parse("text/plain"), srn),
                    RequestBody.create(MediaType.parse("application/json"), jsonDocuments));

            callDocuments.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            String jsonResponse = response.body().toString();
                            try {
                                JSONObject object = new JSONObject(jsonResponse);
                                if (object.has("StatusCode")) {
                                    // On StatusCode 1 the server's Data text is shown and the host
                                    // activity is finished, which ends the booking flow.
                                    if (object.getInt("StatusCode") == 1) {
                                        Toast.makeText(getActivity(), object.getString("Data"), Toast.LENGTH_SHORT).show();
                                        getActivity().finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.displayErrorMessageInternalServer(getActivity());
                        }
                    } else {
                        PopupEmptyView.DisplayEmptyDialog(getActivity(), -1);

                    }
                    // Dismissed after every response branch, including a reply with a different
                    // StatusCode.
                    progressDialogAction.dismiss();

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e(TAG, "Error : " + t.getMessage());
                    // A failed upload only logs and closes the dialog.
                    progressDialogAction.dismiss();
                }
            });

        } else {
            // Offline at upload time shows the network message; the booking already sent is not
            // retried.
            com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils.displayNetworkErrorMessage(getActivity());
        }
    }


    // This method is to create a new file for notepad
    public void generateNoteOnSD(String sFileName, String sBody) {
        // Writes sBody to a file named sFileName in a Notes folder under external storage,
        // creating the folder first; FileWriter replaces any file of that name, and an IOException
        // is only printed.
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Notes");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Set the Custom Font Style on the Views
    private void setCustomFont() {
        // Every view here must already be found by Initialization, which is why onCreateView calls
        // this afterwards.
        txtSecondApplicantAddressProofNumber.setTypeface(AppUtils.getTypeface(getActivity()));
        txtSecondApplicantPhotoIdProofNumber.setTypeface(AppUtils.getTypeface(getActivity()));
        txtSecondApplicantIdProofLabel.setTypeface(AppUtils.getTypeface(getActivity()));
        txtSecondApplicantAddressProofLabel.setTypeface(AppUtils.getTypeface(getActivity()));
        btnNextPhoto.setTypeface(AppUtils.getTypeface(getActivity()));
        btnSubmit.setTypeface(AppUtils.getTypeface(getActivity()));
        txtIdProofNumber.setTypeface(AppUtils.getTypeface(getActivity()));
        txtAddressProofNumber.setTypeface(AppUtils.getTypeface(getActivity()));
        txtIdProofLabel.setTypeface(AppUtils.getTypeface(getActivity()));
        txtAddressProofLabel.setTypeface(AppUtils.getTypeface(getActivity()));

        // this code for title of applicant;
        txtLabelFirstApplicationName.setTypeface(AppUtils.getTypeface(getActivity()));
        txtLabelPhotoIdProofFirst.setTypeface(AppUtils.getTypeface(getActivity()));
        txtAddressProofLabelFirst.setTypeface(AppUtils.getTypeface(getActivity()));
        txtLabelSecondApplicationName.setTypeface(AppUtils.getTypeface(getActivity()));
        txtLabelPhotoIdProofSecond.setTypeface(AppUtils.getTypeface(getActivity()));
        txtAddressProofLabelSecond.setTypeface(AppUtils.getTypeface(getActivity()));

    }

    // Scans the selected image and fills in the matching document number
    private void launchMediaScanIntent() {
        // Announces the picked image to the media scanner, then recognises its text and writes the
        // first block matching the selected proof type into the matching number field.
        Intent mediaScanIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        getActivity().sendBroadcast(mediaScanIntent);
        try {
            // A downsampled copy is decoded for recognition; a missing file throws
            // FileNotFoundException and ends in the catch with a toast.
            Bitmap bitmap = decodeBitmapUri(getActivity(), imageUri);
            // When the detector is not ready or decoding gives null, only a log line is written
            // and the number field stays as the caller cleared it.
            if (detector.isOperational() && bitmap != null) {
                Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                SparseArray<TextBlock> textBlocks = detector.detect(frame);
                String blocks = "";
                String strNumberBlock = "";
                Matcher matcherBlocks = null;
                // Blocks are visited in SparseArray order and the first whose whole text matches
                // the pattern ends the loop; a type outside the four handled names leaves the
                // matcher null, so nothing matches.
                for (int index = 0; index < textBlocks.size(); index++) {
                    //extract scanned text blocks here
                    TextBlock tBlock = textBlocks.valueAt(index);

                    if (selectedIdType.equalsIgnoreCase("PAN Card")) {
                        matcherBlocks = patternPanCard.matcher(tBlock.getValue());
                    } else if (selectedIdType.equalsIgnoreCase("Aadhaar")) {
                        matcherBlocks = patternAadhaar.matcher(tBlock.getValue());
                    } else if (selectedIdType.equalsIgnoreCase("Passport")) {
                        matcherBlocks = patternPassport.matcher(tBlock.getValue());
                    } else if (selectedIdType.equalsIgnoreCase("Driving License")) {
                        matcherBlocks = patternDriving.matcher(tBlock.getValue());
                    }

                    // if block value matches the selected id type then break from the loop
                    if (matcherBlocks != null && matcherBlocks.matches()) {
                        // strNumberBlock starts empty and the loop breaks right after this, so the
                        // result is exactly the matching block's text.
                        strNumberBlock = strNumberBlock + tBlock.getValue();
                        break;
                    } else {
                        Log.d(getClass().getSimpleName(), "NUMBER BLOCK : " + tBlock.getValue().trim() + " :");
                    }
                    blocks = blocks + tBlock.getValue() + "\n\n";
                }
                // With no text at all the field is left untouched; with text but no match, an
                // empty string is written into the field.
                if (textBlocks.size() == 0) {
                    Log.d(getClass().getSimpleName(), "Scan Failed: Found nothing to scan");
                } else {
                    // Uses the same toggle position and REQUEST_CAPTURE as the capture callback to
                    // choose among the four number fields.
                    if (toggleSwitchApplicant.getCheckedTogglePosition() == 0) {
                        if (REQUEST_CAPTURE == 3) {
                            txtIdProofNumber.setText(strNumberBlock);
                        } else if (REQUEST_CAPTURE == 4) {
                            txtAddressProofNumber.setText(strNumberBlock);
                        }
                    } else {
                        if (REQUEST_CAPTURE == 3) {
                            txtSecondApplicantPhotoIdProofNumber.setText(strNumberBlock);
                        } else if (REQUEST_CAPTURE == 4) {
                            txtSecondApplicantAddressProofNumber.setText(strNumberBlock);
                        }
                    }
                }
            } else {
                Log.d(getClass().getSimpleName(), "Could not set up the detector!");
            }
        } catch (Exception e) {
            // Any failure in decoding or recognition ends here with a toast; the stored path and
            // label set before the scan stay.
            Toast.makeText(getActivity(), "Failed to load Image", Toast.LENGTH_SHORT).show();
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * Decodes twice from two fresh streams: first only the bounds, then the pixels with a sample
     * size aiming at about 600 × 600.
     */
    private Bitmap decodeBitmapUri(Context context, Uri uri) throws FileNotFoundException {
        int targetW = 600;
        int targetH = 600;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Integer division per side, smaller factor wins: a 3000 × 4000 image gives min(5, 6) = 5,
        // which the decoder rounds down to 4, giving 750 × 1000. A 500 × 800 image gives 0, which
        // decodes at full size.
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;

        return BitmapFactory.decodeStream(context.getContentResolver()
                .openInputStream(uri), null, bmOptions);
    }

    /**
     * Created when the fragment is constructed, before any view exists; its callbacks run only
     * after Initialization attaches it and assigns the four fields.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears the errors on all four number fields whenever any of them changes, including
            // the setText(null) calls made by the spinner listeners and the capture callback.
            txtIdProofNumber.setError(null);
            txtAddressProofNumber.setError(null);

            txtSecondApplicantPhotoIdProofNumber.setError(null);
            txtSecondApplicantAddressProofNumber.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
