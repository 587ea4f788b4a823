/*
 * Drives the customer change-request screen end to end under Robolectric, against the server and
 * store inherited from ServerTest. Each test logs a customer in through the Thailand navigation
 * drawer and opens the screen from support's modify-booking entry. It then clicks the date change,
 * cancel and name change entries and checks the dialogs, toasts and started intents, and the rows
 * the store holds afterwards. The screen loads its data in asynchronous calls, so every click is
 * followed either by idling the main looper or by waitFor polling until the answer shows in a
 * view. A payment is simulated by first adding a matching row to the store's Payments table and
 * then handing the screen an activity result.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.PaymentMerchant.PaymentMerchantActivity;
import com.jaldatra.nebula.form.NewBookingForm;
import com.jaldatra.nebula.gui.CancelTripRequest;
import com.jaldatra.nebula.gui.CustomerChangeRequest;
import com.jaldatra.nebula.gui.DateChangeRequest;
import com.jaldatra.nebula.gui.NameChangeRequest;
import com.jaldatra.nebula.util.SessionVacation;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A Thailand customer's change requests from support's "modify booking", against the stand-in
 * server: track them, change the arrival date, cancel the trip, change the traveller's name, and
 * the earlier request forms. Seed: arjun.reddy (7002) travels on 16-11-2029 and has one closed
 * name change; priya.nair (7001) has paid without an arrival date; meena.iyer (7003) cancelled.
 */
public class ChangeRequestTest extends ServerTest {

    /**
     * Pattern of the dates the arrival spinner and the status lines show; epoch parses with it, so
     * an entry in any other shape throws DateTimeParseException.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Exact toast text the screen gives for every change entry while travel is inside the lock-in;
     * the lock-in test compares each of its four toasts against it.
     */
    private static final String LOCK_IN = "You are in the travel lock-in period. You can not change your travel details.";

    // ---- jobs

    @Test
    public void trackMyRequests() {
        // The seeded closed name change gives two status rows, the request line first and the
        // outcome line second.
        CustomerChangeRequest requests = changeRequests("arjun.reddy", "arjun@123");
        assertEquals(List.of("Traveller name change from Arjun R. Reddy to Arjun Reddy requested on 19-03-2025.",
                "The traveller's name has been changed to Arjun Reddy."), statuses(requests));
    }

    @Test
    public void changeTheArrivalDatePayingItsFee() {
        CustomerChangeRequest requests = changeRequests("arjun.reddy", "arjun@123");
        // Opens the date dialog, whose spinner keeps a placeholder at position 0 ahead of the
        // dates the server lists.
        requests.findViewById(R.id.datechangelayout).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        Spinner spinner = dates.findViewById(R.id.spinnerArrivalDate);
        assertEquals("Select Date", spinner.getItemAtPosition(0));
        // a date with its own fee (not a Monday): that fee plus the DateChange charge of 1500
        TextView fee = dates.findViewById(R.id.txtDateChangeCharge);
        // Starts at 1 to pass over the placeholder, then walks past entries falling on a Monday
        // (getValue 1). If every entry were a Monday, getItemAtPosition would run past the end of
        // the list.
        int at = 1;
        while (LocalDate.parse((String) spinner.getItemAtPosition(at), SHOWN).getDayOfWeek().getValue() == 1) at++;
        String date = (String) spinner.getItemAtPosition(at);
        // Copies at into an effectively final local, because the lambda below cannot capture at
        // while the loop changes it.
        int position = at;
        // Each poll selects 0 and then the date again, so the screen's selection listener fires
        // anew and refetches the fee. It ends once the text shows 4000 or 4500, the 1500 charge
        // plus the date's own fee.
        waitFor(() -> {
            select(spinner, 0);
            select(spinner, position);
            return fee.getText().toString().matches("Package date change charge\\(Fees\\) \u20b9 (4000|4500)\\.0");
        });
        // Keeps only the digits before ".0", so "Package date change charge(Fees) ₹ 4500.0"
        // becomes "4500", the same string the payment intent must carry.
        String amount = fee.getText().toString().replaceAll(".* (\\d+)\\.0", "$1");
        dates.findViewById(R.id.btnUpdateDate).performClick();

        // Skips any earlier starts and returns the PaymentMerchantActivity launch with its extras.
        ShadowActivity.IntentForResult payment = payment(requests);
        assertEquals(amount, payment.intent.getStringExtra("amount"));
        assertEquals("ArrivalDateUpdate", payment.intent.getStringExtra("payment_for"));
        assertEquals(7002, payment.intent.getIntExtra("product_sale_id", 0));
        // The Payments row must exist before the result is delivered: the declined-payment test
        // shows that a RESULT_OK with no row gets the charge refused.
        paid(7002, "ArrivalDateUpdate", amount);
        shadowOf(requests).receiveResult(payment.intent, Activity.RESULT_OK, paymentResult());
        // The receipt dialog shows the PRN that paymentResult put in the result intent.
        assertEquals("BR7002", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtPRN)).getText().toString());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your arrival date has been changed to " + date + ".", toast());
        assertFalse(dates.isShowing());
        // The store keeps the new date as UTC-midnight epoch seconds. The session's copy is
        // written asynchronously, which is why the second check polls.
        assertEquals(epoch(date), sale(7002).get("ArrivalDate").getAsLong());
        waitFor(() -> epoch(date) == new SessionVacation(requests).getCustomerDetails().getArrivalDate());

        // A fresh screen reloads the list: the two seeded rows, then the new request line, then
        // its outcome line.
        List<String> now = statuses(reopen(requests));
        assertEquals(4, now.size());
        assertTrue(now.get(2), now.get(2).startsWith("Arrival date change from 16-11-2029 to " + date + " requested on "));
        assertEquals("Your arrival date has been changed to " + date + ".", now.get(3));
    }

    @Test
    public void cancelANonRefundableTripPayingItsCharge() {
        CustomerChangeRequest requests = changeRequests("arjun.reddy", "arjun@123");
        AlertDialog confirm = cancelDialog(requests);
        // Without free-look dates the confirmation warns that the amount is non-refundable and
        // shows a fixed 5000 charge.
        assertEquals("Please note that your trip amount is non-refundable for this cancellation. Are you sure you want to cancel your trip?",
                text(confirm, R.id.show_massage));
        assertEquals("Cancellation charge(Fees) \u20b9 5000.0", text(confirm, R.id.txtDateCharge));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult payment = payment(requests);
        // Request code with which the screen started the payment for the cancellation.
        assertEquals(286, payment.requestCode);
        assertEquals("5000", payment.intent.getStringExtra("amount"));
        assertEquals("CancelRequest", payment.intent.getStringExtra("payment_for"));

        // Records the 5000 as paid; paid stores it as "5000.00".
        paid(7002, "CancelRequest", "5000");
        shadowOf(requests).receiveResult(payment.intent, Activity.RESULT_OK, paymentResult());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your cancellation request has been received.", toast());
        // The toast and a thank-you dialog both appear. shownWith finds the dialog holding
        // thank_massage even if another dialog was shown after it.
        assertEquals("Thank you for choosing Nebula Holidays. We will process your request soon.", text(shownWith(R.id.thank_massage), R.id.thank_massage));
        assertTrue(sale(7002).get("IsDelete").getAsBoolean());
        waitFor(() -> new SessionVacation(requests).getCustomerDetails().getIsDelete());

        // a second cancellation is refused
        ShadowToast.reset();
        requests.findViewById(R.id.cancellayout).performClick();
        assertEquals("This booking has been cancelled.", toast());
        List<String> now = statuses(reopen(requests));
        assertTrue(now.get(2), now.get(2).endsWith(": the trip amount is non-refundable."));
        assertEquals("Your booking has been cancelled.", now.get(3));
    }

    @Test
    public void cancelInTheFreeLookPeriodThenTheEarlierFormIsRefused() {
        // Sets ClearDate on the sale's row to UTC midnight two days ago, which the test expects to
        // put the sale in its free-look period.
        sale(7001).addProperty("ClearDate", LocalDate.now(ZoneOffset.UTC).minusDays(2).atStartOfDay().toEpochSecond(ZoneOffset.UTC));
        CustomerChangeRequest requests = changeRequests("priya.nair", "priya@123");
        AlertDialog confirm = cancelDialog(requests);
        assertEquals("You are currently under the Free Look period. You will not be charged for this cancellation. Are you sure you want to cancel this trip?",
                text(confirm, R.id.show_massage));
        // In free look the charge line is hidden, and the confirmation goes straight to the
        // request without a payment screen.
        assertEquals(View.GONE, confirm.findViewById(R.id.txtDateCharge).getVisibility());
        ShadowToast.reset(); // the screen's own toast, from its date list, may come first
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your cancellation request has been received.", toast());
        assertTrue(sale(7001).get("IsDelete").getAsBoolean());
        // A free-look cancellation is stored with RequestValue "Free".
        assertEquals("Free", server.store().first("ChangeRequests", "ProductSaleID", 7001).get("RequestValue").getAsString());

        // the earlier cancellation form lists the booking; the server refuses it again
        CancelTripRequest earlier = open(requests, R.id.legacy_cancel, CancelTripRequest.class);
        View row = row(earlier.findViewById(R.id.listview_date));
        assertEquals("Priya Nair", text(row, R.id.cancel_text1));
        row.findViewById(R.id.cancel_button1).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(again, R.id.show_massage).startsWith("You are currently under the Free Look period."));
        ShadowToast.reset();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You have already requested for cancellation.", ShadowToast.getTextOfLatestToast());
        // Still exactly one request row for the sale: the repeated confirmation stored nothing.
        assertEquals(1, server.store().where("ChangeRequests", "ProductSaleID", 7001).size());
    }

    @Test
    public void changeTheTravellersNameOpensTheBookingFormForTheSale() {
        // Reset to 0 so the waitFor below can see the screen set it to 2000 from its fee answer.
        // The field is static and so keeps its value between tests.
        AppUtils.mNameChangeFree = 0;
        CustomerChangeRequest requests = changeRequests("arjun.reddy", "arjun@123");
        waitFor(() -> AppUtils.mNameChangeFree == 2000);
        assertEquals(View.VISIBLE, requests.findViewById(R.id.namechangelayout).getVisibility());
        requests.findViewById(R.id.namechangelayout).performClick();
        // The name change starts NewBookingForm in edit mode, with NewForm and IsIBO false and the
        // sale id passed as a string.
        Intent form = shadowOf(requests).getNextStartedActivity();
        assertEquals(NewBookingForm.class.getName(), form.getComponent().getClassName());
        // Default true, so an extra left out by the screen would fail this check.
        assertFalse(form.getBooleanExtra("NewForm", true));
        assertEquals("7002", form.getStringExtra("SaleID"));
        assertFalse(form.getBooleanExtra("IsIBO", true));

        // a sale with no arrival date chosen yet is not in the lock-in
        CustomerChangeRequest undated = changeRequests("priya.nair", "priya@123");
        undated.findViewById(R.id.namechangelayout).performClick();
        assertEquals("7001", shadowOf(undated).getNextStartedActivity().getStringExtra("SaleID"));
    }

    @Test
    public void theEarlierDateChangeFormStoresARequestOnce() {
        CustomerChangeRequest requests = changeRequests("arjun.reddy", "arjun@123");
        DateChangeRequest earlier = open(requests, R.id.legacy_date_change, DateChangeRequest.class);
        View row = row(earlier.findViewById(R.id.listview_date));
        assertEquals("Arjun Reddy", text(row, R.id.traveller_name1));
        row.findViewById(R.id.date_show_txt1).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("Your package: Season-1", text(form, R.id.date_change_season));
        // the form's own season dates (2017-2018) are over
        form.findViewById(R.id.date_change_season_one_icon).performClick();
        // The form's fixed season is over, so choosing it only gives this toast.
        assertEquals("Please select next season", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.date_change_submit_form).performClick();
        // Submitting with no new date sets an error on the date field instead of sending anything.
        assertEquals("Please enter your new date", ((TextView) form.findViewById(R.id.new_date1)).getError().toString());

        // LocalDate.toString gives ISO yyyy-MM-dd, thirty days from today in UTC; this is also the
        // value the stored request keeps.
        String date = LocalDate.now(ZoneOffset.UTC).plusDays(30).toString();
        // The first pass stores the request and the second, with identical input, must be refused.
        for (int attempt = 0; attempt < 2; attempt++) {
            // the date as its picker puts it, then the offline payment's details
            ((TextView) form.findViewById(R.id.new_date1)).setText(date);
            // Mode position 1 is the choice that the stored MessageStatus later shows as "Cheque".
            select(form.findViewById(R.id.date_change_mode_spinner), 1);
            ((EditText) form.findViewById(R.id.date_change_bank_name)).setText("State Bank");
            ((EditText) form.findViewById(R.id.date_change_payment_number)).setText("CHQ 4411");
            ((EditText) form.findViewById(R.id.date_change_date_payment)).setText("2025-9-1");
            form.findViewById(R.id.date_change_submit_form).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowToast.reset();
            // Counts the dialogs shown so far, so the wait can tell a new thank-you dialog from
            // the earlier ones.
            int shown = ShadowDialog.getShownDialogs().size();
            // Ends on the refusal toast, or once more than one new dialog has been shown since the
            // submit.
            waitFor(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getShownDialogs().size() > shown + 1);
            if (attempt == 0) {
                assertEquals("Thank you for choosing Sample Tours. We will process your request soon.",
                        text(ShadowDialog.getLatestDialog(), R.id.thank_massage));
                // Only after the first pass: the form is opened again from the same row for the
                // second submit.
                row.findViewById(R.id.date_show_txt1).performClick();
                form = ShadowDialog.getLatestDialog();
            }
        }
        // The second submit ends with this toast from the server's duplicate check.
        assertEquals("You have already requested for date change.", ShadowToast.getTextOfLatestToast());
        // The single stored ArrivalDateChange row holds the new date and a message that names the
        // payment details.
        JsonObject stored = server.store().first("ChangeRequests", "RequestType", "ArrivalDateChange");
        assertEquals(date, stored.get("RequestValue").getAsString());
        assertTrue(stored.get("MessageStatus").getAsString().contains("(Cheque CHQ 4411 of 2025-9-1, State Bank)"));
        // the sale's own arrival date stays until the request is checked
        assertEquals(1889481600L, sale(7002).get("ArrivalDate").getAsLong());
        // The reopened screen's third status row is exactly the stored request's message.
        assertEquals(stored.get("MessageStatus").getAsString(), statuses(reopen(requests)).get(2));
    }

    @Test
    public void theEarlierNameChangeListOpensTheFormOnlyBeforeAnArrivalDate() {
        // This sale already has an arrival date, so the row's button only shows a toast.
        NameChangeRequest fixed = open(changeRequests("arjun.reddy", "arjun@123"), R.id.legacy_name_change, NameChangeRequest.class);
        View row = row(fixed.findViewById(R.id.listview_name_change));
        row.findViewById(R.id.name_change_button1).performClick();
        assertEquals("Kindly note that your arrival date has been chosen. You cannot change the traveller details.",
                ShadowToast.getTextOfLatestToast());
        // No activity was started, because the list refused before opening the form.
        assertEquals(null, shadowOf(fixed).getNextStartedActivity());

        // A sale with no arrival date opens the same NewBookingForm edit as the new screen's name
        // change.
        NameChangeRequest open = open(changeRequests("priya.nair", "priya@123"), R.id.legacy_name_change, NameChangeRequest.class);
        row(open.findViewById(R.id.listview_name_change)).findViewById(R.id.name_change_button1).performClick();
        Intent form = shadowOf(open).getNextStartedActivity();
        assertEquals(NewBookingForm.class.getName(), form.getComponent().getClassName());
        assertFalse(form.getBooleanExtra("NewForm", true));
        assertEquals("7001", form.getStringExtra("SaleID"));
        assertFalse(form.getBooleanExtra("IsIBO", true));
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void aNewBookingHasNoRequestsAndItsDateIsNotYetChosen() {
        // Its sale has no change requests, so the list's empty view appears instead of rows.
        CustomerChangeRequest requests = changeRequests("priya.nair", "priya@123");
        waitFor(() -> requests.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals("No records found", text(requests, R.id.txtErrorTitle));
        ShadowToast.reset();
        requests.findViewById(R.id.datechangelayout).performClick();
        // The date change refuses while the sale has no arrival date; the text is compared as the
        // screen spells it.
        assertEquals("Your package arrival date has not be confirm.", toast());
    }

    @Test
    public void withNoDatesOpenTheDateChangeAsksForADateAndNoFee() {
        // Empties HolidaySeasons row by row, so the date dialog's spinner lists no dates.
        while (server.store().table("HolidaySeasons").size() > 0) {
            server.store().table("HolidaySeasons").remove(0);
        }
        CustomerChangeRequest requests = changeRequests("arjun.reddy", "arjun@123");
        // Waits for the screen's calls to finish, so the dialog opens after its empty date list
        // has arrived.
        waitFor(() -> !callInFlight());
        requests.findViewById(R.id.datechangelayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateDate).performClick();
        // With only the placeholder to pick, the update button asks for a date and starts no
        // payment.
        assertEquals("Please select date", toast());
    }

    @Test
    public void noChangeInsideFifteenDaysOfTravelNorOnACancelledBooking() {
        // Arrival ten days from today in UTC, inside the fifteen-day lock-in that the test name
        // gives.
        sale(7002).addProperty("ArrivalDate", LocalDate.now(ZoneOffset.UTC).plusDays(10).atStartOfDay().toEpochSecond(ZoneOffset.UTC));
        CustomerChangeRequest soon = changeRequests("arjun.reddy", "arjun@123");
        // the server's date list says so as the screen opens
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(LOCK_IN, toast());
        // Every change entry is refused with the same toast; each reset keeps the check to that
        // click's toast.
        for (int id : new int[]{R.id.datechangelayout, R.id.namechangelayout, R.id.cancellayout}) {
            ShadowToast.reset();
            soon.findViewById(id).performClick();
            assertEquals(LOCK_IN, toast());
        }

        // A cancelled booking refuses all three entries with one message.
        CustomerChangeRequest cancelled = changeRequests("meena.iyer", "meena@123");
        for (int id : new int[]{R.id.datechangelayout, R.id.namechangelayout, R.id.cancellayout}) {
            ShadowToast.reset();
            cancelled.findViewById(id).performClick();
            assertEquals("This booking has been cancelled.", toast());
        }
    }

    @Test
    public void aMemberSeesNoNameChangeAndAMissingRoleIsACustomer() {
        // The role is read when the screen is created, so each change of role is checked on a
        // freshly opened screen.
        CustomerChangeRequest requests = changeRequests("arjun.reddy", "arjun@123");
        SessionVacation session = new SessionVacation(requests);
        // A null role still shows the name change, the same as a customer.
        session.sharePreferenceUserRole(null);
        assertEquals(View.VISIBLE, reopen(requests).findViewById(R.id.namechangelayout).getVisibility());
        session.sharePreferenceUserRole("IBO");
        // The IBO role hides the name change entry.
        assertEquals(View.GONE, reopen(requests).findViewById(R.id.namechangelayout).getVisibility());
    }

    @Test
    public void anUnpaidChargeIsRefusedAndADeclinedPaymentStoresNothing() {
        // Declined payment first, then a success result with no Payments row.
        CustomerChangeRequest requests = changeRequests("arjun.reddy", "arjun@123");
        AlertDialog confirm = cancelDialog(requests);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult payment = payment(requests);
        shadowOf(requests).receiveResult(payment.intent, Activity.RESULT_CANCELED, new Intent().putExtra("result", "Transaction Declined!"));
        // The one row is the sale's seeded name change: the declined cancellation added none.
        assertEquals(1, server.store().where("ChangeRequests", "ProductSaleID", 7002).size());

        ShadowToast.reset();
        shadowOf(requests).receiveResult(payment.intent, Activity.RESULT_OK, paymentResult());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A success result is refused when the store holds no matching payment, and the sale stays
        // undeleted.
        assertEquals("The cancellation charge has not been paid", toast());
        assertFalse(sale(7002).get("IsDelete").getAsBoolean());
    }

    // ---- helpers

    /** Logs user in from the drawer, then opens the change requests from support's "modify booking". */
    private CustomerChangeRequest changeRequests(String user, String password) {
        // Clears the shared login flag so the drawer's login item shows the login form again, even
        // if an earlier call left someone logged in.
        new SessionVacation(RuntimeEnvironment.getApplication()).setCustomerLogin(false); // an earlier customer has left
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, R.id.nav_login_logout);
        ((EditText) thailand.findViewById(R.id.customer_login_user_name)).setText(user);
        ((EditText) thailand.findViewById(R.id.customer_login_password)).setText(password);
        thailand.findViewById(R.id.customer_login_button).performClick();
        // Waits until the app's static login id holds this user and the session has a package
        // name, showing that the login answer has been stored.
        waitFor(() -> user.equals(Config.CUSTOMER_LOGIN_ID) && new SessionVacation(thailand).getPackageName().length() > 0);
        drawer(thailand, R.id.nav_support);
        thailand.findViewById(R.id.modifybookinglayout).performClick();
        // Support's modify-booking entry must have started the change-request screen, which is
        // then built and settled.
        return open(thailand, CustomerChangeRequest.class);
    }

    /**
     * Fires the drawer menu item as if tapped, then idles the looper so the fragment or screen it
     * posts is shown.
     */
    private static void drawer(NavigationActivity thailand, int item) {
        ((NavigationView) thailand.findViewById(R.id.nav_views)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The same screen opened afresh (after the session or the store changed). */
    private CustomerChangeRequest reopen(CustomerChangeRequest requests) {
        // The intent carries no extras, so the new screen reads everything from the session and
        // the server.
        return open(new Intent(requests, CustomerChangeRequest.class), CustomerChangeRequest.class);
    }

    /**
     * Clicks an entry on the current screen and returns the screen it started.
     */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        from.findViewById(entry).performClick();
        return open(from, screen);
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each start is checked and built
        // once, and a later call sees only newer starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(next, screen);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Cleared before creation, so a toast raised by the new screen, such as the lock-in
        // notice, is the latest one afterwards.
        ShadowToast.reset();
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return started;
    }

    /** Lets the screen's first answers arrive: every progress dialog is closed again. */
    private static void settle() {
        // Ready once no ProgressDialog is still showing, meaning the screen's first calls have
        // answered.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /** The status lines once the list has arrived. */
    private static List<String> statuses(CustomerChangeRequest requests) {
        ListView list = requests.findViewById(R.id.listview_updates);
        waitFor(() -> list.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each index.
            out.add(text(list.getAdapter().getView(i, null, list), R.id.list_statustitle));
        }
        return out;
    }

    /** The cancel confirmation once the charges have arrived (the charge line shows with a charge). */
    private static AlertDialog cancelDialog(CustomerChangeRequest requests) {
        // A one-element array, so the lambda can hand out the dialog it found.
        AlertDialog[] shown = new AlertDialog[1];
        BooleanSupplier opened = () -> {
            // Each poll clicks cancel again and keeps the dialog only if it shows a charge or the
            // free-look text. Otherwise it dismisses it, so the open dialogs do not pile up while
            // the charges load.
            requests.findViewById(R.id.cancellayout).performClick();
            shown[0] = (AlertDialog) ShadowDialog.getLatestDialog();
            boolean free = text(shown[0], R.id.show_massage).contains("Free Look");
            if (free || shown[0].findViewById(R.id.txtDateCharge).getVisibility() == View.VISIBLE) return true;
            shown[0].dismiss();
            return false;
        };
        waitFor(opened);
        return shown[0];
    }

    /** The latest shown dialog that holds the view id. */
    private static Dialog shownWith(int id) {
        // Searches from the newest shown dialog back to the oldest and fails the test if none
        // holds the id.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no such dialog");
    }

    /** The first row of a list that has arrived. */
    private static View row(ListView list) {
        // Waits for at least one row, because getView(0) on an empty adapter would fail.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    private static void select(Spinner spinner, int position) {
        // Idling after setSelection runs the selection listener that the screen posts to the main
        // looper.
        spinner.setSelection(position);
        idle();
    }

    /** The payment screen started for a result (earlier starts are passed over). */
    private static ShadowActivity.IntentForResult payment(Activity from) {
        // Idles first so the click's start is recorded, then drains started-for-result intents
        // until the payment screen. assertNotNull fails the test once none remain.
        idle();
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
            assertNotNull(started);
        } while (!PaymentMerchantActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        return started;
    }

    /**
     * Adds a successful Payments row for the sale and purpose, in the shape the screen's payment
     * check is expected to look for; an amount of "4500" is stored as "4500.00".
     */
    private void paid(int sale, String paymentFor, String amount) {
        JsonObject paid = new JsonObject();
        paid.addProperty("ProductSaleID", sale);
        paid.addProperty("PaymentFor", paymentFor);
        paid.addProperty("order_status", "Success");
        paid.addProperty("amount", amount + ".00");
        server.store().add("Payments", paid);
    }

    private static Intent paymentResult() {
        // The extras the screen reads after payment: a JSON result with a success status, the PRN
        // that the receipt dialog shows, and the booking id.
        return new Intent().putExtra("result", "{\"order_status\":\"Success\"}").putExtra("PRN", "BR7002").putExtra("BookingID", "7002");
    }

    private JsonObject sale(int id) {
        // Returns the store's first Sales row with that ProductSaleID.
        return server.store().first("Sales", "ProductSaleID", id);
    }

    private static long epoch(String date) {
        // Turns a "dd-MM-yyyy" spinner date into epoch seconds at UTC midnight, the form in which
        // the store keeps ArrivalDate.
        return LocalDate.parse(date, SHOWN).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    }

    /** The latest toast's text, plain or styled. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast built with a custom TextView is read from that view; a plain toast is read
        // through its shadow's text.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * The text helpers cast the found view, so a missing id fails with a NullPointerException and
     * a view that is not a TextView fails with a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs only the tasks queued on the main looper. Work on background threads is awaited
        // with waitFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
