/*
 * Walks the booking wizard in CustomerBookingActivity and the buyer's account view under
 * Robolectric, with the server from ServerTest. The wizard's input fields are static members of
 * the fragment classes, and the chosen project and applicants are static fields of AppUtils. The
 * helpers therefore fill and read those fields directly and switch pages through the static
 * viewPager. Each test calls open first: it sets the activity field that click, pickImage,
 * pickDocument, submitDeclared and text act on, and it waits for the project list. Pickers are
 * answered by handing results to the activity's shadow, and the server's store is read afterwards
 * to see what was saved.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.CustomerBooking.Model.SubmitRequestJSON;
import com.jaldatra.nebula.CustomerBooking.UI.Activity.CustomerBookingActivity;
import com.jaldatra.nebula.CustomerBooking.UI.Fragmetns.FirstApplicantDetailOneFragment;
import com.jaldatra.nebula.CustomerBooking.UI.Fragmetns.FirstApplicantDetailTwoFragment;
import com.jaldatra.nebula.CustomerBooking.UI.Fragmetns.ProjectSelectionFragment;
import com.jaldatra.nebula.CustomerBooking.UI.Fragmetns.SecondApplicantDetailTwoFragment;
import com.jaldatra.nebula.CustomerBooking.UI.Fragmetns.SecondApplicantDetailsOneFragment;
import com.jaldatra.nebula.CustomerBooking.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomerBooking;
import com.jaldatra.nebula.Network.APIInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home-booking wizard and the buyer's account, opened from the launcher's "Book a home",
 * against the stand-in server.
 */
public class CustomerBookingTest extends ServerTest {

    /**
     * Replaced on each open, so the helpers always act on the activity opened most recently.
     */
    private CustomerBookingActivity activity;

    private CustomerBookingActivity open() {
        activity = GuestActivityTest.open("Book a home", CustomerBookingActivity.class);
        // The project spinner gets its adapter once the server's project list arrives; until then
        // no selection can be made.
        waitFor(() -> ProjectSelectionFragment.spinnerProject.getAdapter() != null);
        return activity;
    }

    /**
     * Items are matched by their toString. An item that is not offered throws, rather than leaving
     * the old selection in place.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                spinner.setSelection(i);
                // A waitFor whose condition is already true serves, here and in the other helpers,
                // as a pause after each interaction so follow-up loads such as the unit-type and
                // floor lists can run.
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    private static Object[] items(Spinner spinner) {
        // Each adapter item is converted to its string so assertArrayEquals can compare against
        // plain strings.
        Object[] out = new Object[spinner.getAdapter().getCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = spinner.getAdapter().getItem(i).toString();
        }
        return out;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Fills both pages of an applicant; mobile as given. */
    private static void fill(EditText[] one, EditText[] two, String first, String mobile) {
        // Values are written by position. The first array must list first name, last name,
        // relative name and birth date; the second must list residential address and city,
        // communication address and city, office phone, and then the mobile. Any other field order
        // puts text in the wrong field.
        String[] oneText = {first, "Shah", "Mahesh Shah", "12-04-1988"};
        for (int i = 0; i < one.length; i++) {
            one[i].setText(oneText[i]);
        }
        String[] twoText = {"7 Park Street", "Hyderabad", "7 Park Street", "Hyderabad", "0402345678", mobile};
        for (int i = 0; i < two.length; i++) {
            two[i].setText(twoText[i]);
        }
    }

    private static void fillFirst(String first, String mobile) {
        fill(new EditText[]{FirstApplicantDetailOneFragment.txtFirstName, FirstApplicantDetailOneFragment.txtLastName,
                        FirstApplicantDetailOneFragment.txtName, FirstApplicantDetailOneFragment.txtDateOfBirth},
                new EditText[]{FirstApplicantDetailTwoFragment.txtResidentialAddress, FirstApplicantDetailTwoFragment.txtCity,
                        FirstApplicantDetailTwoFragment.txtCommunicationAddress, FirstApplicantDetailTwoFragment.txtCommunicationCity,
                        FirstApplicantDetailTwoFragment.txtOffice, FirstApplicantDetailTwoFragment.txtMobile}, first, mobile);
    }

    private static void fillSecond(String first, String mobile) {
        fill(new EditText[]{SecondApplicantDetailsOneFragment.txtFirstName, SecondApplicantDetailsOneFragment.txtLastName,
                        SecondApplicantDetailsOneFragment.txtName, SecondApplicantDetailsOneFragment.txtDateOfBirth},
                new EditText[]{SecondApplicantDetailTwoFragment.txtResidentialAddress, SecondApplicantDetailTwoFragment.txtCity,
                        SecondApplicantDetailTwoFragment.txtCommunicationAddress, SecondApplicantDetailTwoFragment.txtCommunicationCity,
                        SecondApplicantDetailTwoFragment.txtOffice, SecondApplicantDetailTwoFragment.txtMobile}, first, mobile);
    }

    private static File file(String name, int bytes) throws IOException {
        // Writes a zero-filled file of the given size into the cache directory, so the picked
        // document has a real path and a known size.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Taps trigger, then the bottom picker's camera or gallery button, and hands back the result. */
    private void pickImage(int trigger, boolean camera) throws IOException {
        // The bottom picker is found as a fragment by its tag, and the button whose text is
        // "Camera" or "Gallery" is clicked.
        click(trigger);
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("TedBottomPicker");
        ViewGroup sheet = (ViewGroup) picker.getView();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (sheet.getChildAt(i) instanceof Button && ((Button) sheet.getChildAt(i)).getText().toString().equals(camera ? "Camera" : "Gallery")) {
                sheet.getChildAt(i).performClick();
            }
        }
        // Whatever the picker started for a result is answered without checking its action. A
        // camera result carries an 80x60 bitmap in the "data" extra, and a gallery result carries
        // the URI of a 2048-byte scan.jpg.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        if (camera) {
            result.putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        } else {
            result.setData(Uri.fromFile(file("scan.jpg", 2048)));
        }
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        waitFor(() -> true);
    }

    /** Taps trigger and hands back a document from the file picker. */
    private void pickDocument(int trigger, Uri document) {
        click(trigger);
        // Document picking has to go through a chooser; the assertion stops the test if the tap
        // started anything else.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(document));
        waitFor(() -> true);
    }

    /** ... a PDF file. */
    private void pickPdf(int trigger, String name) throws IOException {
        pickDocument(trigger, Uri.fromFile(file(name, 4096)));
    }

    private static String error(TextView view) {
        // Returns null when no error is set, so assertions can compare the result against null
        // directly.
        return view.getError() == null ? null : view.getError().toString();
    }

    private void submitDeclared() {
        click(R.id.btnSubmit);
        // Submitting shows a declaration dialog. Its layout root is child 0 of
        // android.R.id.content, and its buttons sit in that root's last child.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Only the button labelled "Submit Request" is clicked. If none has that label,
            // nothing is sent, and the test's later waits run out.
            if (((Button) row.getChildAt(i)).getText().toString().equals("Submit Request")) {
                row.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void projectUnitTypeAndFloorAreChosenOnTheFirstPage() {
        open();
        // Page 0 is project selection; the remaining pages follow in the order of the validation
        // test below.
        assertEquals(0, CustomerBookingActivity.viewPager.getCurrentItem());
        assertArrayEquals(new Object[]{"Aavaas Phase 3, Miyapur", "Nebula Heights, Chennai"}, items(ProjectSelectionFragment.spinnerProject));

        // Picking a project reloads the unit types and floors for that project, which the next two
        // assertions check.
        select(ProjectSelectionFragment.spinnerProject, "Nebula Heights, Chennai");
        assertArrayEquals(new Object[]{"2 BHK", "3 BHK"}, items(ProjectSelectionFragment.spinnerProjectUnitType));
        assertArrayEquals(new Object[]{"Fourth Floor", "Tenth Floor"}, items(ProjectSelectionFragment.spinnerFloor));
        select(ProjectSelectionFragment.spinnerProjectUnitType, "3 BHK");
        select(ProjectSelectionFragment.spinnerFloor, "Tenth Floor");

        // Next stores the chosen ids in AppUtils.jsonProjectObject and moves to page 1. The ids
        // are the server's ids for the names picked.
        click(R.id.btnNextProjectPage);
        assertEquals(1, CustomerBookingActivity.viewPager.getCurrentItem());
        assertEquals(Integer.valueOf(12), AppUtils.jsonProjectObject.getProjectId());
        assertEquals(Integer.valueOf(4), AppUtils.jsonProjectObject.getUnitTypeId());
        assertEquals(Integer.valueOf(5), AppUtils.jsonProjectObject.getFloorId());
    }

    /** The contacts provider, answering a picked phone row. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"+91 98480 22338"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addressPageSuggestsCitiesCopiesTheAddressAndPicksTheMobileFromContacts() {
        open();
        // Page 2 is the first applicant's address page.
        CustomerBookingActivity.viewPager.setCurrentItem(2);
        waitFor(() -> true);
        // The page's root view is reached through the city field's parent, since the test holds no
        // reference to the fragment.
        View page = (View) FirstApplicantDetailTwoFragment.txtCity.getParent();
        // Choosing a state fills the city field's suggestion adapter.
        select((Spinner) page.findViewById(R.id.spinnerState), "Telangana");
        android.widget.ListAdapter cities = FirstApplicantDetailTwoFragment.txtCity.getAdapter();
        assertEquals("Hyderabad", cities.getItem(0));

        FirstApplicantDetailTwoFragment.txtResidentialAddress.setText("7 Park Street");
        FirstApplicantDetailTwoFragment.txtCity.setText("Warangal");
        ((android.widget.CheckBox) page.findViewById(R.id.checkboxSameAsAbove)).setChecked(true);
        waitFor(() -> true);
        // Ticking the box copies the address and city both into the communication fields and into
        // AppUtils.firstApplicant.
        assertEquals("7 Park Street", FirstApplicantDetailTwoFragment.txtCommunicationAddress.getText().toString());
        assertEquals("7 Park Street", AppUtils.firstApplicant.getCommunicationAddress());
        assertEquals("Warangal", FirstApplicantDetailTwoFragment.txtCommunicationCity.getText().toString());
        assertEquals("Warangal", AppUtils.firstApplicant.getCommunicationCity());

        // Registering the provider before the tap makes the returned contact URI resolve to the
        // Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        EditText mobile = FirstApplicantDetailTwoFragment.txtMobile;
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x equal to the field's right edge counts as a tap on that end of the
        // field, and it has to start an ACTION_PICK.
        mobile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mobile.getRight(), 5, 0));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        // The number is normalised: the provider's country code, "+" and spaces are dropped,
        // leaving ten digits in both the field and the applicant model.
        assertEquals("9848022338", mobile.getText().toString());
        assertEquals("9848022338", AppUtils.firstApplicant.getMobile());
    }

    @Test
    public void submitSendsTheUserBackToTheFirstMissingOrInvalidField() {
        open();
        CustomerBookingActivity.viewPager.setCurrentItem(5);
        waitFor(() -> true);
        // Each submit from page 5 jumps to the page of the first field that fails and sets that
        // field's error. The order is an empty first name on page 1, a bad mobile on page 2, the
        // second applicant's name on page 3 and a bad email on page 4. Fixing one field moves the
        // stop one page on.
        click(R.id.btnSubmit);
        assertEquals(1, CustomerBookingActivity.viewPager.getCurrentItem());
        assertEquals("Enter the first name", error(FirstApplicantDetailOneFragment.txtFirstName));

        // Every field is filled, but the five-digit mobile is too short to pass.
        fillFirst("Kiran", "12345");
        CustomerBookingActivity.viewPager.setCurrentItem(5);
        click(R.id.btnSubmit);
        assertEquals(2, CustomerBookingActivity.viewPager.getCurrentItem());
        assertEquals("Invalid mobile number", error(FirstApplicantDetailTwoFragment.txtMobile));

        FirstApplicantDetailTwoFragment.txtMobile.setText("9876543210");
        CustomerBookingActivity.viewPager.setCurrentItem(5);
        click(R.id.btnSubmit);
        assertEquals(3, CustomerBookingActivity.viewPager.getCurrentItem());
        assertEquals("Enter the first name", error(SecondApplicantDetailsOneFragment.txtFirstName));

        fillSecond("Neha", "9876500000");
        // An address with no dot after the "@" is rejected as an email.
        SecondApplicantDetailTwoFragment.txtEmail.setText("name@host");
        CustomerBookingActivity.viewPager.setCurrentItem(5);
        click(R.id.btnSubmit);
        assertEquals(4, CustomerBookingActivity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.error_invalid_email), error(SecondApplicantDetailTwoFragment.txtEmail));
    }

    @Test
    public void documentsAreUploadedWithTheRequestAndTheAnswerIsShown() throws IOException {
        open();
        select(ProjectSelectionFragment.spinnerProject, "Aavaas Phase 3, Miyapur");
        select(ProjectSelectionFragment.spinnerProjectUnitType, "1 BHK");
        select(ProjectSelectionFragment.spinnerFloor, "Top Floor");
        click(R.id.btnNextProjectPage);
        fillFirst("Kiran", "9876543210");
        fillSecond("Neha", "9876500000");
        // optional fields typed and then cleared are sent empty
        FirstApplicantDetailTwoFragment.txtFax.setText("0402345679");
        FirstApplicantDetailTwoFragment.txtFax.setText("");
        SecondApplicantDetailTwoFragment.txtEmail.setText("neha@mail.example");
        SecondApplicantDetailTwoFragment.txtEmail.setText("");
        CustomerBookingActivity.viewPager.setCurrentItem(5);
        waitFor(() -> true);
        // without the camera and storage the picker waits for them to be granted
        click(R.id.imgFirstApplicantPhoto);
        // Without the camera and storage permissions, tapping the photo requests them with code 1
        // and opens no picker.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permissions are granted on the shadow application, and the result callback is then
        // invoked by hand with the same code 1. After that the picker opens; it is dismissed
        // before the real picks.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TedBottomPicker") != null);
        ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TedBottomPicker")).dismiss();

        // first applicant: photo from the camera, cropped by the host to a square
        ImageView photo = activity.findViewById(R.id.imgFirstApplicantPhoto);
        // The placeholder drawable is kept so the test can show it was replaced by the picked
        // photo.
        Object placeholder = photo.getDrawable();
        pickImage(R.id.imgFirstApplicantPhoto, true);
        assertTrue(photo.getDrawable() != placeholder);
        // Cropping leaves a copy in the cache directory under a name starting with "crop".
        assertTrue(activity.getCacheDir().list((dir, name) -> name.startsWith("crop")).length > 0);

        // ID proof from the gallery: the number is cleared and, vision being not operational, left to the user
        EditText idNumber = activity.findViewById(R.id.txtIdProofNumber);
        // Setting a value first shows that picking a new ID proof clears the number field.
        idNumber.setText("OLD");
        pickImage(R.id.imgCaptureIdProof, false);
        // The label shows the picked file's name.
        assertEquals("scan.jpg", ((TextView) activity.findViewById(R.id.txtIdProofLabel)).getText().toString());
        assertEquals("", idNumber.getText().toString());
        idNumber.setText("ABC123");
        pickPdf(R.id.imgDocumentAddressProof, "address.pdf");
        ((EditText) activity.findViewById(R.id.txtAddressProofNumber)).setText("1234 5678 9012");

        // Next moves from the first applicant's documents to the second's.
        click(R.id.btnNextApplicantPhoto);
        pickImage(R.id.imgSecondApplicant, false);
        // documents handed over as content: one of no known type is refused, a PDF is copied for the upload
        pickDocument(R.id.imgSecondApplicantDocumentIdProof, Uri.parse("content://com.android.providers.downloads.documents/document/41"));
        // A content URI with no file extension in its last segment is refused with a toast, and
        // nothing is kept.
        assertEquals("Can only upload PDF files", ShadowToast.getTextOfLatestToast());
        Uri pan = Uri.parse("content://com.android.providers.downloads.documents/document/pan.pdf");
        // The 3000 bytes registered here are what the server later stores as the Size of the fifth
        // document row, index 4.
        shadowOf(activity.getContentResolver()).registerInputStream(pan, new ByteArrayInputStream(new byte[3000]));
        pickDocument(R.id.imgSecondApplicantDocumentIdProof, pan);
        ((EditText) activity.findViewById(R.id.txtSecondApplicantPhotoIdProofNumber)).setText("PQRST6789K");
        pickImage(R.id.imgSecondApplicantDocumentCaptureAddressProof, true);
        ((EditText) activity.findViewById(R.id.txtSecondApplicantAddressProofNumber)).setText("4321 8765 2109");

        // a bad PAN sends the user back to the first applicant's documents
        click(R.id.btnSubmit);
        // Toggle position 0 is the first applicant, whose ID proof number failed the PAN check.
        assertEquals(0, ((belka.us.androidtoggleswitch.widgets.ToggleSwitch) activity.findViewById(R.id.toggleApplicant)).getCheckedTogglePosition());
        assertEquals("Invalid PAN No.", error(idNumber));
        idNumber.setText("ABCDE1234F");

        // a request the server refuses leaves the form usable, and the next submit sends the same names
        JsonArray projects = server.store().table("BookingProjects");
        // The table is emptied in place after a deep copy is kept, so the first submit is refused.
        // The dialog then closes and the form stays filled. The rows are put back and the same
        // form is submitted again.
        JsonArray kept = projects.deepCopy();
        while (projects.size() > 0) {
            projects.remove(0);
        }
        submitDeclared();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        projects.addAll(kept);
        submitDeclared();
        // On success the activity finishes, and the toast names the new SRN.
        waitFor(() -> activity.isFinishing());
        assertEquals("Documents received for SRN1002", ShadowToast.getTextOfLatestToast());

        // Everything saved under the SRN is read back. There are two applicant rows in order, and
        // the relative name is stored with a title prefix. The cleared Fax and EmailId are stored
        // as empty strings, and there are six document rows.
        JsonObject request = server.store().first("BookingRequests", "SRN", "SRN1002");
        assertEquals(11, request.get("ProjectId").getAsInt());
        assertEquals(1, request.get("UnitTypeId").getAsInt());
        assertEquals(3, request.get("FloorId").getAsInt());
        assertEquals("Documents received", request.get("Status").getAsString());
        assertEquals("Kiran", server.store().where("BookingApplicants", "SRN", "SRN1002").get(0).get("FirstName").getAsString());
        assertEquals("Mr. Mahesh Shah", server.store().where("BookingApplicants", "SRN", "SRN1002").get(1).get("RelativeName").getAsString());
        assertEquals("", server.store().where("BookingApplicants", "SRN", "SRN1002").get(0).get("Fax").getAsString());
        assertEquals("", server.store().where("BookingApplicants", "SRN", "SRN1002").get(1).get("EmailId").getAsString());
        assertEquals(6, server.store().where("BookingDocuments", "SRN", "SRN1002").size());
        assertEquals(3000, server.store().where("BookingDocuments", "SRN", "SRN1002").get(4).get("Size").getAsInt());
        assertEquals("ABCDE1234F", server.store().where("BookingDocumentConfig", "SRN", "SRN1002").get(0).get("IdProofNo").getAsString());
        assertEquals("Aadhaar", server.store().where("BookingDocumentConfig", "SRN", "SRN1002").get(1).get("AddressProof").getAsString());

        // a second booking in the same run starts with nothing picked
        open();
        click(R.id.btnNextProjectPage);
        fillFirst("Ravi", "9876543211");
        fillSecond("Asha", "9876500001");
        CustomerBookingActivity.viewPager.setCurrentItem(5);
        click(R.id.btnSubmit);
        assertEquals("Please Upload First Applicant Photograph", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusesAForeignUnitTypeAndAnUnknownSrn() throws IOException {
        // Calls the booking API directly through the client's interface, without the UI. The
        // preference pairs a project with a unit type it does not offer, and the server answers
        // StatusCode 0 with a message instead of saving.
        APIInterface api = APIClientCustomerBooking.getClient(RuntimeEnvironment.getApplication()).create(APIInterface.class);
        SubmitRequestJSON body = new com.google.gson.Gson().fromJson(
                "{\"Applicants\":[{\"FirstName\":\"Kiran\"}],\"Prefrence\":[{\"ProjectId\":11,\"UnitTypeId\":4,\"FloorId\":1}]}", SubmitRequestJSON.class);
        JsonObject refused = api.doSubmitRequest(body).execute().body();
        assertEquals(0, refused.get("StatusCode").getAsInt());
        assertEquals("Unknown unit type for this project", refused.get("Message").getAsString());

        // One one-byte part fills all six file slots. Because the SRN is unknown, the server
        // stores no document rows at all.
        MultipartBody.Part part = MultipartBody.Part.createFormData("FAPhoto", "a.jpg", RequestBody.create(MediaType.parse("*/*"), new byte[]{1}));
        JsonObject unknown = api.doUploadDocuments(part, part, part, part, part, part,
                RequestBody.create(MediaType.parse("text/plain"), "SRN9999"), RequestBody.create(MediaType.parse("application/json"), "[]")).execute().body();
        assertEquals("Unknown SRN", unknown.get("Message").getAsString());
        assertEquals(0, server.store().rows("BookingDocuments").size());
    }

    @Test
    public void myAccountShowsRequestsInstalmentsAndUnitsAndLeadsToTheDocuments() {
        open();
        // The menu item opens the account view. The test waits first for its views and then for
        // all three lists to have rows.
        shadowOf(activity).clickMenuItem(R.id.menuMyAccount);
        waitFor(() -> activity.findViewById(R.id.llMyUnits) != null);
        waitFor(() -> ((LinearLayout) activity.findViewById(R.id.llMyUnits)).getChildCount() > 0 && ((LinearLayout) activity.findViewById(R.id.llLapsedEMI)).getChildCount() > 0
                && ((LinearLayout) activity.findViewById(R.id.llBookingRequests)).getChildCount() > 0);
        // A booking row shows the SRN, project, unit type and floor, with the status on a second
        // line.
        assertEquals("SRN1001  Aavaas Phase 3, Miyapur, 2 BHK, First Floor\nUnit allotted", text(R.id.llBookingRequests, 0));
        // Instalment rows show the due date, the instalment name and the amount with two decimals.
        assertEquals("05-01-2040  Instalment 3  150000.00", text(R.id.llUpcomingEMI, 0));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.llUpcomingEMI)).getChildCount());
        assertEquals("05-07-2020  Instalment 2  150000.00", text(R.id.llLapsedEMI, 0));
        assertEquals("B-204  Aavaas Phase 3, Miyapur, 2 BHK, First Floor", text(R.id.llMyUnits, 0));

        // The upload card removes the account fragment and returns to wizard page 5, the documents
        // page.
        click(R.id.cardUploadBooking);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.customerBookingContainer));
        assertEquals(5, CustomerBookingActivity.viewPager.getCurrentItem());
    }

    @Test
    public void aUnitTappedInMyAccountShowsItsApplicantsOneAfterAnother() {
        open();
        shadowOf(activity).clickMenuItem(R.id.menuMyAccount);
        waitFor(() -> activity.findViewById(R.id.llMyUnits) != null && ((LinearLayout) activity.findViewById(R.id.llMyUnits)).getChildCount() > 0);
        ((LinearLayout) activity.findViewById(R.id.llMyUnits)).getChildAt(0).performClick();
        // Each applicant of the unit gets its own dialog. The first one is recognised by the
        // mobile number it shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog()).contains("9849012345"));
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        java.util.List<String> shown = shown(first);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("14-02-1986", "Teacher", "anita.desai@example.com",
                "PAN Card", "ABCDE1234F", "Aadhaar", "1234 5678 9012", "0402345678", "12 Lake View Road")));
        assertTrue(shown.stream().anyMatch(t -> t.startsWith("Anita") && t.endsWith("Desai")));
        // The company string is not among the visible texts for this first applicant.
        assertTrue(!shown.contains(activity.getString(R.string.booking_company)));
        // The photo URI is built from NEB_API and read from the controller's toString, where it
        // follows "uri=" and ends at a comma.
        assertTrue(photo(first).contains("uri=" + Config.NEB_API + "/Content/Applicants/1.jpg,"));

        // Done closes the first dialog and opens the next applicant's, which is recognised by its
        // own mobile number.
        first.findViewById(R.id.txtDone).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != first && shown(ShadowDialog.getLatestDialog()).contains("9849054321"));
        assertTrue(!first.isShowing());
        shown = shown(ShadowDialog.getLatestDialog());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Site manager", "Deccan Builders", "Passport", "JK1234567")));
    }

    /** The texts a dialog shows, views hidden by the binding left out. */
    private static java.util.List<String> shown(android.app.Dialog dialog) {
        // A breadth-first walk from the decor view. A view that is not VISIBLE is skipped together
        // with everything under it. A TextView, buttons included, contributes its text and is not
        // descended into.
        java.util.List<String> out = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return out;
    }

    /** The photo's controller, which names the image it asks for. */
    private static String photo(android.app.Dialog dialog) {
        // String.valueOf turns a null controller into "null" rather than throwing.
        return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) dialog.findViewById(R.id.imgProfile)).getController());
    }

    private String text(int list, int row) {
        // The row-th child of the LinearLayout must itself be a TextView; any other view type
        // throws a ClassCastException.
        return ((TextView) ((LinearLayout) activity.findViewById(list)).getChildAt(row)).getText().toString();
    }
}
