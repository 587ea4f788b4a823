/*
 * Second step of a booking flow: it collects an emergency contact, an optional passport file and a
 * required ID proof file, then shows a summary and starts payment. Validated input is copied into
 * the shared Config.form, and showSummary turns Config.form into rows of Config.bookingForm. A new
 * booking is uploaded first and the payment screen opens only after the server accepts it (request
 * 2864). A name change opens payment first (request 2), and the upload runs in onActivityResult
 * after a successful return. The hosting activity must implement OnFormValidationListener, which
 * receives every step change.
 */
package com.jaldatra.nebula.form;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayCustomerDetails;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerLoginFragment;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.NumberToWordConvert;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.PaymentMerchant.MerchantConstants;
import com.jaldatra.nebula.PaymentMerchant.PaymentMerchantActivity;
import com.jaldatra.nebula.PaymentMerchant.RSAUtility;
import com.jaldatra.nebula.Permissions;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BookingForm;
import com.jaldatra.nebula.adapters.BookingFormListViewAdapter;
import com.jaldatra.nebula.gui.CustomerChangeRequest;
import com.jaldatra.nebula.navigation.DashboardActivity;
import com.jaldatra.nebula.util.FilePath;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.OnFormValidationListener;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.util.SetFonts;
import com.jaldatra.nebula.view.MyTextView;
import com.jaldatra.nebula.view.NebulaEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single onClick, onKey and afterTextChanged serve every view here, telling views apart by id or
 * by Editable identity. processFinish handles string replies from background upload tasks, chosen
 * by their form_type key.
 */
public class NewBookingForm2 extends Fragment implements TextWatcher, View.OnKeyListener, View.OnClickListener, AsyncResponse
{

    /**
     * mAPIInterface is built in init from APIClient and used for new bookings. mAPIInterface2 is
     * built from APIClientCustomer on each name-change submission.
     */
    APIInterface mAPIInterface, mAPIInterface2;
    /**
     * Created in init from the hosting activity.
     */
    SessionVacation sessionVacation;

    /**
     * Assigned in onAttach; every move to the previous step or to the summary goes through this
     * listener.
     */
    OnFormValidationListener mCallback;

    /**
     * Emergency contact fields; they are filled by typing or by the contacts picker in
     * onActivityResult.
     */
    NebulaEditText nameEditText, numberEditText;
    Button previousButton, nextButton;
    ImageView contactImageView;
    /**
     * Request code 1 for the contacts picker. It does not collide with 2, 2864 or 11 to 16, so the
     * picker switch in onActivityResult can tell it apart from payment and attachment results.
     */
    final int REQUEST_PICK_CONTACTS = 1;

    ImageView passportImageView, idProofImageView;
    /**
     * Each view shows the chosen file name, or the placeholder "Please attach file" that
     * validation checks for the ID proof.
     */
    MyTextView passportPathTextView, idProofPathTextView;
    File file;
    /**
     * Holds the picker popup shown most recently; each option click dismisses it first and acts
     * only when it is non-null.
     */
    PopupWindow popup;


    /* File path */
    String fileType=null, fileName=null, selectedPath=null;
    /**
     * Attachment state for the ID proof, mirroring the passport set declared above. A null
     * selectedPath means no passport is attached, and submission then leaves out the passport
     * part; selectedPath2 is read without a check when a request is built.
     */
    String fileType2=null, fileName2=null, selectedPath2=null;
    /**
     * For images these hold PNG bytes from compressImage; for PDFs they hold the raw file
     * contents.
     */
    byte[] bytes=null, bytes2=null;
    /**
     * The URI from the most recent camera, gallery or document result. Both attachments share it,
     * and each new result overwrites it.
     */
    Uri selectedImageUri;
    /**
     * Codes 11 to 13 route camera, gallery and PDF results to the passport; 14 to 16 route the
     * same three sources to the ID proof.
     */
    final int ACTION_REQUEST_CAMERA1 = 11;
    final int ACTION_REQUEST_GALLERY1 = 12;
    final int ACTION_REQUEST_DOCUMENT1 = 13;
    final int ACTION_REQUEST_CAMERA2 = 14;
    final int ACTION_REQUEST_GALLERY2 = 15;
    final int ACTION_REQUEST_DOCUMENT2 = 16;

    /**
     * Capacity hint of 26 entries for each map.
     */
    Map<String, String> params = new HashMap<>(26);
    Map<String, Long> params_long = new HashMap<>(26);
    /**
     * Endpoint paths appended to the base URLs held in Config.
     */
    String FORM_POST_API = Config.TESTING_API + "/API/HolidayBooking/HolidayOnlineBookingForm";
    String NAME_CHANGE_FORM_POST_API = Config.NEB_VACATION_API + "/api/VacationDocUpload/DocUpdateImage";

    public NewBookingForm2()
    {
        /*Empty Constructor*/
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false because the fragment host attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.activity_new_form2, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails at attach time for any host that is not an OnFormValidationListener.
            // It is rethrown with the host named, so the error shows up at attach rather than at
            // the first button press.
            mCallback = (OnFormValidationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFormValidationListener");
        }
    }

    private void init(View view)
    {
        // The session helper and the REST client are created before views are wired, so handlers
        // never see them unset.
        sessionVacation = new SessionVacation(getActivity());
        mAPIInterface = APIClient.getClient(getActivity()).create(APIInterface.class);

        nameEditText = (NebulaEditText) view.findViewById(R.id.name_vacation_em);
        numberEditText = (NebulaEditText) view.findViewById(R.id.emerg_mobile);
        previousButton = (Button) view.findViewById(R.id.button_previous2);
        nextButton = (Button) view.findViewById(R.id.button_next2);
        contactImageView = (ImageView) view.findViewById(R.id.get_phonebook);
        // All three controls send clicks to this fragment's onClick, which switches on the view
        // id.
        contactImageView.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        SetFonts.setFonts(getActivity(), previousButton);
        SetFonts.setFonts(getActivity(), nextButton);

        // One watcher serves both fields; afterTextChanged compares the Editable it receives to
        // tell them apart.
        nameEditText.addTextChangedListener(this);
        numberEditText.addTextChangedListener(this);
        nameEditText.setOnKeyListener(this);
        numberEditText.setOnKeyListener(this);
        // Replaces the layout's input type so names get plain text with sentence capitalisation.
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        passportImageView = (ImageView) view.findViewById(R.id.attach_passport);
        idProofImageView = (ImageView) view.findViewById(R.id.attach_id);
        passportPathTextView = (MyTextView) view.findViewById(R.id.path_of_passport_name);
        idProofPathTextView = (MyTextView) view.findViewById(R.id.path_of_idproof_name);
        passportImageView.setOnClickListener(this);
        idProofImageView.setOnClickListener(this);
        // Enter on the path views goes through onKey too. The ID proof path is also watched, so
        // that showing a file name clears the error checkForm2Validation put there.
        passportPathTextView.setOnKeyListener(this);
        idProofPathTextView.setOnKeyListener(this);
        idProofPathTextView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /*Empty Overridden Method*/
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /*Empty Overridden Method*/
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same watcher is on three views, so the incoming Editable is compared by identity
        // with each view's own Editable to find the source.
        if (s == nameEditText.getEditableText())
        {
            // A non-empty name is checked while typing; an empty field is left for the Enter and
            // Next checks, so clearing the field shows no error.
            if (nameEditText.getText().toString().length() > 0 && !Validations.isValidname(nameEditText.getText().toString())) {
                nameEditText.setError("Special characters and digits are not allowed");
                nameEditText.requestFocus();
            }
        }
        else
         if (s == numberEditText.getEditableText())
         {
            // Any text clears the number error at once; the phone format is checked only on Enter
            // and on Next.
            if (numberEditText.getText().toString().length() > 0 ) {
                numberEditText.setError(null);
            }
        }

        // The error clears once the text is no longer the placeholder, which happens when a picker
        // method writes a file name.
        if (s == idProofPathTextView.getEditableText())
        {
            if (!idProofPathTextView.getText().toString().equals("Please attach file")) {
                idProofPathTextView.setError(null);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the Enter key is handled. Returning true consumes it and keeps focus on the invalid
        // field; false lets the view process the key normally.
        if(keyCode == KeyEvent.KEYCODE_ENTER)
        {
            switch (v.getId())
            {
                case R.id.name_vacation_em:

                    // An empty name blocks Enter with the same message that checkForm2Validation
                    // uses.
                    if (nameEditText.getText().toString().length() == 0) {
                        nameEditText.setError("Please enter emergency contact name");
                        nameEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.emerg_mobile:

                    // An empty number is reported first; a non-empty number must also pass
                    // Validations.isValidEmgPhone before Enter is let through.
                    if (numberEditText.getText().toString().length() == 0) {
                        numberEditText.setError("Please enter emergency contact number");
                        numberEditText.requestFocus();
                        return true;
                    }
                    else if (numberEditText.getText().toString().length() > 0 && !Validations.isValidEmgPhone(numberEditText.getText().toString()))
                    {
                        numberEditText.setError("Invalid emergency contact number");
                        numberEditText.requestFocus();
                        return true;
                    }
                    break;

                case R.id.path_of_idproof_name:

                    // Enter on the ID proof path shows a toast for empty text rather than setting
                    // a field error.
                    if (idProofPathTextView.getText().toString().length() == 0) {
                        Toast.makeText(getActivity(), "Please attach id proof", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    break;

            }
        }

        return false;
    }

    /**
     * Runs the checks in a fixed order: name empty, name invalid, number empty, number invalid, ID
     * proof still showing the placeholder. It stops at the first failure, sets the error and focus
     * on that view, and returns false. With a valid name and an empty number it flags the number
     * and never reaches the ID proof check. The passport is not checked, so it stays optional.
     */
    public Boolean checkForm2Validation()
    {

        if (nameEditText.getText().toString().length() == 0)
        {
            nameEditText.setError("Please enter emergency contact name");
            nameEditText.requestFocus();
            return false;
        }
        else
        if (nameEditText.getText().toString().length() > 0 && !Validations.isValidname(nameEditText.getText().toString()))
        {
            nameEditText.setError("Special characters and digits are not allowed");
            nameEditText.requestFocus();
            return false;
        }
        else
        if (numberEditText.getText().toString().length() == 0)
        {
            numberEditText.setError("Please enter emergency contact number");
            numberEditText.requestFocus();
            return false;
        }
        else if (numberEditText.getText().toString().length() > 0 && !Validations.isValidEmgPhone(numberEditText.getText().toString()))
        {
            numberEditText.setError("Invalid emergency contact number");
            numberEditText.requestFocus();
            return false;
        }
        else
        if (idProofPathTextView.getText().toString().equals("Please attach file")) {
            idProofPathTextView.setError("Please attach file");
            idProofPathTextView.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button_previous2:
                // Going back skips validation.
                mCallback.isFormValidate(Config.ACTION_PREVIOUS, true);
                break;

            case R.id.button_next2:
               // setDetails must run before showSummary, because the summary reads the emergency
               // contact from Config.form.
               if (checkForm2Validation())
               {
                   mCallback.isFormValidate(Config.ACTION_SUMMARY, true);
                   setDetails();
                   showSummary();
               }
               break;

            case R.id.get_phonebook:
            // The contacts picker opens only when the phone-state permission check passes;
            // otherwise the tap does nothing.
            if (Permissions.isReadPhoneStatePermissionGranted(getActivity())) {
                // Picking from the phone content URI returns a URI for a single phone row, which
                // onActivityResult queries for name and number.
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(i, REQUEST_PICK_CONTACTS);
            }
               break;

            case R.id.attach_passport:
                // The keyboard is hidden first so it does not cover the popup anchored under the
                // icon.
                hideKeyboard();
                popupPickPassport(v);
                break;

            case R.id.attach_id:
                hideKeyboard();
                popupPickIdProof(v);
                break;

            // The options in this group live in the passport popup, which registers this fragment
            // as their click listener; the ids ending in 1 come from the ID proof popup.
            case R.id.document_layout:
                if (popup != null) {
                    popup.dismiss();
                    if (Permissions.isReadStoragePermissionGranted(getActivity())) {
                        Intent intent = new Intent();
                        // Asks for openable, on-device PDFs only, so FilePath.getPath can turn the
                        // returned URI into a file path.
                        intent.setType("application/pdf");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), ACTION_REQUEST_DOCUMENT1);
                    } else {
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.gallery_layout:
                if (popup != null) {
                    popup.dismiss();
                    if (Permissions.isReadStoragePermissionGranted(getActivity())) {
                        // The image chooser result comes back as a content URI, which getPath
                        // resolves through MediaStore.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "Complete action using"), ACTION_REQUEST_GALLERY1);
                    } else {
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.camera_layout:
                if (popup != null) {
                    popup.dismiss();
                    // The camera needs both the storage and camera permissions; either failure
                    // shows the same storage message.
                    if (Permissions.isReadStoragePermissionGranted(getActivity())) {
                        if (Permissions.isCameraPermissionGranted(getActivity())) {
                            // No output location is passed, so the result carries a small bitmap
                            // in the "data" extra, which onActivityResult saves through
                            // MediaStore.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), ACTION_REQUEST_CAMERA1);
                        } else {
                            Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            // Same three sources as the passport options above, but their results use codes 14 to
            // 16 so they fill the ID proof state.
            case R.id.document_layout1:

                if (popup!=null){
                    popup.dismiss();
                    if(Permissions.isReadStoragePermissionGranted(getActivity()))
                    {
                        Intent intent = new Intent();
                        intent.setType("application/pdf");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(Intent.createChooser(intent, "Select Pdf"),ACTION_REQUEST_DOCUMENT2);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.gallery_layout1:
                if (popup!=null){
                    popup.dismiss();
                    if(Permissions.isReadStoragePermissionGranted(getActivity()))
                    {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "Complete action using"),ACTION_REQUEST_GALLERY2);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.camera_layout1:
                if (popup!=null){
                    popup.dismiss();
                    if(Permissions.isReadStoragePermissionGranted(getActivity()))
                    {

                        if (Permissions.isCameraPermissionGranted(getActivity())) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),ACTION_REQUEST_CAMERA2);
                        }
                        else
                        {
                            Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                        }

                    }
                    else
                    {
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Copies the emergency contact into the shared form object without any checks; callers
     * validate first.
     */
    void setDetails(){
        Config.form.setEmgName(nameEditText.getText().toString());
        Config.form.setEmgNumber(numberEditText.getText().toString());
    }

    /**
     * Stores both attachment names in Config.form and rebuilds Config.bookingForm from
     * Config.form. It then shows the rows in a full-screen dialog whose buttons either close it or
     * start payment. The row set and the payable amount depend on NewBookingForm.isNewBookingForm.
     */
    void showSummary(){



       // A missing passport is stored as an empty string so its summary row shows blank; the ID
       // proof name is stored as it is, since validation requires one.
       if(fileName!=null){
            Config.form.setPassportName(fileName);
        }else{
            Config.form.setPassportName("");
        }


        Config.form.setIdProofName(fileName2);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.booking_form_listview, null);
        dialog.setContentView(layout);
        // The window attributes are copied, then width and height are overridden to MATCH_PARENT
        // so the summary fills the screen.
        WindowManager.LayoutParams wm = new WindowManager.LayoutParams();
        wm.copyFrom(dialog.getWindow().getAttributes());
        wm.width = WindowManager.LayoutParams.MATCH_PARENT;
        wm.height = WindowManager.LayoutParams.MATCH_PARENT;
        wm.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wm);

        ListView summary_lv = (ListView)layout.findViewById(R.id.show_booking_form_list);
        Button back_btn = (Button)layout.findViewById(R.id.back_btn);

        Button continue_btn = (Button)layout.findViewById(R.id.continue_btn);

        TextView showSummary =(TextView)layout.findViewById(R.id.show_summary);

        // The shared list is cleared before rebuilding, so reopening the summary does not
        // duplicate rows; the back button clears it again.
        Config.bookingForm.clear();


        NumberToWordConvert mNumberToWordConvert = new NumberToWordConvert();
        // A new booking lists the IBO ID and the package amount, while the other path lists the
        // product sale id and the name-change fee. The remaining rows are the same on both paths.
        if (NewBookingForm.isNewBookingForm == true)
        {
            Config.bookingForm.add(new BookingForm("IBO ID", Config.form.getIboId()));
            Config.bookingForm.add(new BookingForm("First Name", Config.form.getFirstName()));
            Config.bookingForm.add(new BookingForm("Last Name", Config.form.getLastName()));
            Config.bookingForm.add(new BookingForm("Gender", Config.form.getGender()));
            Config.bookingForm.add(new BookingForm("Marital Status", Config.form.getMaritalStatus()));
            Config.bookingForm.add(new BookingForm("Date of Birth", Config.form.getDob()));
            Config.bookingForm.add(new BookingForm("Address", Config.form.getAddress()));
            Config.bookingForm.add(new BookingForm("City", Config.form.getCity()));
            Config.bookingForm.add(new BookingForm("State", Config.form.getState()));
            Config.bookingForm.add(new BookingForm("Pincode", Config.form.getPincode()));
            Config.bookingForm.add(new BookingForm("Mobile Number", Config.form.getMobileNumber()));
            Config.bookingForm.add(new BookingForm("Alternate Number", Config.form.getAlternateMobileNumber()));
            Config.bookingForm.add(new BookingForm("Email ID", Config.form.getEmailId()));
            Config.bookingForm.add(new BookingForm("Passport Number", Config.form.getPassportNo()));
            Config.bookingForm.add(new BookingForm("Passport Expiry Date", Config.form.getPassportExpDate()));
            Config.bookingForm.add(new BookingForm("Emergency Contact Person", Config.form.getEmgName()));
            Config.bookingForm.add(new BookingForm("Emergency Mobile Number", Config.form.getEmgNumber()));

            Config.bookingForm.add(new BookingForm("Passport :", Config.form.getPassportName()));
            Config.bookingForm.add(new BookingForm("ID Proof :", Config.form.getIdProofName()));

            if(MerchantConstants.TravellerType == "IBO"){
                // The amount follows the rupee sign, then its words on a new line. Words come from
                // the amount cast to int, so a fee of 1500.75 is spelled as 1500.
                Config.bookingForm.add(new BookingForm("Total Payable Amount"," \u20B9 "+new DecimalFormat("##,##,##0").format(AppUtils.mHolidayPackageFreeIBO) + "\n("+ NumberToWordConvert.convert((int)AppUtils.mHolidayPackageFreeIBO)+")"));
            }else {
                Config.bookingForm.add(new BookingForm("Total Payable Amount"," \u20B9 "+new DecimalFormat("##,##,##0").format(AppUtils.mHolidayPackageFreeCustomer) + "\n("+ NumberToWordConvert.convert((int)AppUtils.mHolidayPackageFreeCustomer)+")"));
            }
        }
        else
        {
            Config.bookingForm.add(new BookingForm("ProductSaleID", NewBookingForm.SaleId_BookingForm));
            Config.bookingForm.add(new BookingForm("First Name", Config.form.getFirstName()));
            Config.bookingForm.add(new BookingForm("Last Name", Config.form.getLastName()));
            Config.bookingForm.add(new BookingForm("Gender", Config.form.getGender()));
            Config.bookingForm.add(new BookingForm("Marital Status", Config.form.getMaritalStatus()));
            Config.bookingForm.add(new BookingForm("Date of Birth", Config.form.getDob()));
            Config.bookingForm.add(new BookingForm("Address", Config.form.getAddress()));
            Config.bookingForm.add(new BookingForm("City", Config.form.getCity()));
            Config.bookingForm.add(new BookingForm("State", Config.form.getState()));
            Config.bookingForm.add(new BookingForm("Pincode", Config.form.getPincode()));
            Config.bookingForm.add(new BookingForm("Mobile Number", Config.form.getMobileNumber()));
            Config.bookingForm.add(new BookingForm("Alternate Number", Config.form.getAlternateMobileNumber()));
            Config.bookingForm.add(new BookingForm("Email ID", Config.form.getEmailId()));
            Config.bookingForm.add(new BookingForm("Passport Number", Config.form.getPassportNo()));
            Config.bookingForm.add(new BookingForm("Passport Expiry Date", Config.form.getPassportExpDate()));
            Config.bookingForm.add(new BookingForm("Emergency Contact Person", Config.form.getEmgName()));
            Config.bookingForm.add(new BookingForm("Emergency Mobile Number", Config.form.getEmgNumber()));

            Config.bookingForm.add(new BookingForm("Passport :", Config.form.getPassportName()));
            Config.bookingForm.add(new BookingForm("ID Proof :", Config.form.getIdProofName()));

            // The name-change path shows AppUtils.mNameChangeFree in the same number-and-words
            // format.
            Config.bookingForm.add(new BookingForm("Total Payable Amount"," \u20B9 "+new DecimalFormat("##,##,##0").format(AppUtils.mNameChangeFree) + "\n("+ NumberToWordConvert.convert((int)AppUtils.mNameChangeFree)+")"));

        }



        // The adapter is given the shared Config.bookingForm list itself.
        BookingFormListViewAdapter adapter = new BookingFormListViewAdapter(getActivity(),Config.bookingForm);
        summary_lv.setAdapter(adapter);

        back_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Dismissing and clearing together leave the shared list empty for the next
                // summary.
                dialog.dismiss();
                Config.bookingForm.clear();
            }
        });

        // The continue button is relabelled with the pay-now string.
        continue_btn.setText(getString(R.string.prompt_pay_now));

        continue_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


                //==GET CUSTOMER DETAILS For Payment==//
                if (RSAUtility.paymentBillingDetails == null)
                    RSAUtility.paymentBillingDetails = new HolidayCustomerDetails();

                // Billing details are filled from Config.form before either branch; the holder
                // object is created the first time it is needed.
                RSAUtility.paymentBillingDetails.setCustomerName(Config.form.getFirstName() + " " + Config.form.getLastName());
                RSAUtility.paymentBillingDetails.setAddress(Config.form.getAddress());
                RSAUtility.paymentBillingDetails.setPincode(Config.form.getPincode());
                RSAUtility.paymentBillingDetails.setCity(Config.form.getCity());
                RSAUtility.paymentBillingDetails.setState(Config.form.getState());
                RSAUtility.paymentBillingDetails.setMobile(Config.form.getMobileNumber());
                RSAUtility.paymentBillingDetails.setEmail(Config.form.getEmailId());


                // A new booking is uploaded first and paid for in the server response handler. A
                // name change is paid for first, and its upload is sent after the payment activity
                // returns with request code 2.
                if (NewBookingForm.isNewBookingForm == true) {

                    submitBookingForm(dialog);

                } else {
                    // Payment starts only for a positive fee; with a fee of zero or less the click
                    // leaves the dialog open and does nothing.
                    if (AppUtils.mNameChangeFree > 0) {
                        Intent billingIntent = new Intent(getActivity(), PaymentMerchantActivity.class);
                        billingIntent.putExtra("amount", "" + AppUtils.mNameChangeFree);
                        billingIntent.putExtra("payment_for", "NameChange");
                        // The sale id string is parsed to int, so a non-numeric value throws
                        // NumberFormatException here.
                        billingIntent.putExtra("product_sale_id", Integer.parseInt(NewBookingForm.SaleId_BookingForm));
                        startActivityForResult(billingIntent, 2);
                        dialog.dismiss();
                    }
                }
            }
        });


        // Fonts are applied after the dialog is shown.
        dialog.show();
        SetFonts.setFonts(getActivity(), back_btn);
        SetFonts.setFonts(getActivity(), continue_btn);
        SetFonts.setFonts(getActivity(), showSummary);
    }

    /**
     * Builds a multipart request from Config.form: plain-text fields, the date of birth and
     * passport expiry as long values, an optional passport part and the ID proof part. It sends
     * the request asynchronously behind a blocking progress dialog. When the server reports
     * StatusCode 1 it clears the form and opens payment with the returned sale id under request
     * code 2864.
     */
    void submitBookingForm(final Dialog mDialog)
    {
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        mProgressDialog.show();
        // The progress dialog cannot be cancelled, so the user cannot leave while the upload runs.
        // Its custom layout is set after show because the dialog builds its own layout when first
        // shown, which would replace one set earlier.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setContentView(R.layout.progressdialog);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        RequestBody IBOKeyID = RequestBody.create(MediaType.parse("text/plain"), NewBookingForm1.IBOKeyID);
        RequestBody FirstName = RequestBody.create(MediaType.parse("text/plain"), Config.form.getFirstName());
        RequestBody LastName = RequestBody.create(MediaType.parse("text/plain"), Config.form.getLastName());
        RequestBody Gender = RequestBody.create(MediaType.parse("text/plain"), Config.form.getGender());
        RequestBody MaritalStatus = RequestBody.create(MediaType.parse("text/plain"), Config.form.getMaritalStatus());
        RequestBody Address = RequestBody.create(MediaType.parse("text/plain"), Config.form.getAddress());
        RequestBody MobileNumber = RequestBody.create(MediaType.parse("text/plain"), Config.form.getMobileNumber());
        RequestBody AlternateMobileNumber = RequestBody.create(MediaType.parse("text/plain"), Config.form.getAlternateMobileNumber());
        RequestBody State = RequestBody.create(MediaType.parse("text/plain"), Config.form.getState());
        RequestBody City = RequestBody.create(MediaType.parse("text/plain"), Config.form.getCity());
        // The country is always sent as "India".
        RequestBody Country = RequestBody.create(MediaType.parse("text/plain"), "India");
        RequestBody Pincode = RequestBody.create(MediaType.parse("text/plain"), Config.form.getPincode());
        RequestBody EmailId = RequestBody.create(MediaType.parse("text/plain"), Config.form.getEmailId());
        RequestBody PassportNo = RequestBody.create(MediaType.parse("text/plain"), Config.form.getPassportNo());
        RequestBody EmgName = RequestBody.create(MediaType.parse("text/plain"), Config.form.getEmgName());
        RequestBody EmgNumber = RequestBody.create(MediaType.parse("text/plain"), Config.form.getEmgNumber());


        // An "IBO" traveller type, in any letter case, sends "Buy"; any other type sends "Sale".
        String saleTye = MerchantConstants.TravellerType.equalsIgnoreCase("IBO") ? "Buy" : "Sale";

        RequestBody SaleType = RequestBody.create(MediaType.parse("text/plain"),saleTye);

        MultipartBody.Part passportFilePart = null;
        // expDate stays 0 when no passport expiry date was entered.
        long expDate = 0;
        // The passport part stays null when no passport is attached.
        if (selectedPath != null)
        {
            File PassportFile = new File(selectedPath);
            RequestBody PassportRequest = RequestBody.create(MediaType.parse("*/*"), PassportFile);

            passportFilePart = MultipartBody.Part.createFormData("PassportProof", PassportFile.getName(), PassportRequest);
        }
        // The ID proof part is built from selectedPath2 in every case, with a wildcard media type,
        // under the form field "IDProof".
        File Idproof_imageUri_file = new File(selectedPath2);
        RequestBody Idproof_imageUri_request = RequestBody.create(MediaType.parse("*/*"), Idproof_imageUri_file);
        MultipartBody.Part IdproofFilePart = MultipartBody.Part.createFormData("IDProof", Idproof_imageUri_file.getName(), Idproof_imageUri_request);


        if (Config.form.getPassportExpDate().length() > 0)
            expDate = SetDateFormat.getLongDate(Config.form.getPassportExpDate());


        // Relies on the static connectivity flag kept by NetworkChangeReceiver; when it is false
        // only the network error message is shown.
        if (NetworkChangeReceiver.isInternetPresent)
        {
            Call<JsonObject> FormCall = mAPIInterface.submitBookingForm( IBOKeyID,  FirstName,  LastName,  Gender,  MaritalStatus,
                                                                        SetDateFormat.getLongDate(Config.form.getDob()),  Address, MobileNumber,
                                                                        AlternateMobileNumber,  State,  City,  Country,  Pincode,  EmailId,
                                                                        PassportNo,  expDate,  EmgName,  EmgNumber,  SaleType,  passportFilePart,  IdproofFilePart);

            FormCall.enqueue (new Callback<JsonObject> () {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject>response) {

                    // The progress dialog is dismissed before the reply is inspected, whatever the
                    // outcome.
                    mProgressDialog.dismiss();

                    Log.i("INFO", "NewBookingForm isSuccessful : "+response.isSuccessful());
                    Log.i("INFO", "NewBookingForm code : "+response.code());
                    Log.i("INFO", "NewBookingForm message : "+response.message());

                    if(response.isSuccessful())
                    {
                        // Only an HTTP 200 reply is parsed; any other successful code shows a
                        // retry toast.
                        if(response.code() == 200) {

                            try{
                                // The Gson body is turned back into text and parsed with org.json
                                // to read StatusCode, Message and Data.
                                String strResponse = response.body().toString();
                                JSONObject obj_Response = new JSONObject(strResponse);

                                // On StatusCode 1, Data becomes the product sale id and Message
                                // becomes the command extra for the payment activity. The summary
                                // dialog closes after payment starts. Codes 0, -1 and -2 show
                                // Message as a toast, and any other code does nothing.
                                if (obj_Response.has("StatusCode") && obj_Response.getInt("StatusCode") == 1) {

                                    Config.form.clear();
                                    //----GO TO PAYMENT ACTIVITY----
                                    Intent billingIntent = new Intent(getActivity(), PaymentMerchantActivity.class);
                                    if(MerchantConstants.TravellerType == "IBO"){
                                        billingIntent.putExtra("amount", "" + AppUtils.mHolidayPackageFreeIBO);
                                    }else {
                                        billingIntent.putExtra("amount", "" + AppUtils.mHolidayPackageFreeCustomer);
                                    }
                                    billingIntent.putExtra("payment_for", "Booking");
                                    billingIntent.putExtra("product_sale_id", obj_Response.getInt("Data"));
                                    billingIntent.putExtra("command", obj_Response.getString("Message"));

                                    startActivityForResult(billingIntent, 2864);
                                    //----GO TO PAYMENT ACTIVITY----//

                                    mDialog.dismiss();

                                } else if (obj_Response.has("StatusCode") && obj_Response.getInt("StatusCode") == 0){
                                    Toast.makeText(getActivity(), obj_Response.getString("Message").toString(), Toast.LENGTH_SHORT).show();
                                }else if(obj_Response.has("StatusCode") && obj_Response.getInt("StatusCode") == -1 ||
                                        obj_Response.has("StatusCode") && obj_Response.getInt("StatusCode") == -2){
                                    Toast.makeText(getActivity(), obj_Response.getString("Message").toString(), Toast.LENGTH_SHORT).show();
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                            }


                        }else {
                            Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }//OnResponse Close...//

                @Override
                public void onFailure(Call <com.google.gson.JsonObject> call, Throwable t){
                    // A transport failure only logs the message; the summary dialog stays open so
                    // the user can retry.
                    mProgressDialog.dismiss();
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                }
            });
        }
         else
        {
            //No Internet//
            AppUtils.displayNetworkErrorMessage( getActivity());
        }

    }//SUBMIT BOOKING FORM



    /**
     * Sends the name-change upload after payment returns. It uses the same fields as
     * submitBookingForm, except that NewBookingForm.SaleId_BookingForm replaces the IBO key and no
     * sale type is sent, and it goes through the customer API client. When the server reports
     * StatusCode 1 it clears the form and reloads the customer's details.
     */
    void submitFormForNameChange(){

        ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);


        ///////////////////////RETROFIT MULTIPART//////////

        RequestBody ProductSaleID = RequestBody.create(MediaType.parse("text/plain"), NewBookingForm.SaleId_BookingForm);
        RequestBody FirstName = RequestBody.create(MediaType.parse("text/plain"), Config.form.getFirstName());
        RequestBody LastName = RequestBody.create(MediaType.parse("text/plain"), Config.form.getLastName());
        RequestBody Gender = RequestBody.create(MediaType.parse("text/plain"), Config.form.getGender());
        RequestBody MaritalStatus = RequestBody.create(MediaType.parse("text/plain"), Config.form.getMaritalStatus());
        RequestBody Address = RequestBody.create(MediaType.parse("text/plain"), Config.form.getAddress());
        RequestBody MobileNumber = RequestBody.create(MediaType.parse("text/plain"), Config.form.getMobileNumber());
        RequestBody AlternateMobileNumber = RequestBody.create(MediaType.parse("text/plain"), Config.form.getAlternateMobileNumber());
        RequestBody State = RequestBody.create(MediaType.parse("text/plain"), Config.form.getState());
        RequestBody City = RequestBody.create(MediaType.parse("text/plain"), Config.form.getCity());
        RequestBody Country = RequestBody.create(MediaType.parse("text/plain"), "India");
        RequestBody Pincode = RequestBody.create(MediaType.parse("text/plain"), Config.form.getPincode());
        RequestBody EmailId = RequestBody.create(MediaType.parse("text/plain"), Config.form.getEmailId());
        RequestBody PassportNo = RequestBody.create(MediaType.parse("text/plain"), Config.form.getPassportNo());
        RequestBody EmgName = RequestBody.create(MediaType.parse("text/plain"), Config.form.getEmgName());
        RequestBody EmgNumber = RequestBody.create(MediaType.parse("text/plain"), Config.form.getEmgNumber());

        MultipartBody.Part passportFilePart = null;
        // As in submitBookingForm, a missing expiry date is sent as 0 and the passport part stays
        // null without a passport.
        long expDate = 0;

        if(selectedPath!=null) {

            File file = new File(selectedPath);
            RequestBody filePart = RequestBody.create(MediaType.parse("*" +
                    "/*"), file);
             passportFilePart =
                     MultipartBody.Part.createFormData("PassportProof", file.getName(), filePart);
        }

        if(Config.form.getPassportExpDate().length()>0)
            expDate = SetDateFormat.getLongDate(Config.form.getPassportExpDate());

         File idproof_imageUri_file = new File(selectedPath2);
         RequestBody Idproof_imageUri_request = RequestBody.create(MediaType.parse("*/*"), idproof_imageUri_file);
         MultipartBody.Part IdproofFilePart = MultipartBody.Part.createFormData("IDProof", idproof_imageUri_file.getName(), Idproof_imageUri_request);

        // The customer client is created again on each call rather than in init.
        mAPIInterface2 = APIClientCustomer.getClient(getActivity()).create(APIInterface.class);


        if(NetworkChangeReceiver.isInternetPresent)
        {


                Call<JsonObject> FormCall = mAPIInterface2.nameChangeRequest(  ProductSaleID,  FirstName,  LastName,  Gender,   MaritalStatus,
                                                                                SetDateFormat.getLongDate(Config.form.getDob()),Address,MobileNumber, AlternateMobileNumber,
                                                                                State,City,Country, Pincode, EmailId, PassportNo, expDate, EmgName, EmgNumber,
                                                                                passportFilePart, IdproofFilePart);

            FormCall.enqueue (new Callback<JsonObject>() {

                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject>response) {

                    mProgressDialog.dismiss();

                    Log.i("INFO", "NewBookingForm isSuccessful : "+response.isSuccessful());
                    Log.i("INFO", "NewBookingForm code : "+response.code());
                    Log.i("INFO", "NewBookingForm message : "+response.message());

                    if(response.isSuccessful())
                    {
                        if(response.code() == 200) {

                            try{
                                String strResponse = response.body().toString();
                                JSONObject obj_Response = new JSONObject(strResponse);

                                if (obj_Response.has("StatusCode") && obj_Response.getInt("StatusCode") == 1) {

                                    Config.form.clear();
                                    // A new CustomerLoginFragment instance is made only to call
                                    // getCustomerDetails with this activity.
                                    CustomerLoginFragment mCustomerLoginFragment = new CustomerLoginFragment();
                                    mCustomerLoginFragment.getCustomerDetails(getActivity(), false);


                                } else if (obj_Response.has("StatusCode") && obj_Response.getInt("StatusCode") == 0){
                                    Toast.makeText(getActivity(), obj_Response.getString("Message").toString(), Toast.LENGTH_SHORT).show();
                                }else if(obj_Response.has("StatusCode") && obj_Response.getInt("StatusCode") == -1 ||
                                        obj_Response.has("StatusCode") && obj_Response.getInt("StatusCode") == -2){
                                    Toast.makeText(getActivity(), obj_Response.getString("Message").toString(), Toast.LENGTH_SHORT).show();
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                            }


                        }else {
                            Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }//OnResponse Close...//

                @Override
                public void onFailure(Call <com.google.gson.JsonObject> call, Throwable t){
                    mProgressDialog.dismiss();
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                }
            });
        }
        else
        {
            //No Internet//
            AppUtils.displayNetworkErrorMessage(getActivity());
        }

    }

    @Override
    public void processFinish(String output, String form_type)
    {
        // A null result is replaced by an error string. That string then fails JSON parsing, so
        // the failure is only logged and the screen is left unchanged.
        String resultString= output == null ? "THERE WAS AN ERROR" :output.toString();
        Log.i("INFO", "result : "+resultString);

        // Handles the reply of a booking upload: StatusCode "1" clears the form and shows the
        // thank-you dialog, while "0" and "-1" toast the server's Message. StatusCode is read as a
        // string, so a numeric 1 in the JSON still matches "1".
        if (form_type.equals("UploadForm"))
        {
            JSONObject jsonObject = null;
            try
            {
                jsonObject = new JSONObject(resultString);

                String statusCode = jsonObject.getString("StatusCode");
                String Message = jsonObject.get("Message").toString();

                if (statusCode.equals("1")) {

                    Config.form.clear();
                    showMessage(getActivity());

                } else if (statusCode.equals("0")) {
                    Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                } else if (statusCode.equals("-1")) {
                    Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Same handling for a name-change upload, except that success opens the name-change
        // thank-you dialog.
        if (form_type.equals("UploadForm_NameChange")) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(resultString);

                String statusCode = jsonObject.getString("StatusCode");
                String Message = jsonObject.get("Message").toString();

                if (statusCode.equals("1")) {

                    Config.form.clear();
                    showMessageNameChange(getActivity());

                } else if (statusCode.equals("0")) {
                    Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                } else if (statusCode.equals("-1")) {
                    Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Shows a centred, wrap-content thank-you dialog. However it is dismissed, it opens
     * DashboardActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the screens above an existing
     * dashboard.
     */
    public void showMessage(Context context)
    {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.popup_booking_form, null);
        dialog.setContentView(layout);
        WindowManager.LayoutParams wm = new WindowManager.LayoutParams();
        wm.copyFrom(dialog.getWindow().getAttributes());
        wm.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wm);

        TextView thank_you_tv = (TextView)layout.findViewById(R.id.thank_you);

        TextView thank_massage_tv = (TextView)layout.findViewById(R.id.thank_massage);
        TextView thank_massage_tv2 =(TextView)layout.findViewById(R.id.thank_massage2);

        SetFonts.setFonts(context, thank_you_tv);
        SetFonts.setFonts(context, thank_massage_tv);
        SetFonts.setFonts(context, thank_massage_tv2);

        thank_massage_tv.setText("Thank you for submitting booking form. We will process your request soon.");
        thank_massage_tv2.setText("*Please read our Terms & Conditions.");

        dialog.show();

        // The listener is added after show; it still runs, because dismissal can only happen
        // later.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }//Message End//

    /**
     * Same dialog as showMessage with name-change wording; dismissing it opens
     * CustomerChangeRequest with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showMessageNameChange(Context context)
    {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.popup_booking_form, null);
        dialog.setContentView(layout);
        WindowManager.LayoutParams wm = new WindowManager.LayoutParams();
        wm.copyFrom(dialog.getWindow().getAttributes());
        wm.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wm);

        TextView thank_you_tv = (TextView)layout.findViewById(R.id.thank_you);
        TextView thank_massage_tv = (TextView)layout.findViewById(R.id.thank_massage);
        TextView thank_massage_tv2 =(TextView)layout.findViewById(R.id.thank_massage2);

        SetFonts.setFonts(context, thank_you_tv);
        SetFonts.setFonts(context, thank_massage_tv);
        SetFonts.setFonts(context, thank_massage_tv2);

        thank_massage_tv.setText("Thank you for choosing Nebula Holidays. We will process your request soon");
        thank_massage_tv2.setText("*Charges apply, please read our Terms & Conditions.");

        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                Intent intent = new Intent(getActivity(), CustomerChangeRequest.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }//Message End//

    ////////////////////////PICK PASSPORT POPUP////////////
    private void popupPickPassport(View v)
    {
        // Each call builds a new popup and replaces the stored reference, which onClick later
        // dismisses. Being focusable and touchable outside, with an empty BitmapDrawable
        // background, lets a tap outside close it, since older platform versions need a background
        // for that.
        popup = new PopupWindow(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View popupView = inflater.inflate(R.layout.popup_content_passport, null);

        popup.setContentView(popupView);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        Drawable background = new BitmapDrawable();
        popup.setBackgroundDrawable(background);
        popup.showAsDropDown(v);
        popup.setAnimationStyle(R.style.DialogAnimation);

        LinearLayout camera_layout = (LinearLayout) popupView.findViewById(R.id.camera_layout);
        LinearLayout gallery_layout = (LinearLayout) popupView.findViewById(R.id.gallery_layout);
        LinearLayout document_layout = (LinearLayout) popupView.findViewById(R.id.document_layout);

        // The three options send clicks to this.onClick, matched by camera_layout, gallery_layout
        // and document_layout.
        camera_layout.setOnClickListener(this);
        gallery_layout.setOnClickListener(this);
        document_layout.setOnClickListener(this);
    }

    ////////////////// PICK ID PROOF POPUP//////////////
    private void popupPickIdProof(View v)
    {
        // Same as the passport popup, but built from the ID proof layout.
        popup = new PopupWindow(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View popupView = inflater.inflate(R.layout.popup_content_idproof, null);

        popup.setContentView(popupView);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        Drawable background = new BitmapDrawable();
        popup.setBackgroundDrawable(background);
        popup.showAsDropDown(v);
        popup.setAnimationStyle(R.style.DialogAnimation);

        LinearLayout camera_layout = (LinearLayout) popupView.findViewById(R.id.camera_layout1);
        LinearLayout gallery_layout = (LinearLayout) popupView.findViewById(R.id.gallery_layout1);
        LinearLayout document_layout = (LinearLayout) popupView.findViewById(R.id.document_layout1);

        // These options use the ids ending in 1, so their results use request codes 14 to 16.
        camera_layout.setOnClickListener(this);
        gallery_layout.setOnClickListener(this);
        document_layout.setOnClickListener(this);
    }
    ////////////////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result code of -1 equals Activity.RESULT_OK. A successful booking payment shows the
        // thank-you message with the PRN and BookingID extras from the payment activity.
        if (requestCode == 2864 && resultCode    == -1)
        {
            //-----NAVIGATE TO THANK YOU PAGE------
            RSAUtility.PaymentThankYouMessage(getActivity(), "Booking", data.getStringExtra("PRN"), data.getStringExtra("BookingID"));
            //-----NAVIGATE TO THANK YOU PAGE------//
        } else if (requestCode == 2 && resultCode == -1) {
            //-----NAVIGATE AFTER PAYMENT------
            submitFormForNameChange();
            RSAUtility.PaymentThankYouMessage(getActivity(), "NameChange", data.getStringExtra("PRN"), data.getStringExtra("BookingID"));
            //-----NAVIGATE AFTER PAYMENT------//
        } else if (requestCode == 2864 || requestCode == 2 && resultCode == 0) {
            // Shows the "result" extra as the payment failure message and sends the flow back one
            // step.
            RSAUtility.PaymentFailureMessage(getActivity(), data.getStringExtra("result"));
            mCallback.isFormValidate(Config.ACTION_PREVIOUS, true);
        }

        // This dispatch for pickers is separate from the payment checks above and runs only for
        // RESULT_OK; each picker code is distinct from 2 and 2864.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_PICK_CONTACTS:
                    Cursor cursor = null;
                    String name = null;
                    try
                    {
                        Uri uri = data.getData();
                        // Only the display name and number columns are read from the picked phone
                        // row. If the cursor had several rows, the last one would win.
                        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
                        cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

                        int nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                        if (cursor.moveToFirst())
                        {
                            do
                            {
                                String newName = cursor.getString(nameColumn);
                                String newNumber = cursor.getString(numberColumn);
                                // Spaces are stripped before the length check. For example "+91
                                // 98765 43210" becomes "+919876543210", 13 characters, and the
                                // last ten give "9876543210".
                                newNumber = newNumber.replace(" ", "");
                                name = newName;

                                nameEditText.setText(name);
                                // Keep only the last 10 digits, dropping any country code prefix
                                numberEditText.setText(newNumber.length() > 10 ? newNumber.substring(newNumber.length() - 10) : newNumber);
                            }
                            while (cursor.moveToNext());
                        }

                    } finally
                    {
                        // The cursor is closed in finally, so it is released even when reading a
                        // row throws.
                        if (cursor != null)
                        {
                            cursor.close();
                        }
                    }
                    break;

                case ACTION_REQUEST_CAMERA1:

                    if( data != null) {
                        // The camera's bitmap is saved to MediaStore to get a content URI, so it
                        // can go through the same path lookup as a gallery image.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        selectedImageUri =  getImageUri(getActivity(), photo);
                        Log.i("Form selectedImageUri: ",String.valueOf(selectedImageUri));
                        getPassportImage(selectedImageUri);
                    }

                    break;

                case ACTION_REQUEST_GALLERY1:

                    if (data != null) {
                        if (data.getData() != null) {
                            // A null URI from the gallery leaves the current passport attachment
                            // unchanged.
                            selectedImageUri = data.getData();
                            Log.i("Form selectedImageUri: ",String.valueOf(selectedImageUri));
                            getPassportImage(selectedImageUri);
                        }
                    }

                    break;

                case ACTION_REQUEST_DOCUMENT1:

                    if (data != null) {
                        if (data.getData() != null) {
                            selectedImageUri = data.getData();
                            Log.i("Form selectedImageUri: ",String.valueOf(selectedImageUri));
                            // PDFs go through FilePath.getPath rather than the MediaStore lookup
                            // used for images.
                            getPassportPdf(selectedImageUri);
                        }
                    }

                    break;

                case ACTION_REQUEST_CAMERA2:

                    if( data != null) {
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        selectedImageUri =  getImageUri(getActivity(), photo);
                        Log.i("Form selectedImageUri: ",String.valueOf(selectedImageUri));
                        // The captured photo becomes the ID proof, which fills the second set of
                        // attachment fields.
                        getIdProofImage(selectedImageUri);
                    }

                    break;

                case ACTION_REQUEST_GALLERY2:

                    if (data != null) {
                        if (data.getData() != null) {
                            selectedImageUri = data.getData();
                            Log.i("Form selectedImageUri: ",String.valueOf(selectedImageUri));
                            getIdProofImage(selectedImageUri);
                        }
                    }

                    break;

                case ACTION_REQUEST_DOCUMENT2:

                    if (data != null) {
                        if (data.getData() != null) {
                            selectedImageUri = data.getData();
                            Log.i("Form selectedImageUri: ",String.valueOf(selectedImageUri));
                            // A PDF result for the ID proof is resolved through getIdProofPdf.
                            getIdProofPdf(selectedImageUri);
                        }
                    }

                    break;


            }// end switch
        }// end if
    }

    /**
     * Resolves the image URI to a file path through MediaStore, shows the file name and stores the
     * compressed bytes. Files above 1024 KB are compressed with quality 10 and smaller ones with
     * 0; a 2048 KB photo, for example, takes the 10 branch. Any exception, such as a path that
     * cannot be resolved or a file that cannot be decoded, resets all four passport fields.
     */
    void getPassportImage(Uri selectedImageUri){
        try {
            fileType = "image/*";
            selectedPath = getPath(selectedImageUri);
            Log.i("Form selectedPath img: ",selectedPath);
            fileName = new File(selectedPath).getName();
            Log.i("Form img fileName : ",fileName);
            passportPathTextView.setText(fileName);

            if(getFileSize(selectedPath)>1024){
                bytes = compressImage(selectedPath, 10);
                Log.i("Form img bytes 1: ",String.valueOf(bytes));
            }else{
                bytes = compressImage(selectedPath, 0);
                Log.i("Form img bytes 2: ",String.valueOf(bytes));
            }

        } catch (Exception e) {
            // Any failure is logged and clears the passport attachment.
            String err = (e.getMessage() == null) ? "SD Card failed" : e.getMessage();
            Log.e("sdcard-err2:",err);
            fileType = null;
            selectedPath = null;
            fileName = null;
            bytes = null;
            passportPathTextView.setText("Please attach file");
        }
    }

    /**
     * Accepts a PDF of at most 10240 KB (10 MB): a 10240 KB file is attached, while a 10241 KB one
     * only triggers the toast and keeps the previous attachment. Unlike the image path, an
     * exception here only logs and leaves the earlier fields in place.
     */
    void getPassportPdf(Uri selectedImageUri){
        try {
            String path = FilePath.getPath(getActivity(), selectedImageUri);
            File yourFile = new File(path);
            Log.i("Form img fileName : ",yourFile.getName());


            if(getFileSize(path)<=10240) {
                fileType = "application/pdf";
                selectedPath = path;
                fileName = yourFile.getName();
                passportPathTextView.setText(fileName);
                // The buffer is sized from the file length cast to int and filled with a single
                // read call.
                bytes = new byte[(int) yourFile.length()];
                FileInputStream inputStream = new FileInputStream(yourFile);
                inputStream.read(bytes);
                inputStream.close();
                Log.i("Form pdf size: ", String.valueOf(yourFile.length()));
                Log.i("Form pdf bytes: ", String.valueOf(bytes));
            }else {
                Toast.makeText(getActivity(), "File is too large to attach. Please attach file upto 10 MB.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            String err = (e.getMessage() == null) ? "SD Card failed" : e.getMessage();
            Log.e("sdcard-err2:",err);
        }
    }

    /**
     * Same steps as getPassportImage, but writes the ID proof fields; on failure the placeholder
     * comes back, so checkForm2Validation blocks Next again.
     */
    void getIdProofImage(Uri selectedImageUri){
        try {
            fileType2 = "image/*";
            selectedPath2 = getPath(selectedImageUri);
            Log.i("Form selectedPath img: ",selectedPath2);
            fileName2 = new File(selectedPath2).getName();
            Log.i("Form img fileName : ",fileName2);
            idProofPathTextView.setText(fileName2);

            if(getFileSize(selectedPath2)>1024){
                bytes2 = compressImage(selectedPath2, 10);
                Log.i("Form img bytes 1: ",String.valueOf(bytes2));
            }else{
                bytes2 = compressImage(selectedPath2, 0);
                Log.i("Form img bytes 2: ",String.valueOf(bytes2));
            }

        } catch (Exception e) {
            String err = (e.getMessage() == null) ? "SD Card failed" : e.getMessage();
            Log.e("sdcard-err2:",err);
            fileType2 = null;
            selectedPath2 = null;
            fileName2 = null;
            bytes2 = null;
            idProofPathTextView.setText("Please attach file");
        }
    }

    /**
     * Same 10 MB limit and reading steps as getPassportPdf, writing the ID proof fields, followed
     * by a Base64 encoding whose length is logged.
     */
    void getIdProofPdf(Uri selectedImageUri){
        try {
            String path = FilePath.getPath(getActivity(), selectedImageUri);
            File yourFile = new File(path);
            Log.i("Form img fileName : ",yourFile.getName());


            if(getFileSize(path)<=10240) {
                fileType2 = "application/pdf";
                selectedPath2 = path;
                fileName2 = yourFile.getName();
                idProofPathTextView.setText(fileName2);
                bytes2 = new byte[(int) yourFile.length()];
                FileInputStream inputStream = new FileInputStream(yourFile);
                inputStream.read(bytes2);
                inputStream.close();
                Log.i("Form pdf size: ", String.valueOf(yourFile.length()));
                Log.i("Form pdf bytes: ", String.valueOf(bytes2));


                //--------------CONVERT PDF to STRING--------------------------------------------------

                String encodeBase64 = Base64.encodeToString(bytes2,Base64.DEFAULT);
                Log.i("INFO", "pdf converted to string, length : "+encodeBase64.length());
                //----------------------------------------------------------------

            }else {
                Toast.makeText(getActivity(), "File is too large to attach. Please attach file upto 10 MB.", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            String err = (e.getMessage() == null) ? "SD Card failed" : e.getMessage();
            Log.e("sdcard-err2:",err);
        }
    }

    /**
     * Saves the bitmap into the MediaStore image collection under the title "Title" and returns
     * the content URI of the new entry, which getPath can then query.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Returns the size in whole kilobytes, rounded down by integer division: 1,049,600 bytes gives
     * 1025. A missing file has length 0, so it returns 0.
     */
    public long getFileSize(String path){
        Log.i("path : ",path);
        long length = new File(path).length();
        Log.i("sizeInBytes : ",String.valueOf(length));
        long sizeInKb = length/1024;
        Log.i("sizeInKb : ",String.valueOf(sizeInKb));
        return sizeInKb;
    }

    /**
     * Reads the MediaStore DATA column for the URI and returns the first row's value;
     * getColumnIndexOrThrow throws when the provider has no such column. The cursor is closed in
     * finally either way.
     */
    public String getPath(Uri uri) {

        Cursor cursor = null;
        String path = null;
        try {
            String [] filePathColumn = { MediaStore.Images.Media.DATA };
            cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }



    /**
     * Decodes the file into a Bitmap and writes it as PNG into memory, passing noOfTimes as the
     * quality argument. A file that cannot be decoded leaves bmp null, and the resulting exception
     * is caught by the calling get...Image method.
     */
    public byte[] compressImage(String imageUri, int noOfTimes) {

        String filePath = imageUri;

        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream bs = new ByteArrayOutputStream();

        // the third parameter is the quality hint
        bmp.compress(Bitmap.CompressFormat.PNG, noOfTimes, bs);
        return bs.toByteArray();

    }

    /**
     * On API 11 and above, tasks run on the thread pool executor reached through UploadFormTask so
     * several can run at once; older versions fall back to plain execute.
     */
    @TargetApi(11)
    private void StartAsyncTaskInParallel(UploadFormTask task)
    {
        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(UploadFormTask.THREAD_POOL_EXECUTOR);//All Async will run on a pool
        else
            task.execute(); //old one
    }

    /**
     * The keyboard is hidden through the window token of the focused view; with no focused view
     * there is nothing to hide and the call is skipped.
     */
    private void hideKeyboard()
    {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
