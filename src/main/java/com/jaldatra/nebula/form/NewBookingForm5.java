/*
 * Runs the last step of a multi-step booking form, where the user attaches a passport and an ID
 * proof and then reviews everything before continuing. Tapping an attach icon opens a popup whose
 * camera, gallery and PDF rows route back into onClick, which starts a system picker with a
 * slot-specific request code. onActivityResult dispatches on that code to a loader that resolves a
 * file path, shows the file name in a label and fills the passport fields or their "2"-suffixed ID
 * proof twins. Next checks that an ID proof is present, tells the host through
 * OnFormValidationListener and builds a summary dialog from the shared Config.form. processFinish
 * reads the server's JSON reply by delivery type and shows a thank-you dialog or the server
 * message.
 */
package com.jaldatra.nebula.form;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity;
import com.jaldatra.nebula.Permissions;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BookingForm;
import com.jaldatra.nebula.adapters.BookingFormListViewAdapter;
import com.jaldatra.nebula.gui.NameChangeRequest;
import com.jaldatra.nebula.util.FilePath;
import com.jaldatra.nebula.util.OnFormValidationListener;
import com.jaldatra.nebula.util.Session;
import com.jaldatra.nebula.util.SessionVacation;
import com.jaldatra.nebula.util.SetFonts;
import com.jaldatra.nebula.view.MyTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, key, text and async-response listener, so each of those callbacks
 * is a single method that branches on the view id or the delivery type.
 */
public class NewBookingForm5 extends Fragment implements View.OnClickListener, View.OnKeyListener, TextWatcher, AsyncResponse {

    /**
     * Host activity, cast in onAttach; it receives isFormValidate with Config.ACTION_PREVIOUS or
     * Config.ACTION_SUMMARY when the two buttons are pressed.
     */
    OnFormValidationListener mCallback;

    ImageView passportImageView, idProofImageView;
    MyTextView passportPathTextView, idProofPathTextView;
    Button nextButton, previousButton;

    /**
     * Both popup builders assign this field, so it always refers to the popup opened most
     * recently, and each option row dismisses that one before starting its picker.
     */
    PopupWindow popup;
    /**
     * Overwritten by every picker result and only used while that result is being handled.
     */
    Uri selectedImageUri;
    String fileType = null, fileName = null, selectedPath = null, fileType2 = null, fileName2 = null, selectedPath2 = null;
    /**
     * Holds either the re-encoded image bytes from compressImage or the raw bytes of a PDF,
     * depending on which loader filled the slot.
     */
    byte[] bytes = null, bytes2 = null;
    Session session;
    SessionVacation sessionVacation;
    private static final int PASSPORT_SELECT_IMAGE = 1;
    private static final int IDPROOF_SELECT_IMAGE = 2;

    /**
     * Request codes 11 to 13 send camera, gallery and PDF results to the passport slot; they only
     * need to be distinct so onActivityResult can route each result to the right slot.
     */
    final int ACTION_REQUEST_CAMERA1 = 11;
    final int ACTION_REQUEST_GALLERY1 = 12;
    final int ACTION_REQUEST_DOCUMENT1 = 13;

    /**
     * Request codes 14 to 16 do the same for the ID proof slot.
     */
    final int ACTION_REQUEST_CAMERA2 = 14;
    final int ACTION_REQUEST_GALLERY2 = 15;
    final int ACTION_REQUEST_DOCUMENT2 = 16;

    /**
     * Filled by submitForm or submitFormForNameChange; because the map is a field, keys put by an
     * earlier call stay in it when the other method runs later, and the 26 is only an initial
     * capacity.
     */
    Map<String, String> params = new HashMap<String, String>(26);
    String NAME_CHANGE_FORM_POST_API = Config.NEB_VACATION_API + "/api/VacationDocUpload/DocUpdateImage";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; init
        // must run first so every listener is in place before the view is shown.
        View view = inflater.inflate(R.layout.activity_new_form5, container, false);
        init(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sessions are built in onCreate, which runs before onCreateView; sessionVacation
        // later supplies the member and booking ids for the name-change submission.
        session = new Session(getActivity());
        sessionVacation = new SessionVacation(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OnFormValidationListener fails here, at attach time,
            // with a message naming the host, rather than later on the first button press.
            mCallback = (OnFormValidationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFormValidationListener");
        }
    }

    // Check Fragment Form Validation
    public Boolean checkForm5Validation() {
        // Only the ID proof is required; the passport is optional. The label text is the state: a
        // successful load replaces it with the file name and a failed image load resets it to
        // "Please attach file", so matching that text means no ID proof is attached. An empty
        // label passes this check.
        String str5 = idProofPathTextView.getText().toString();
        if (str5.equals("Please attach file")) {
            // The error marker stays on the label until afterTextChanged sees it change to
            // something other than the placeholder.
            idProofPathTextView.setError("Please attach file");
            idProofPathTextView.requestFocus();
            return false;
        }
        return true;
    }

    private void init(View view) {

        // The ImageViews are the attach icons and the MyTextViews are the labels that show the
        // chosen file name or the placeholder.
        passportImageView = (ImageView) view.findViewById(R.id.attach_passport);
        idProofImageView = (ImageView) view.findViewById(R.id.attach_id);
        passportPathTextView = (MyTextView) view.findViewById(R.id.path_of_passport_name);
        idProofPathTextView = (MyTextView) view.findViewById(R.id.path_of_idproof_name);

        passportImageView.setOnClickListener(this);
        idProofImageView.setOnClickListener(this);

        // Both labels get the key listener, but onKey only reacts to keys on the ID proof label.
        passportPathTextView.setOnKeyListener(this);
        idProofPathTextView.setOnKeyListener(this);

        // The text watcher is attached only to the ID proof label, where it clears the validation
        // error once a file name appears.
        idProofPathTextView.addTextChangedListener(this);

        previousButton = (Button) view.findViewById(R.id.button_previous5);
        nextButton = (Button) view.findViewById(R.id.button_next5);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One switch serves the fragment's own buttons and the rows of both popups, because the
        // popups register this fragment as their listener; ids ending in "1" come from the ID
        // proof popup.
        switch (v.getId()) {

            case R.id.attach_passport:
                // popup to select option from camera, gallery & pdf for passport
                popupPickPassport(v);
                break;

            case R.id.attach_id:
                // popup to select option from camera, gallery & pdf for id proof
                popupPickIdProof(v);
                break;

            case R.id.button_previous5:
                // Going back always reports the form as valid, so the host can step back without
                // any check on this page.
                mCallback.isFormValidate(Config.ACTION_PREVIOUS, true);
                break;

            case R.id.button_next5:
                if (checkForm5Validation()) {
                    // notify the host that the form is valid, then show the summary
                    mCallback.isFormValidate(Config.ACTION_SUMMARY, true);
                    showSummary();
                }

                break;

            // ===================================== for passport image/document ==========================================

            // attach image captured from camera
            case R.id.camera_layout:
                // The option rows only exist inside a popup, so popup is normally set here; the
                // null check avoids a dereference if a click arrives without one.
                if (popup != null) {
                    popup.dismiss();

                    // storage runtime permissions
                    if (Permissions.isReadStoragePermissionGranted(getActivity())) {

                        // camera runtime permissions
                        if (Permissions.isCameraPermissionGranted(getActivity())) {
                            // ACTION_IMAGE_CAPTURE without an output URI returns only a small
                            // thumbnail Bitmap in the "data" extra, which onActivityResult reads.
                            // Both read-storage and camera permission are required, and both
                            // refusals show the same storage-permission message.
                            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(cameraIntent, ACTION_REQUEST_CAMERA1);
                        }
                        else
                            Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                    }
                    else
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                }
                break;

            // attach image from gallery
            case R.id.gallery_layout:
                if (popup != null) {
                    popup.dismiss();

                    // storage runtime permissions
                    if (Permissions.isReadStoragePermissionGranted(getActivity())) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "Complete action using"), ACTION_REQUEST_GALLERY1);
                    }
                    else
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();

                }
                break;

            // select documents from storage
            case R.id.document_layout:
                if (popup != null) {
                    popup.dismiss();

                    // storage runtime permissions
                    if (Permissions.isReadStoragePermissionGranted(getActivity())) {
                        // GET_CONTENT with CATEGORY_OPENABLE limits the choice to PDFs that can be
                        // opened as a stream, and EXTRA_LOCAL_ONLY asks for content already on the
                        // device; the URI is later turned into a file path by FilePath.getPath.
                        Intent intent = new Intent();
                        intent.setType("application/pdf");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), ACTION_REQUEST_DOCUMENT1);
                    }
                    else
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                }
                break;

            // =============================== for id proof image/document ================================

            // attach image captured from camera
            case R.id.camera_layout1:
                if (popup != null) {
                    popup.dismiss();

                    // storage runtime permissions
                    if (Permissions.isReadStoragePermissionGranted(getActivity())) {

                        // camera runtime permissions
                        if (Permissions.isCameraPermissionGranted(getActivity())) {
                            // Same camera flow as the passport case, but request code 14 sends the
                            // thumbnail to the ID proof slot.
                            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(cameraIntent, ACTION_REQUEST_CAMERA2);
                        }
                        else
                            Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                    }
                    else
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                }
                break;

            // attach image from gallery
            case R.id.gallery_layout1:
                if (popup != null) {
                    popup.dismiss();

                    // storage runtime permissions
                    if (Permissions.isReadStoragePermissionGranted(getActivity())) {
                        // Same gallery flow as the passport case, with request code 15 for the ID
                        // proof slot.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "Complete action using"), ACTION_REQUEST_GALLERY2);
                    }
                    else
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                }
                break;

            // select documents from storage
            case R.id.document_layout1:
                if (popup != null) {
                    popup.dismiss();

                    // storage runtime permissions
                    if (Permissions.isReadStoragePermissionGranted(getActivity())) {
                        // Same PDF flow as the passport case, with request code 16 for the ID
                        // proof slot.
                        Intent intent = new Intent();
                        intent.setType("application/pdf");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), ACTION_REQUEST_DOCUMENT2);
                    }
                    else
                        Toast.makeText(getActivity(), R.string.give_storage_permission, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    // Show all Form details before submitting to server to check wrong info if entered by user
    void showSummary() {

        // set values to passport & id proof path
        if (fileName != null) {
            // A missing passport is shown as an empty value in the summary, while the ID proof
            // name on the next line is passed through without a null check.
            Config.form.setPassportName(fileName);
        } else
            Config.form.setPassportName("");

        Config.form.setIdProofName(fileName2);

        // The summary dialog fills the screen; copyFrom keeps the theme's other window attributes
        // and only overrides size and gravity.
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = li.inflate(R.layout.booking_form_listview, null);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        ListView listViewForm = (ListView) dialogView.findViewById(R.id.show_booking_form_list);

        Button backButton = (Button) dialogView.findViewById(R.id.back_btn);
        Button continueButton = (Button) dialogView.findViewById(R.id.continue_btn);
        TextView showSummary = (TextView) dialogView.findViewById(R.id.show_summary);

        // Config.bookingForm is a shared list. It is cleared before refilling so that reopening
        // the summary does not show each field twice.
        Config.bookingForm.clear();
        // The rows appear in the order they are added. "Passport" holds the passport number typed
        // on an earlier step, and "Passport :" holds the name of the attached file.
        Config.bookingForm.add(new BookingForm("IBO ID", Config.form.getIboId()));
        Config.bookingForm.add(new BookingForm("First Name", Config.form.getFirstName()));
        Config.bookingForm.add(new BookingForm("Last Name", Config.form.getLastName()));
        Config.bookingForm.add(new BookingForm("Gender", Config.form.getGender()));
        Config.bookingForm.add(new BookingForm("Marital Status", Config.form.getMaritalStatus()));
        Config.bookingForm.add(new BookingForm("Address", Config.form.getAddress()));
        Config.bookingForm.add(new BookingForm("Mobile Number", Config.form.getMobileNumber()));
        Config.bookingForm.add(new BookingForm("Alternate Number", Config.form.getAlternateMobileNumber()));
        Config.bookingForm.add(new BookingForm("State", Config.form.getState()));
        Config.bookingForm.add(new BookingForm("City", Config.form.getCity()));
        Config.bookingForm.add(new BookingForm("Pincode", Config.form.getPincode()));
        Config.bookingForm.add(new BookingForm("Email ID", Config.form.getEmailId()));
        Config.bookingForm.add(new BookingForm("Passport", Config.form.getPassportNo()));
        Config.bookingForm.add(new BookingForm("Emergency Name", Config.form.getEmgName()));
        Config.bookingForm.add(new BookingForm("Emergency Mobile Number", Config.form.getEmgNumber()));
        Config.bookingForm.add(new BookingForm("Passport :", Config.form.getPassportName()));
        Config.bookingForm.add(new BookingForm("ID proof :", Config.form.getIdProofName()));

        // The adapter reads the shared Config.bookingForm list directly, so clearing that list
        // also empties what this adapter would show.
        BookingFormListViewAdapter adapter = new BookingFormListViewAdapter(getActivity(), Config.bookingForm);
        listViewForm.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The list is cleared again when the user goes back, so no stale rows are left in
                // the shared list until the summary is rebuilt.
                Config.bookingForm.clear();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before submitting. The static flag
                // NewBookingForm.isNewBookingForm decides which submission path runs and which
                // parameter set is built.
                dialog.dismiss();

                // check whether the customer has booked from form or name change form
                if (NewBookingForm.isNewBookingForm)
                    submitForm();
                else
                    submitFormForNameChange();
            }
        });

        dialog.show();
        // Fonts are applied to the buttons and title of the summary dialog, while the list rows
        // are left to the adapter.
        SetFonts.setFonts(getActivity(), backButton);
        SetFonts.setFonts(getActivity(), continueButton);
        SetFonts.setFonts(getActivity(), showSummary);

    }

    // Collect new booking form details i.e. name, email, mobile, etc.
    void submitForm() {

        // get system date
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added, and no zero padding is applied; for
        // example, month index 2 and day 5 become "-3-5" after the year.
        String entryDate = (cal.get(Calendar.YEAR)) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + (cal.get(Calendar.DAY_OF_MONTH));
        params.put("Entrydate", entryDate);
        // For a new booking, the IBO id from the form fills both MemberID and EntrybyUser.
        params.put("MemberID", Config.form.getIboId());
        params.put("Mobile", Config.form.getMobileNumber());
        params.put("OptionalContactNo", Config.form.getAlternateMobileNumber());
        params.put("FirstName", Config.form.getFirstName());
        params.put("LastName", Config.form.getLastName());
        params.put("Gender", Config.form.getGender());
        params.put("MaritalStatus", Config.form.getMaritalStatus());
        params.put("Address", Config.form.getAddress());
        params.put("State", Config.form.getState());
        params.put("City", Config.form.getCity());
        params.put("Pincode", Config.form.getPincode());
        params.put("Email", Config.form.getEmailId());
        params.put("EntrybyUser", Config.form.getIboId());
        params.put("PassportNo", Config.form.getPassportNo());

        Log.i("INFO", "IBO ID : " + Config.form.getIboId());
        Log.i("INFO", "Params : " + params.toString());
        Log.i("INFO", "fileType : " + fileType);
        Log.i("INFO", "selectedPath : " + selectedPath);
        Log.i("INFO", "bytes : " + bytes);
        Log.i("INFO", "fileType2 : " + fileType2);
        Log.i("INFO", "selectedPath2 : " + selectedPath2);
        Log.i("INFO", "bytes2 : " + bytes2);
    }

    void submitFormForNameChange() {

        // For a name change, the ids come from NewBookingForm.SaleId_BookingForm and the vacation
        // session rather than from the form. The alternate number is sent as "AlternateMobile"
        // here but as "OptionalContactNo" in submitForm.
        params.put("SaleID", NewBookingForm.SaleId_BookingForm);
        params.put("MemberID", sessionVacation.getMemberId());
        params.put("BookingID", sessionVacation.getCustomerLoginID());
        params.put("FirstName", Config.form.getFirstName());
        params.put("LastName", Config.form.getLastName());
        params.put("Gender", Config.form.getGender());
        params.put("MaritalStatus", Config.form.getMaritalStatus());
        params.put("Address", Config.form.getAddress());
        params.put("Mobile", Config.form.getMobileNumber());
        params.put("AlternateMobile", Config.form.getAlternateMobileNumber());
        params.put("City", Config.form.getCity());
        params.put("State", Config.form.getState());
        params.put("Pincode", Config.form.getPincode());
        params.put("Email", Config.form.getEmailId());
        params.put("PassportNo", Config.form.getPassportNo());

        Log.i("INFO", "Params : " + params.toString());
        Log.i("INFO", "fileType : " + fileType);
        Log.i("INFO", "selectedPath : " + selectedPath);
        Log.i("INFO", "bytes : " + bytes);
        Log.i("INFO", "fileType2 : " + fileType2);
        Log.i("INFO", "selectedPath2 : " + selectedPath2);
        Log.i("INFO", "bytes2 : " + bytes2);
    }

    @Override
    public void processFinish(String output, String delivery_type) {
        // A null response is replaced by plain text. The JSON parse then throws, the exception is
        // caught and logged, and the user sees a failure message.
        String result = (output == null ? "THERE WAS AN ERROR" : output).toString();
        Log.i("INFO", "result : " + result);

        // The two delivery types are checked with separate ifs, and any other type is ignored.
        // "Message" is read before the status branch, so a reply without it throws JSONException
        // and shows the failure toast even when Statuscode is "1".
        if (delivery_type.equals("UploadForm")) {
            try {
                JSONObject json = new JSONObject(result);
                String statusCode = json.getString("Statuscode");
                String message = json.get("Message").toString();

                // if status code is 1, form is submitted to server successfully
                if (statusCode.equals("1")) {
                    // The shared form is cleared on success, before the thank-you dialog appears,
                    // so the entered details do not carry over into the next booking.
                    Config.form.clear();
                    // Thank you for submitting booking form. We will process your request soon.
                    showMessage(getActivity());
                }
                // if status code is 0, there was some error while submitting form to server
                else if (statusCode.equals("0")) {
                    // Codes "0" and "-1" both show the server's message; any other status value
                    // does nothing.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                // if status code is -1, show the server message
                else if (statusCode.equals("-1"))
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to submit form. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }

        if (delivery_type.equals("UploadForm_NameChange")) {
            try {
                // Parsed exactly like the booking reply; only the success dialog and where it
                // leads afterwards differ.
                JSONObject json = new JSONObject(result);
                String statusCode = json.getString("Statuscode");
                String message = json.get("Message").toString();

                // if status code is 1, form is submitted to server successfully
                if (statusCode.equals("1")) {
                    // On success the shared form is emptied and showMessageNameChange later opens
                    // the name change request screen.
                    Config.form.clear();
                    showMessageNameChange(getActivity());
                }
                // if status code is 0, there was some error while submitting form to server
                else if (statusCode.equals("0")) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                // if status code is -1, show the server message
                else if (statusCode.equals("-1"))
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to submit form. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Show popup after booking form is submitted to server successfully
    public void showMessage(Context context) {

        // Both success dialogs inflate the same popup_booking_form layout and differ only in the
        // text they set and the activity they open when dismissed.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = li.inflate(R.layout.popup_booking_form, null);
        dialog.setContentView(dialogView);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Unlike the summary dialog, this one wraps its content and is centred.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        TextView thankYou = (TextView) dialogView.findViewById(R.id.thank_you);
        TextView thankYouMsg = (TextView) dialogView.findViewById(R.id.thank_massage);
        TextView note = (TextView) dialogView.findViewById(R.id.thank_massage2);

        SetFonts.setFonts(context, thankYou);
        SetFonts.setFonts(context, thankYouMsg);
        SetFonts.setFonts(context, note);

        thankYouMsg.setText("Thank you for submitting booking form. We will process your request soon.");
        note.setText("*Please read our Terms & Conditions.");

        dialog.show();

        // Go to navigation activity on dismiss
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Intent intent = new Intent(getActivity(), NavigationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    // Show popup after name change form is submitted to server successfully
    public void showMessageNameChange(Context context) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = li.inflate(R.layout.popup_booking_form, null);
        dialog.setContentView(dialogView);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        TextView thankYou = (TextView) dialogView.findViewById(R.id.thank_you);
        TextView thankYouMsg = (TextView) dialogView.findViewById(R.id.thank_massage);
        TextView note = (TextView) dialogView.findViewById(R.id.thank_massage2);

        SetFonts.setFonts(context, thankYou);
        SetFonts.setFonts(context, thankYouMsg);
        SetFonts.setFonts(context, note);

        thankYouMsg.setText("Thank you for choosing Nebula Holidays. We will process your request soon");
        note.setText("*Charges apply, please read our Terms & Conditions.");

        dialog.show();

        // Go to name change request on dismiss
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Intent intent = new Intent(getActivity(), NameChangeRequest.class); // go back to name change request form
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @TargetApi(11)
    private void StartAsyncTaskInParallel(UploadFormTask task) {
        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(UploadFormTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            task.execute(new String[0]);
    }

    // create popup for passport
    private void popupPickPassport(View v) {
        // A new PopupWindow replaces the field on every tap, and showAsDropDown anchors it just
        // below the tapped attach icon.
        popup = new PopupWindow(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.popup_content_passport, null);

        popup.setContentView(layout);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // A background drawable is set so that, together with outside-touchable and focusable, a
        // touch outside or the back key can dismiss the popup on older platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(v);
        popup.setAnimationStyle(R.style.DialogAnimation);

        LinearLayout cameraLayout = (LinearLayout) layout.findViewById(R.id.camera_layout);
        LinearLayout galleryLayout = (LinearLayout) layout.findViewById(R.id.gallery_layout);
        LinearLayout documentLayout = (LinearLayout) layout.findViewById(R.id.document_layout);

        // The three rows send their clicks to this fragment's onClick, where the ids without the
        // "1" suffix select the passport slot.
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        documentLayout.setOnClickListener(this);
    }

    // create popup for id proof
    private void popupPickIdProof(View v) {
        popup = new PopupWindow(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.popup_content_idproof, null);

        popup.setContentView(layout);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(v);
        popup.setAnimationStyle(R.style.DialogAnimation);

        // These rows use the "1"-suffixed ids so onClick can tell them apart from the passport
        // popup's rows.
        LinearLayout cameraLayout = (LinearLayout) layout.findViewById(R.id.camera_layout1);
        LinearLayout galleryLayout = (LinearLayout) layout.findViewById(R.id.gallery_layout1);
        LinearLayout documentLayout = (LinearLayout) layout.findViewById(R.id.document_layout1);

        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        documentLayout.setOnClickListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter on an empty ID proof label shows a toast and returns true to consume the key.
        // Every other key, and Enter with some text present, returns false so normal handling
        // continues.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (v.getId() == R.id.path_of_idproof_name)) {
            if (idProofPathTextView.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Please attach id proof", Toast.LENGTH_SHORT).show();
                return true;
            }

            return false;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results are ignored, which leaves any earlier attachment in
        // that slot as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTION_REQUEST_CAMERA1:
                    if (data != null) {
                        // The camera thumbnail has no file of its own, so getImageUri saves it to
                        // the media store first; the resulting content URI then follows the same
                        // path as a gallery pick.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        selectedImageUri = getImageUri(getActivity(), photo);
                        Log.i("Form selectedImageUri: ", String.valueOf(selectedImageUri));
                        getPassportImage(selectedImageUri);
                    }
                    break;

                case ACTION_REQUEST_GALLERY1:
                    // Gallery and document results need both an Intent and a data URI; without
                    // either, nothing changes.
                    if (data != null && data.getData() != null) {
                        selectedImageUri = data.getData();
                        Log.i("Form selectedImageUri: ", String.valueOf(selectedImageUri));
                        getPassportImage(selectedImageUri);
                    }
                    break;

                case ACTION_REQUEST_DOCUMENT1:
                    if (data != null && data.getData() != null) {
                        selectedImageUri = data.getData();
                        Log.i("Form selectedImageUri: ", String.valueOf(selectedImageUri));
                        // PDFs go to the PDF loader, which resolves the path with FilePath.getPath
                        // instead of a MediaStore query.
                        getPassportPdf(selectedImageUri);
                    }
                    break;

                case ACTION_REQUEST_CAMERA2:
                    if (data != null) {
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        selectedImageUri = getImageUri(getActivity(), photo);
                        Log.i("Form selectedImageUri: ", String.valueOf(selectedImageUri));
                        getIdProofImage(selectedImageUri);
                    }
                    break;

                case ACTION_REQUEST_GALLERY2:
                    if (data != null && data.getData() != null) {
                        selectedImageUri = data.getData();
                        Log.i("Form selectedImageUri: ", String.valueOf(selectedImageUri));
                        getIdProofImage(selectedImageUri);
                    }
                    break;

                case ACTION_REQUEST_DOCUMENT2:
                    if (data != null && data.getData() != null) {
                        selectedImageUri = data.getData();
                        Log.i("Form selectedImageUri: ", String.valueOf(selectedImageUri));
                        getIdProofPdf(selectedImageUri);
                    }
                    break;
            }
        }
    }

    /**
     * Records the type, path and name of the passport image, shows the name, and loads the image
     * bytes. Any failure, such as a path that cannot be resolved, is logged and clears the passport
     * attachment.
     */
    void getPassportImage(Uri uri) {
        try {
            fileType = "image/*";

            // A URI that getPath cannot resolve makes new File(null) throw a NullPointerException,
            // and the catch then resets the whole passport slot.
            selectedPath = getPath(uri);
            Log.i("Form selectedPath img: ", selectedPath);

            File file = new File(selectedPath);
            fileName = file.getName();
            Log.i("Form img fileName : ", fileName);

            passportPathTextView.setText(fileName);

            // if file size is greater than 1 mb
            if(getFileSize(selectedPath) > 1024) {
                bytes = compressImage(selectedPath, 10);  // compress the selected image with quality 10
                Log.i("Form img bytes 1: ", String.valueOf(bytes));
            }
            else {
                bytes = compressImage(selectedPath, 0);  // compress with quality 0 if file size is 1 mb or less
                Log.i("Form img bytes 2: ", String.valueOf(bytes));
            }

        } catch (Exception exception) {
            Log.e("sdcard-err2:", (exception.getMessage() == null) ? "SD Card failed" : exception.getMessage());
            fileType = null;
            selectedPath = null;
            fileName = null;
            bytes = null;
            passportPathTextView.setText("Please attach file");
        }
    }

    /**
     * Fields and label are assigned only inside the size check, and the catch only logs, so a
     * too-large or unreadable PDF leaves the previous attachment and label in place, unlike the
     * image loaders.
     */
    void getPassportPdf(Uri uri) {
        try {
            String path = FilePath.getPath(getActivity(), uri);

            File file = new File(path);
            Log.i("Form img fileName : ", file.getName());

            // The limit is 10240 KB, or 10 MB. A missing file has length 0 and passes this check,
            // and opening the stream then throws an exception that the catch logs.
            if(getFileSize(path) <= 10240) {
                fileType = "application/pdf";
                selectedPath = path;
                fileName = file.getName();
                passportPathTextView.setText(fileName);

                // The buffer is sized from file.length(), and the 10 MB cap keeps that length well
                // inside the int range of the cast.
                bytes = new byte[(int) file.length()];
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.read(bytes);
                fileInputStream.close();

                Log.i("Form pdf size: ", String.valueOf(file.length()));
                Log.i("Form pdf bytes: ", String.valueOf(bytes));
            }
            else {
                Toast.makeText(getActivity(), "File is too large to attach. Please attach file upto 10 MB.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            Log.e("sdcard-err2:", (exception.getMessage() == null) ? "SD Card failed" : exception.getMessage());
        }
    }

    /**
     * Mirrors getPassportImage for the ID proof slot. A successful load changes the label, so
     * afterTextChanged clears the validation error, and a failure restores the placeholder, so
     * checkForm5Validation blocks Next.
     */
    void getIdProofImage(Uri uri) {
        try {
            fileType2 = "image/*";

            selectedPath2 = getPath(uri);
            Log.i("Form selectedPath img: ", selectedPath2);

            File file = new File(selectedPath2);
            fileName2 = file.getName();
            Log.i("Form img fileName : ", fileName2);

            idProofPathTextView.setText(fileName2);

            // Uses the same 1024 KB threshold as the passport image, measured with the truncating
            // getFileSize.
            if(getFileSize(selectedPath2) > 1024) {
                bytes2 = compressImage(selectedPath2, 10);  // compress the selected image with quality 10
                Log.i("Form img bytes 1: ", String.valueOf(bytes2));
            }
            else {
                bytes2 = compressImage(selectedPath2, 0);  // compress with quality 0 if file size is 1 mb or less
                Log.i("Form img bytes 2: ", String.valueOf(bytes2));
            }

        } catch (Exception exception) {
            Log.e("sdcard-err2:", (exception.getMessage() == null) ? "SD Card failed" : exception.getMessage());
            fileType2 = null;
            selectedPath2 = null;
            fileName2 = null;
            bytes2 = null;
            idProofPathTextView.setText("Please attach file");
        }
    }

    /**
     * Mirrors getPassportPdf for the ID proof slot, with the same 10 MB limit and the same
     * behaviour of keeping the earlier attachment on failure.
     */
    void getIdProofPdf(Uri uri) {
        try {
            String path = FilePath.getPath(getActivity(), uri);

            File file = new File(path);
            Log.i("Form img fileName : ", file.getName());

            if(getFileSize(path) <= 10240) {
                fileType2 = "application/pdf";
                selectedPath2 = path;
                fileName2 = file.getName();
                idProofPathTextView.setText(fileName2);

                bytes2 = new byte[(int) file.length()];
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.read(bytes2);
                fileInputStream.close();

                Log.i("Form pdf size: ", String.valueOf(file.length()));
                Log.i("Form pdf bytes: ", String.valueOf(bytes2));

                // Flag 0 is Base64.DEFAULT, which wraps the output in lines; the encoded string is
                // only written to the log.
                String pdfInString = Base64.encodeToString(bytes2, 0);
                Log.i("INFO", "pdf converted to string : " + pdfInString);
            }
            else {
                Toast.makeText(getActivity(), "File is too large to attach. Please attach file upto 10 MB.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            Log.e("sdcard-err2:", (exception.getMessage() == null) ? "SD Card failed" : exception.getMessage());
        }
    }

    // convert bitmap to uri
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // insertImage writes the bitmap into the shared media store and returns a content URI
        // string, which getPath can then query for the DATA column like any gallery image.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    // get size of file in kbs
    public long getFileSize(String path) {
        // Get length of file in bytes
        Log.i("path : ", path);
        // File.length() returns 0 for a path that does not exist, so a missing file reports 0 KB
        // rather than failing here.
        File file = new File(path);
        long fileSizeInBytes = file.length();
        Log.i("sizeInBytes : ", String.valueOf(fileSizeInBytes));

        // Convert the bytes to KiloBytes (1 KB = 1024 Bytes)
        long fileSizeInKB = fileSizeInBytes / 1024;
        Log.i("sizeInKb : ", String.valueOf(fileSizeInKB));

        return fileSizeInKB;
    }

    public String getPath(Uri uri) {
        Cursor cursor = null;
        try {
            // The query asks the URI's provider for the MediaStore DATA column, which holds a
            // filesystem path. A provider without that column makes getColumnIndexOrThrow throw,
            // and a null cursor throws on first use; in both cases the caller's catch handles it.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public byte[] compressImage(String filePath, int percent) {

        // The whole file is decoded at full size; decodeFile returns null for data it cannot
        // decode, and the next line then throws into the caller's catch.
        Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded as PNG into an in-memory buffer, and those bytes become the
        // slot's bytes or bytes2 value.
        scaledBitmap.compress(Bitmap.CompressFormat.PNG, percent, baos);
        byte[] imageBytes = baos.toByteArray();
        return imageBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The identity check confirms that the change came from the ID proof label's text, the
        // only view this watcher is registered on.
        if (s == idProofPathTextView.getEditableText()) {
            // The error is cleared only when the text is no longer the placeholder, so a failed
            // load that resets the label keeps the error shown by validation.
            if (!idProofPathTextView.getText().toString().equals("Please attach file")) {
                idProofPathTextView.setError(null);
            }
        }
    }
}
