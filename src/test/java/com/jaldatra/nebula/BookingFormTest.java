/*
 * Drives the holiday booking form under Robolectric against the server reached through ServerTest,
 * checking both the screens and the rows the server's store holds. The member path logs in, taps
 * the booking entry on the member home and pays. The name-change path opens the form with a sale
 * id, pays the fee, and checks the sale once the payment result comes back. The helpers fill
 * pages, feed picker results through shadow activities, and read the summary from
 * Config.bookingForm. The nested Documents provider answers for the media store, the contacts and
 * the document picker.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.PaymentMerchant.PaymentDetailsActivity;
import com.jaldatra.nebula.PaymentMerchant.PaymentMerchantActivity;
import com.jaldatra.nebula.adapters.BookingForm;
import com.jaldatra.nebula.form.NewBookingForm;
import com.jaldatra.nebula.form.NewBookingForm1;
import com.jaldatra.nebula.form.NewBookingForm2;
import com.jaldatra.nebula.form.NewBookingForm5;
import com.jaldatra.nebula.navigation.DashboardActivity;
import com.jaldatra.nebula.util.SessionVacation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The holiday booking form: a member's own booking from the member home, a customer's change of
 * the traveller's name as the change-request screen opens it, and the legacy documents step.
 */
public class BookingFormTest extends ServerTest {

    /**
     * Grants the permissions the pickers ask for, so their intents start without a prompt.
     * Documents is registered under the media, contacts and its own authority, so every Uri the
     * form resolves lands in the same ROWS table.
     */
    @Before
    public void allowPickers() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Documents.class, "media");
        Robolectric.setupContentProvider(Documents.class, "com.android.contacts");
        Robolectric.setupContentProvider(Documents.class, Documents.AUTHORITY);
    }

    @Test
    public void memberBooksFromTheMemberHomeAndPays() {
        NewBookingForm form = memberForm();
        View step1 = page(form, NewBookingForm1.class);
        // The member home's intent carries NewForm and IsIBO true, so step 1 comes prefilled with
        // the member's own details once they load.
        waitFor(() -> "Suresh".equals(text(step1, R.id.first_name_vacation)));
        // On the member's own booking the first name cannot be edited.
        assertFalse(step1.findViewById(R.id.first_name_vacation).isEnabled());
        assertEquals("NEB1001", text(step1, R.id.ibo_id_vacation1));
        assertEquals("14-03-1985", text(step1, R.id.dob_vacation));
        assertEquals("suresh.patel@example.com", text(step1, R.id.email_vacation));
        assertEquals("Gujarat", ((Spinner) step1.findViewById(R.id.State_detail)).getSelectedItem());
        assertEquals("Ahmedabad", ((Spinner) step1.findViewById(R.id.city_detail)).getSelectedItem());
        step1.findViewById(R.id.button_next1).performClick();

        View step2 = page(form, NewBookingForm2.class);
        ((EditText) step2.findViewById(R.id.name_vacation_em)).setText("Meena Patel");
        ((EditText) step2.findViewById(R.id.emerg_mobile)).setText("9825012345");
        // The ID proof comes from the gallery row of the attach popup.
        attach(form, step2, R.id.attach_id, R.id.gallery_layout1, Documents.file("aadhaar.png"));
        assertEquals("aadhaar.png", text(step2, R.id.path_of_idproof_name));
        step2.findViewById(R.id.button_next2).performClick();

        // Next on a valid step 2 opens the summary dialog rather than another page.
        Dialog summary = ShadowDialog.getLatestDialog();
        Map<String, String> rows = rows(summary);
        assertEquals("NEB1001", rows.get("IBO ID"));
        assertEquals("Meena Patel", rows.get("Emergency Contact Person"));
        assertEquals("aadhaar.png", rows.get("ID Proof :"));
        // The amount has a leading space, the rupee sign and a thousands comma, with the sum in
        // words on its own line.
        assertEquals(" \u20b9 75,000\n(Seventy Five Thousand)", rows.get("Total Payable Amount"));
        summary.findViewById(R.id.continue_btn).performClick();

        ShadowActivity.IntentForResult payment = payment(form);
        // The sale is stored before payment and its id travels to the payment screen; the store is
        // searched by that id.
        int saleId = payment.intent.getIntExtra("product_sale_id", 0);
        assertEquals("75000.0", payment.intent.getStringExtra("amount"));
        assertEquals("Booking", payment.intent.getStringExtra("payment_for"));
        JsonObject sale = server.store().first("Sales", "ProductSaleID", saleId);
        assertEquals("NEB1001", sale.get("IBOID").getAsString());
        assertEquals("Suresh Patel", sale.get("CustomerName").getAsString());
        assertEquals("Buy", sale.get("SaleType").getAsString());
        // ClearDate is still 0 when the payment screen starts.
        assertEquals(0, sale.get("ClearDate").getAsLong());
        assertEquals("aadhaar.png", server.store().first("SaleDocuments", "ProductSaleID", saleId).get("FileName").getAsString());

        // the payment screen returns as it does on success; its thank-you leads to the payment summary
        shadowOf(form).receiveResult(payment.intent, Activity.RESULT_OK,
                new Intent().putExtra("PRN", "BR" + saleId).putExtra("BookingID", "" + saleId));
        // The thank-you dialog shows the PRN taken from the result.
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("BR" + saleId, ((TextView) thanks.findViewById(R.id.txtPRN)).getText().toString());
        thanks.findViewById(R.id.btnOk).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(PaymentDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NEB1001", next.getStringExtra("IBO_ID"));
        // Going on to the payment summary also finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void stepOneRefusesAnEmptyNameABadMobileAndABadEmail() {
        // Each Next tap shows only the first failing check, so the fields fail one at a time: an
        // empty name, then a five-digit mobile, then an email without @.
        View step1 = page(nameChangeForm("7001"), NewBookingForm1.class);
        EditText first = step1.findViewById(R.id.first_name_vacation);
        EditText mobile = step1.findViewById(R.id.mobile_number_vacation);
        EditText email = step1.findViewById(R.id.email_vacation);
        fillTraveller(step1, "Karnataka", "Mysuru");
        first.setText("");
        step1.findViewById(R.id.button_next1).performClick();
        assertEquals("Please enter your first Name", String.valueOf(first.getError()));

        first.setText("Anita");
        mobile.setText("12345");
        step1.findViewById(R.id.button_next1).performClick();
        assertEquals("Invalid mobile number", String.valueOf(mobile.getError()));

        mobile.setText("9845012345");
        email.setText("anita.example.com");
        step1.findViewById(R.id.button_next1).performClick();
        assertEquals("Invalid email", String.valueOf(email.getError()));
        assertTrue(step1.isShown());
    }

    @Test
    public void stepOneListsTheStatesAndTheCitiesOfTheChosenState() {
        View step1 = page(nameChangeForm("7001"), NewBookingForm1.class);
        Spinner states = step1.findViewById(R.id.State_detail);
        // A count above 1 means the states have loaded beyond the prompt row.
        waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() > 1);
        assertEquals("*Please select state", states.getItemAtPosition(0));
        // One prompt row plus one row per stored state.
        assertEquals(server.store().rows("States").size() + 1, states.getAdapter().getCount());
        Spinner cities = select(step1, "Karnataka");
        assertEquals(Arrays.asList("*Please select city", "Bengaluru", "Mangaluru", "Mysuru", "Other"), items(cities));

        // The last city is Other, which shows the free-text city field; idle lets the selection
        // listener run on the main looper first.
        cities.setSelection(cities.getAdapter().getCount() - 1);
        idle();
        assertEquals(View.VISIBLE, step1.findViewById(R.id.city_text).getVisibility());
    }

    @Test
    public void stepTwoTakesTheContactAndDocumentsFromCameraGalleryAndPdf() {
        NewBookingForm form = nameChangeForm("7001");
        View step1 = page(form, NewBookingForm1.class);
        fillTraveller(step1, "Karnataka", "Mysuru");
        step1.findViewById(R.id.button_next1).performClick();
        View step2 = page(form, NewBookingForm2.class);

        // The phonebook tap starts a contact picker. The contact row is registered before the
        // result is handed back, so the form's query finds it.
        step2.findViewById(R.id.get_phonebook).performClick();
        Uri contact = Documents.row("content://com.android.contacts/data/phones/7",
                "display_name", "Ravi Kumar", "data1", "+91 98450 11223");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals("Ravi Kumar", text(step2, R.id.name_vacation_em));
        // The +91 country code and the spaces are dropped from the number.
        assertEquals("9845011223", text(step2, R.id.emerg_mobile));

        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera row returns only a bitmap in the data extra, with no Uri, unlike the gallery
        // and document rows.
        attach(form, step2, R.id.attach_passport, R.id.camera_layout, new Intent().putExtra("data", photo));
        assertTrue(text(step2, R.id.path_of_passport_name).endsWith(".jpg"));
        attach(form, step2, R.id.attach_id, R.id.document_layout1, Documents.file("voter-id.pdf"));
        assertEquals("voter-id.pdf", text(step2, R.id.path_of_idproof_name));

        // Previous on step 2 goes back with step 1's fields kept.
        step2.findViewById(R.id.button_previous2).performClick();
        idle();
        assertTrue(step1.isShown());
        assertEquals("Anita", text(step1, R.id.first_name_vacation));
    }

    @Test
    public void customerChangesTheTravellersNameAfterPayingTheFee() {
        // The name-change path runs with a customer logged in, whose saved session later shows the
        // new name.
        logInCustomer("priya.nair", "priya@123");
        // the change-request screen has read this sale's name-change charge
        AppUtils.mNameChangeFree = 1500;
        NewBookingForm form = nameChangeForm("7001");
        ShadowActivity.IntentForResult payment = payForNameChange(form);
        assertEquals("1500.0", payment.intent.getStringExtra("amount"));
        assertEquals(7001, payment.intent.getIntExtra("product_sale_id", 0));
        // Starting the payment does not yet change the sale's name.
        assertEquals("Priya Nair", sale(7001).get("CustomerName").getAsString());

        JsonObject paid = new JsonObject();
        paid.addProperty("ProductSaleID", 7001);
        paid.addProperty("PaymentFor", "NameChange");
        paid.addProperty("order_status", "Success");
        // A successful NameChange payment is put in the store before the result is delivered;
        // without it the server refuses, as the next test shows.
        server.store().add("Payments", paid);
        shadowOf(form).receiveResult(payment.intent, Activity.RESULT_OK, new Intent().putExtra("PRN", "BR7001").putExtra("BookingID", "7001"));
        assertEquals("BR7001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtPRN)).getText().toString());

        // The update comes later, so the test waits for the stored name before checking the other
        // fields from steps 1 and 2.
        waitFor(() -> "Anita Rao".equals(sale(7001).get("CustomerName").getAsString()));
        assertEquals("9845012345", sale(7001).get("Mobile").getAsString());
        assertEquals("Mysuru", sale(7001).get("City").getAsString());
        assertEquals("voter-id.pdf", server.store().first("SaleDocuments", "ProductSaleID", 7001).get("FileName").getAsString());
        // tracked with the customer's other change requests
        assertEquals("NameChange", server.store().first("ChangeRequests", "ProductSaleID", 7001).get("RequestType").getAsString());
        // The customer's saved session details take the new name too.
        SessionVacation session = new SessionVacation(form);
        waitFor(() -> "Anita Rao".equals(session.getCustomerDetails().getCustomerName()));
    }

    @Test
    public void anUnpaidNameChangeIsRefusedWithTheServersMessage() {
        logInCustomer("priya.nair", "priya@123");
        AppUtils.mNameChangeFree = 1500;
        NewBookingForm form = nameChangeForm("7001");
        ShadowActivity.IntentForResult payment = payForNameChange(form);
        shadowOf(form).receiveResult(payment.intent, Activity.RESULT_OK, new Intent().putExtra("PRN", "BR7001").putExtra("BookingID", "7001"));
        // With no Payments row, the server's refusal comes back as a toast and the sale keeps its
        // old name.
        waitFor(() -> "The name change charge has not been paid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Priya Nair", sale(7001).get("CustomerName").getAsString());
    }

    @Test
    public void aDeclinedBookingPaymentIsToldAndTheFormGoesBackToStepOne() {
        NewBookingForm form = memberForm();
        View step1 = page(form, NewBookingForm1.class);
        waitFor(() -> "Suresh".equals(text(step1, R.id.first_name_vacation)));
        step1.findViewById(R.id.button_next1).performClick();
        View step2 = page(form, NewBookingForm2.class);
        ((EditText) step2.findViewById(R.id.name_vacation_em)).setText("Meena Patel");
        ((EditText) step2.findViewById(R.id.emerg_mobile)).setText("9825012345");
        step2.findViewById(R.id.button_next2).performClick();
        // Step 2 will not go on without an ID proof, and the error is set on the file-name field.
        assertEquals("Please attach file", String.valueOf(((TextView) step2.findViewById(R.id.path_of_idproof_name)).getError()));

        attach(form, step2, R.id.attach_id, R.id.document_layout1, Documents.file("pan.pdf"));
        step2.findViewById(R.id.button_next2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_btn).performClick();
        ShadowActivity.IntentForResult payment = payment(form);
        // A cancelled result carrying the declined text sends the form back to step 1 once the
        // main looper has run.
        shadowOf(form).receiveResult(payment.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("result", "Transaction Declined/Cancelled"));
        idle();
        assertTrue(step1.isShown());
        assertFalse(step2.isShown());
    }

    @Test
    public void theLegacyNameChangeListOpensTheDocumentsStepFive() {
        // the legacy name-change list's intent: no "IsIBO"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookingForm.class)
                .putExtra("NewForm", false).putExtra("SaleID", "7001");
        // Without IsIBO the form takes the legacy path, where step 5 follows step 1.
        NewBookingForm form = Robolectric.buildActivity(NewBookingForm.class, intent).setup().get();
        View step1 = page(form, NewBookingForm1.class);
        fillTraveller(step1, "Karnataka", "Mysuru");
        step1.findViewById(R.id.button_next1).performClick();

        View step5 = page(form, NewBookingForm5.class);
        step5.findViewById(R.id.button_next5).performClick();
        // Step 5 needs its documents too: Next without them sets the error.
        assertEquals("Please attach file", String.valueOf(((TextView) step5.findViewById(R.id.path_of_idproof_name)).getError()));
        attach(form, step5, R.id.attach_id, R.id.gallery_layout1, Documents.file("licence.png"));
        attach(form, step5, R.id.attach_passport, R.id.document_layout, Documents.file("passport.pdf"));
        step5.findViewById(R.id.button_next5).performClick();
        // The summary lists the traveller's fields and both documents, with labels that differ in
        // case from those of step 2's summary.
        Map<String, String> rows = rows(ShadowDialog.getLatestDialog());
        assertEquals("Anita", rows.get("First Name"));
        assertEquals("passport.pdf", rows.get("Passport :"));
        assertEquals("licence.png", rows.get("ID proof :"));
        // closed with the Back key and opened again, the summary lists each field once
        ShadowDialog.getLatestDialog().cancel();
        step5.findViewById(R.id.button_next5).performClick();
        // rows counts distinct labels, so equal sizes here and against Config.bookingForm mean the
        // reopened summary added no duplicate rows.
        assertEquals(rows.size(), rows(ShadowDialog.getLatestDialog()).size());
        assertEquals(rows.size(), Config.bookingForm.size());
    }

    @Test
    public void previousOnStepOneStillLeavesTheFormOnceItIsRecreated() {
        // recreate destroys and rebuilds the activity, as on a configuration change; Previous on
        // step 1 must still finish the rebuilt form.
        ActivityController<NewBookingForm> controller = Robolectric.buildActivity(NewBookingForm.class, nameChangeIntent("7001")).setup();
        controller.recreate();
        NewBookingForm form = controller.get();
        page(form, NewBookingForm1.class).findViewById(R.id.button_previous1).performClick();
        assertTrue(form.isFinishing());
    }

    // ---- helpers

    /** The member NEB1001's home, logged in through the launcher's member login, opens the form. */
    private static NewBookingForm memberForm() {
        // Signs in through the launcher's member login, then builds the member home from the
        // intent the login started, so the form gets exactly the extras DashboardActivity puts.
        MarketingActivity login = GuestActivityTest.open("Member login", MarketingActivity.class);
        ((EditText) login.findViewById(R.id.marketing_member_id)).setText("NEB1001");
        ((EditText) login.findViewById(R.id.marketing_password)).setText("neb@1001");
        login.findViewById(R.id.marketing_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The entry is found by its label, so the test follows the order of member_entries rather
        // than a fixed position.
        int position = Arrays.asList(home.getResources().getStringArray(R.array.member_entries)).indexOf("New holiday booking");
        ((ListView) home.findViewById(R.id.dashboard_entries)).performItemClick(null, position, position);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NewBookingForm.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NewBookingForm.class, started).setup().get();
    }

    /** The form as the change-request screen opens it for a name change. */
    private static NewBookingForm nameChangeForm(String saleId) {
        return Robolectric.buildActivity(NewBookingForm.class, nameChangeIntent(saleId)).setup().get();
    }

    private static Intent nameChangeIntent(String saleId) {
        // SaleID goes as a string, not a number.
        return new Intent(RuntimeEnvironment.getApplication(), NewBookingForm.class)
                .putExtra("NewForm", false).putExtra("SaleID", saleId).putExtra("IsIBO", false);
    }

    /** Logs the customer in from the Thailand drawer's My Trips. */
    private static void logInCustomer(String user, String password) {
        com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity thailand = HolidaysTest.openThailand();
        ((android.support.design.widget.NavigationView) thailand.findViewById(R.id.nav_views)).getMenu()
                .performIdentifierAction(R.id.nav_my_trips, 0);
        // idle lets the My Trips action finish so the login fields exist before they are filled.
        idle();
        ((EditText) thailand.findViewById(R.id.customer_login_user_name)).setText(user);
        ((EditText) thailand.findViewById(R.id.customer_login_password)).setText(password);
        thailand.findViewById(R.id.customer_login_button).performClick();
        SessionVacation session = new SessionVacation(thailand);
        // Login counts as done when the saved customer details show the expected name, which fits
        // only the one test customer.
        waitFor(() -> session.getCustomerDetails() != null && "Priya Nair".equals(session.getCustomerDetails().getCustomerName()));
    }

    /** Steps 1 and 2 of a name change to Anita Rao, then Pay now on the summary. */
    private static ShadowActivity.IntentForResult payForNameChange(NewBookingForm form) {
        View step1 = page(form, NewBookingForm1.class);
        fillTraveller(step1, "Karnataka", "Mysuru");
        step1.findViewById(R.id.button_next1).performClick();
        View step2 = page(form, NewBookingForm2.class);
        ((EditText) step2.findViewById(R.id.name_vacation_em)).setText("Ravi Rao");
        ((EditText) step2.findViewById(R.id.emerg_mobile)).setText("9845011223");
        attach(form, step2, R.id.attach_id, R.id.document_layout1, Documents.file("voter-id.pdf"));
        step2.findViewById(R.id.button_next2).performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        Map<String, String> rows = rows(summary);
        // A name change's summary shows the sale id and the new first and last names, and its
        // amount is the fee.
        assertEquals("7001", rows.get("ProductSaleID"));
        assertEquals("Anita Rao", rows.get("First Name") + " " + rows.get("Last Name"));
        assertEquals(" \u20b9 1,500\n(One Thousand Five Hundred)", rows.get("Total Payable Amount"));
        summary.findViewById(R.id.continue_btn).performClick();
        ShadowActivity.IntentForResult payment = payment(form);
        // The payment is marked as a name change, not a Booking.
        assertEquals("NameChange", payment.intent.getStringExtra("payment_for"));
        return payment;
    }

    /** A valid traveller on step 1: Anita Rao, born 5-3-1990 (through the date picker). */
    private static void fillTraveller(View step1, String state, String city) {
        ((EditText) step1.findViewById(R.id.first_name_vacation)).setText("Anita");
        ((EditText) step1.findViewById(R.id.last_name_vacation)).setText("Rao");
        // The date of birth is set through the picker, whose month is zero-based: 2 is March,
        // shown as 5-3-1990 without leading zeros.
        step1.findViewById(R.id.dob_vacation).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ((EditText) step1.findViewById(R.id.address_vacation)).setText("4 Temple Road");
        ((EditText) step1.findViewById(R.id.mobile_number_vacation)).setText("9845012345");
        Spinner cities = select(step1, state);
        cities.setSelection(items(cities).indexOf(city));
        // idle lets the city selection's listener run before the remaining fields are filled.
        idle();
        ((EditText) step1.findViewById(R.id.pincode_vacation)).setText("570001");
        ((EditText) step1.findViewById(R.id.email_vacation)).setText("anita.rao@example.com");
        assertEquals("5-3-1990", text(step1, R.id.dob_vacation));
    }

    /** Selects the state; its cities load into the city spinner, which is returned. */
    private static Spinner select(View step1, String state) {
        Spinner states = step1.findViewById(R.id.State_detail);
        waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() > 1);
        states.setSelection(items(states).indexOf(state));
        Spinner cities = step1.findViewById(R.id.city_detail);
        // The city list counts as loaded once it holds Other.
        waitFor(() -> cities.getAdapter() != null && items(cities).contains("Other"));
        return cities;
    }

    /**
     * Every adapter item in order, prompt row included, so indexOf gives a position that can be
     * selected.
     */
    private static java.util.List<Object> items(Spinner spinner) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(spinner.getItemAtPosition(i));
        }
        return out;
    }

    /** The view of the step shown, checking it is that page. */
    private static View page(NewBookingForm form, Class<? extends Fragment> step) {
        // idle first commits pending fragment changes, so the visible page is the current step.
        idle();
        for (Fragment page : form.getSupportFragmentManager().getFragments()) {
            // The first visible fragment is taken as the step shown and must be of the expected
            // class; with none visible the test fails.
            if (page.isVisible()) {
                assertEquals(step, page.getClass());
                return page.getView();
            }
        }
        throw new AssertionError("no step is shown");
    }

    /** Taps a document's icon, then a row of its popup, and hands back what the picker returns. */
    private static void attach(NewBookingForm form, View page, int icon, int row, Intent picked) {
        // The icon opens a popup whose rows pick gallery, camera or document; the row tapped
        // starts its picker for a result.
        page.findViewById(icon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // A tap that started nothing fails here rather than on a null intent.
        assertNotNull(started);
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, picked);
        // idle lets the form handle the result before the caller reads the file name.
        idle();
    }

    /** The summary's rows, label to value. */
    private static Map<String, String> rows(Dialog summary) {
        // The map is filled from Config.bookingForm, the list the summary's adapter shows, and the
        // count check ties the two together; a label seen twice keeps only its last value.
        ListAdapter adapter = ((ListView) summary.findViewById(R.id.show_booking_form_list)).getAdapter();
        Map<String, String> rows = new HashMap<>();
        for (BookingForm row : Config.bookingForm) {
            rows.put(row.getTitle(), row.getDescription());
        }
        assertEquals(Config.bookingForm.size(), adapter.getCount());
        return rows;
    }

    /** The payment screen started for a result. */
    private static ShadowActivity.IntentForResult payment(NewBookingForm form) {
        // Polls with peek, which leaves the started intent queued, so the next line can take it.
        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PaymentMerchantActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    private JsonObject sale(int id) {
        return server.store().first("Sales", "ProductSaleID", id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted UI work and delivered results take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the device's media store, contacts and documents: rows by Uri (a file's columns _data
     * and _display_name, or a contact's), the files' contents through the content resolver.
     */
    public static class Documents extends ContentProvider {
        /**
         * Registered in allowPickers, so file Uris under it reach this provider.
         */
        static final String AUTHORITY = "com.jaldatra.nebula.test.documents";
        /**
         * Rows keyed by the full Uri string; static, so the static helpers and every provider
         * instance share one table.
         */
        private static final Map<String, Map<String, Object>> ROWS = new HashMap<>();

        /** A small file handed back by the gallery or the document picker. */
        static Intent file(String name) {
            // Writes 512 zero bytes under the app's files directory; the form shows the name, not
            // the content.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[512]);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // The Uri names the file under this provider's authority, and stored makes it readable
            // and writable through the content resolver.
            return new Intent().setData(stored(Uri.parse("content://" + AUTHORITY + "/" + name), file));
        }

        static Uri row(String uri, Object... columns) {
            Map<String, Object> row = new HashMap<>();
            // columns alternates name and value, so ("display_name", a name) becomes one entry; an
            // odd count throws on the missing value.
            for (int i = 0; i < columns.length; i += 2) {
                row.put((String) columns[i], columns[i + 1]);
            }
            ROWS.put(uri, row);
            return Uri.parse(uri);
        }

        private static Uri stored(Uri uri, File file) {
            ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            // Each open gets a fresh stream on the file, so it can be read more than once.
            resolver.registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(file);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            resolver.registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            // The row carries the file's path under _data and its name under _display_name.
            return row(uri.toString(), MediaStore.MediaColumns.DATA, file.getPath(), "_display_name", file.getName());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Map<String, Object> row = ROWS.get(uri.toString());
            // An unknown Uri gives a null cursor.
            if (row == null) {
                return null;
            }
            // One row with exactly the columns asked for, null for any column the row lacks.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
            return cursor;
        }

        /** A photo the camera's result is saved as: a new file. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The name and the Uri suffix use the current size of ROWS, which stored then grows by
            // one, so each photo gets a new name: with three rows, IMG_3.jpg and a Uri ending in
            // /3.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_" + ROWS.size() + ".jpg");
            return stored(Uri.parse(uri + "/" + ROWS.size()), file);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed without changing anything.
            return 1;
        }
    }
}
