/*
 * Drives the holiday app's Thailand screen under Robolectric against a test server, checking
 * customer login, the My Trips page, arrival-date selection with and without a fee, the traveller
 * details dialog and logout. Tests act through the real views: fill fields, click, pick drawer
 * items. Between steps they run the main looper or poll with waitFor until asynchronous work
 * lands. Assertions read three places: the screen, the SessionVacation preferences, and the server
 * store's Sales and Payments records. Tests may add to or change those records, so the fee tests
 * decide what the server sees by writing to it before a payment result arrives.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HolidayListActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerLoginFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.MyTrips;
import com.jaldatra.nebula.PaymentMerchant.PaymentMerchantActivity;
import com.jaldatra.nebula.util.SessionVacation;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The Thailand holiday customer's jobs against the stand-in server: log in (from My Trips, the
 * drawer or the home's button), My Trips, the first arrival date with and without its fee, the
 * traveller's details, log out. Seed customers: priya.nair paid without an arrival date,
 * arjun.reddy with one, meena.iyer cancelled, rahul.verma unpaid.
 */
public class HolidayCustomerTest extends ServerTest {

    /**
     * Day-month-year pattern, the same one the spinner shows, so parsing spinner entries and
     * building expected epoch values use one format.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    // ---- jobs

    @Test
    public void logInFromMyTripsAndTheDrawerAndSupportGreetTheCustomer() {
        // The Thailand screen opens as a guest, so My Trips has to route to the login form first,
        // as the title check below shows.
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, R.id.nav_my_trips);
        assertEquals("Login", thailand.getSupportActionBar().getTitle().toString());
        logIn(thailand, "priya.nair", "priya@123");
        // Login finishes asynchronously, so the test polls until the content frame holds MyTrips
        // rather than asserting at once.
        waitFor(() -> content(thailand) instanceof MyTrips);
        assertEquals("My Trips", thailand.getSupportActionBar().getTitle().toString());
        // A fresh SessionVacation reads the stored preferences, so these checks prove the login
        // response was saved and not only shown.
        SessionVacation session = new SessionVacation(thailand);
        assertTrue(session.getCustomerLogin());
        assertEquals("7001", session.getProductSaleId());
        assertEquals("Thailand Holiday", session.getPackageName());
        assertEquals("Customer", session.getSharePreferenceUserRole());
        assertEquals("K1234567", session.getCustomerDetails().getPassportNo());

        ((DrawerLayout) thailand.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Opening the drawer without animation makes its menu readable now; after login the same
        // item reads Logout instead of Login.
        assertEquals("Logout", menu(thailand, R.id.nav_login_logout).getTitle().toString());
        drawer(thailand, R.id.nav_support);
        assertEquals("Hi Priya Nair", text(thailand, R.id.customer_name_support));
    }

    @Test
    public void myTripsFromTheHomeLoginButtonShowsTheTrip() {
        // This path starts from the login button on the home content instead of the drawer.
        NavigationActivity thailand = HolidaysTest.openThailand();
        waitFor(() -> thailand.findViewById(R.id.login) != null);
        thailand.findViewById(R.id.login).performClick();
        idle();
        logIn(thailand, "arjun.reddy", "arjun@123");
        MyTrips trips = myTrips(thailand);
        // Both hotel title and package name fill in from the response, so both must be non-empty
        // before the fields are compared.
        waitFor(() -> text(thailand, R.id.txtTitleHotelOne).length() > 0 && text(thailand, R.id.package_day).length() > 0);
        idle();
        assertEquals("Thailand Holiday", text(thailand, R.id.package_day));
        assertEquals("5 Nights / 6 Days", text(thailand, R.id.duration));
        assertEquals("Booking confirmed. Your arrival date is 16-11-2029", text(thailand, R.id.booking_status));
        // The spinner is hidden for a booking that already has an arrival date.
        assertEquals(View.GONE, thailand.findViewById(R.id.spinnerArrivalDate).getVisibility());
        assertEquals("Riverside Grand Bangkok", text(thailand, R.id.txtTitleHotelOne));
        assertEquals("Siam Square Residence", text(thailand, R.id.txtTitleHotelTwo));
        assertEquals(3, ((RecyclerView) thailand.findViewById(R.id.recyclerViewHotels)).getAdapter().getItemCount());
        RecyclerView inclusions = thailand.findViewById(R.id.recyclerViewOtherInclusions);
        assertEquals(3, inclusions.getAdapter().getItemCount());
        // View more expands the inclusions list from its first three entries to six.
        thailand.findViewById(R.id.txtViewMoreInclusions).performClick();
        assertEquals(6, inclusions.getAdapter().getItemCount());
        RecyclerView days = thailand.findViewById(R.id.recyclerViewItinerary);
        // Running the looper lets the itinerary list lay out its rows, so getChildAt(2), the third
        // day, is not null.
        idle();
        assertEquals("Bangkok to Pattaya", text(days.getChildAt(2), R.id.txtItineraryTitle));
        HolidaysTest.assertAmenitiesDialog(thailand.findViewById(R.id.txtMoreAmenities));
        assertNotNull(trips.getView());
    }

    @Test
    public void theFirstArrivalDateWithoutAFeeIsStoredAtOnce() {
        NavigationActivity thailand = loggedIn("priya.nair", "priya@123");
        Spinner dates = arrivalDates(thailand);
        // Position 0 holds the prompt, so index 1 is the earliest offered date.
        String first = (String) dates.getItemAtPosition(1);
        // The earliest date is never before today plus 16 days in UTC; a date exactly 16 days out
        // passes because isBefore is false on equality.
        assertFalse(LocalDate.parse(first, SHOWN).isBefore(LocalDate.now(ZoneOffset.UTC).plusDays(16)));
        String date = pick(dates, true);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to select " + date + " as your arrival date in thailand?",
                ((TextView) confirm.findViewById(R.id.show_massage)).getText().toString());
        // A Monday date carries no charge, so the charge line stays empty.
        assertEquals("", ((TextView) confirm.findViewById(R.id.txtDateCharge)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String confirmed = "Booking confirmed. Your arrival date is " + date;
        waitFor(() -> confirmed.equals(text(thailand, R.id.booking_status)));
        assertEquals(View.GONE, dates.getVisibility());
        // The server stores the date as epoch seconds at UTC midnight of the shown day, which
        // epoch() recomputes.
        assertEquals(epoch(date), sale(7001).get("ArrivalDate").getAsLong());
        // The session copy of the confirmation is awaited on its own, apart from the on-screen
        // text.
        waitFor(() -> confirmed.equals(new SessionVacation(thailand).getCustomerConfirmationMessage()));
    }

    @Test
    public void aDateWithAFeeGoesToPaymentAndIsStoredOnItsResult() {
        NavigationActivity thailand = loggedIn("priya.nair", "priya@123");
        // Passing false picks a non-Monday date, which brings a fee.
        String date = pick(arrivalDates(thailand), false);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String charge = ((TextView) confirm.findViewById(R.id.txtDateCharge)).getText().toString();
        // The fee is one of two amounts; the failure message shows the actual charge text.
        assertTrue(charge, charge.matches("Package Date selection charge\\(Fees\\) \u20b9 (2500|3000)"));
        // Taking what follows the last space gives the bare amount, so "... ₹ 2500" yields "2500".
        String fee = charge.substring(charge.lastIndexOf(' ') + 1);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowActivity.IntentForResult payment = payment(thailand);
        assertEquals(fee, payment.intent.getStringExtra("amount"));
        assertEquals("ArrivalDate", payment.intent.getStringExtra("payment_for"));
        assertEquals(7001, payment.intent.getIntExtra("product_sale_id", 0));
        // Choosing a fee date only starts payment; nothing is stored until a paid result comes
        // back.
        assertEquals(0, sale(7001).get("ArrivalDate").getAsLong());

        // the payment screen has posted the paid payment and returns as it does on success
        JsonObject paid = new JsonObject();
        paid.addProperty("ProductSaleID", 7001);
        paid.addProperty("PaymentFor", "ArrivalDate");
        paid.addProperty("order_status", "Success");
        // The stored amount has two decimals, for example "2500" becomes "2500.00".
        paid.addProperty("amount", fee + ".00");
        // The paid Payments record is added before the result is delivered, so the server finds
        // the fee paid when the app stores the date.
        server.store().add("Payments", paid);
        // receiveResult hands the intent to the activity's result handler, as a finished payment
        // screen would.
        shadowOf(thailand).receiveResult(payment.intent, Activity.RESULT_OK, paymentResult());
        Dialog thanks = ShadowDialog.getLatestDialog();
        // The thank-you dialog shows the PRN from the result extras.
        assertEquals("BR7001", ((TextView) thanks.findViewById(R.id.txtPRN)).getText().toString());

        waitFor(() -> ("Booking confirmed. Your arrival date is " + date).equals(text(thailand, R.id.booking_status)));
        assertEquals(epoch(date), sale(7001).get("ArrivalDate").getAsLong());
    }

    @Test
    public void travellerDetailsOfTheBooking() {
        // This customer's booking already has dates, so the details dialog has check-in and
        // check-out to show.
        NavigationActivity thailand = loggedIn("arjun.reddy", "arjun@123");
        thailand.findViewById(R.id.trip_detail).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("Arjun Reddy", text(details, R.id.txtTravelerName));
        assertEquals("16-11-2029", text(details, R.id.txtCheckIn));
        assertEquals("21-11-2029", text(details, R.id.txtCheckOut));
        assertEquals("7002", text(details, R.id.txtBookingId));
        assertEquals("Thailand Holiday", text(details, R.id.txtHolidayPackage));
        assertEquals("8-2-293 Road No. 12, Banjara Hills", text(details, R.id.txtAddress));
        assertEquals("M7654321", text(details, R.id.txtPassport));
        // The close control dismisses the dialog.
        details.findViewById(R.id.llClose).performClick();
        assertFalse(details.isShowing());
    }

    @Test
    public void logOutReturnsTheDrawerToTheGuest() {
        NavigationActivity thailand = loggedIn("priya.nair", "priya@123");
        // Logout asks for confirmation first.
        drawer(thailand, R.id.nav_login_logout);
        // Confirming clears the session and restarts the navigation screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new SessionVacation(thailand).getCustomerLogin());
        assertEquals("", new SessionVacation(thailand).getCustomerName());

        // Robolectric records the restart but does not run it, so the test builds the new activity
        // from that intent itself.
        Intent again = shadowOf(thailand).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), again.getComponent().getClassName());
        NavigationActivity guest = Robolectric.buildActivity(NavigationActivity.class, again).setup().get();
        idle();
        assertEquals("Login", menu(guest, R.id.nav_login_logout).getTitle().toString());
        drawer(guest, R.id.nav_support);
        assertEquals("Hi Guest", text(guest, R.id.customer_name_support));
        drawer(guest, R.id.nav_my_trips);
        // As a guest, My Trips leads back to the login form.
        assertTrue(content(guest) instanceof CustomerLoginFragment);
    }

    @Test
    public void reopeningThailandLoggedInRefreshesTheStoredCustomer() {
        NavigationActivity thailand = loggedIn("priya.nair", "priya@123");
        SessionVacation session = new SessionVacation(thailand);
        // Clearing the stored name and changing the sale's arrival date means only a reload from
        // the server can pass the checks below.
        session.setCustomerName("");
        sale(7001).addProperty("ArrivalDate", epoch("06-12-2027"));
        // Reopening while logged in refreshes the stored customer from the server.
        HolidaysTest.openThailand();
        waitFor(() -> "Booking confirmed. Your arrival date is 06-12-2027".equals(session.getCustomerConfirmationMessage())
                && "Priya Nair".equals(session.getCustomerName()));
        assertEquals(epoch("06-12-2027"), (long) session.getCustomerDetails().getArrivalDate());
        assertEquals("NEB1002", session.getMemberId());
        // The login id is also kept in a static Config field.
        assertEquals("priya.nair", Config.CUSTOMER_LOGIN_ID);
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void anEmptyFieldOrAWrongPasswordIsRefused() {
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, R.id.nav_login_logout);
        // A single space is refused like an empty name.
        logIn(thailand, " ", "priya@123");
        assertEquals("Enter your user name", ((EditText) thailand.findViewById(R.id.customer_login_user_name)).getError().toString());
        logIn(thailand, "priya.nair", "");
        assertEquals("Enter your password", ((EditText) thailand.findViewById(R.id.customer_login_password)).getError().toString());
        // Field errors show inline, with no toast.
        assertNull(ShadowToast.getLatestToast());

        // Correct user, wrong password: the refusal arrives as a toast after the request.
        logIn(thailand, "priya.nair", "priya@124");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The user name or password is incorrect.", toast());
        assertFalse(new SessionVacation(thailand).getCustomerLogin());
        assertTrue(content(thailand) instanceof CustomerLoginFragment);
    }

    @Test
    public void anUnpaidFeeDateIsRefusedAndADeclinedPaymentStoresNothing() {
        NavigationActivity thailand = loggedIn("priya.nair", "priya@123");
        Spinner dates = arrivalDates(thailand);
        // Non-Monday pick, so the confirm leads to the payment screen.
        pick(dates, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult payment = payment(thailand);

        // A cancelled payment carries its message in the result extra, which the failure dialog
        // shows.
        Intent declined = new Intent().putExtra("result", "Transaction Declined!");
        shadowOf(thailand).receiveResult(payment.intent, Activity.RESULT_CANCELED, declined);
        SweetAlertDialog failure = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Transaction Declined!", text(failure, cn.pedant.SweetAlert.R.id.content_text));

        // a success without the fee paid on the server is refused there
        dates.setSelection(0);
        idle();
        pick(dates, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        payment = payment(thailand);
        // Clearing toasts first means the wait below sees only the toast from this result.
        ShadowToast.reset();
        // A success result arrives with no paid Payments record, so the server refuses to store
        // the date.
        shadowOf(thailand).receiveResult(payment.intent, Activity.RESULT_OK, paymentResult());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The date selection charge has not been paid", toast());
        assertEquals(0, sale(7001).get("ArrivalDate").getAsLong());
        assertEquals("Booking confirmed. Please select your arrival date.", text(thailand, R.id.booking_status));
    }

    @Test
    public void aCancelledBookingOffersNoDatesNorTravellerDetails() {
        NavigationActivity cancelled = loggedIn("meena.iyer", "meena@123");
        assertEquals("Your booking has been cancelled.", text(cancelled, R.id.booking_status));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This booking has been cancelled.", toast());
        // A cancelled booking never gets a date adapter.
        assertNull(((Spinner) cancelled.findViewById(R.id.spinnerArrivalDate)).getAdapter());
        // Toasts are cleared so the check below reads the toast raised by the details click.
        ShadowToast.reset();
        cancelled.findViewById(R.id.trip_detail).performClick();
        assertEquals("This booking has been cancelled.", toast());
    }

    @Test
    public void anUnpaidBookingOffersNoDates() {
        // An unpaid booking shows a pending status and hides the date spinner.
        NavigationActivity unpaid = loggedIn("rahul.verma", "rahul@123");
        assertEquals("Booking received. Your payment is pending.", text(unpaid, R.id.booking_status));
        assertEquals(View.GONE, unpaid.findViewById(R.id.spinnerArrivalDate).getVisibility());
    }

    // ---- helpers

    /** Logged in as user from the drawer's My Trips, which then shows. */
    private static NavigationActivity loggedIn(String user, String password) {
        // Each call opens a new Thailand screen, so tests share no activity state.
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, R.id.nav_my_trips);
        logIn(thailand, user, password);
        myTrips(thailand);
        return thailand;
    }

    /**
     * Fills both fields and clicks without waiting; callers wait for the outcome they expect.
     */
    private static void logIn(NavigationActivity thailand, String user, String password) {
        ((EditText) thailand.findViewById(R.id.customer_login_user_name)).setText(user);
        ((EditText) thailand.findViewById(R.id.customer_login_password)).setText(password);
        thailand.findViewById(R.id.customer_login_button).performClick();
    }

    private static MyTrips myTrips(NavigationActivity thailand) {
        // Waits until the fragment is in the frame and has built its view, then runs the looper so
        // its first posted work is done.
        waitFor(() -> content(thailand) instanceof MyTrips && content(thailand).getView() != null);
        idle();
        return (MyTrips) content(thailand);
    }

    private static Spinner arrivalDates(NavigationActivity thailand) {
        Spinner dates = thailand.findViewById(R.id.spinnerArrivalDate);
        // The count must exceed 2: the prompt plus at least two dates.
        waitFor(() -> dates.getAdapter() != null && dates.getAdapter().getCount() > 2);
        idle();
        assertEquals("Select Arrival Date", dates.getItemAtPosition(0));
        return dates;
    }

    /** Selects the first date that departs on a Monday (free) or on another day (with a fee). */
    private static String pick(Spinner dates, boolean monday) {
        // Starts at 1 to skip the prompt at position 0.
        for (int i = 1; i < dates.getAdapter().getCount(); i++) {
            String date = (String) dates.getItemAtPosition(i);
            // Comparing the Monday test with the flag picks a Monday when true and any other
            // weekday when false.
            if ((LocalDate.parse(date, SHOWN).getDayOfWeek() == DayOfWeek.MONDAY) == monday) {
                dates.setSelection(i);
                // Running the looper lets the selection listener open its confirm dialog before
                // the caller reads it.
                idle();
                return date;
            }
        }
        // Fails the test if no listed date matches the wanted weekday kind.
        throw new AssertionError("no such date");
    }

    /** The payment screen started for a result (earlier starts are passed over). */
    private static ShadowActivity.IntentForResult payment(NavigationActivity thailand) {
        idle();
        ShadowActivity.IntentForResult started;
        // Each call consumes one recorded for-result start; the loop passes non-payment starts
        // until the payment screen's.
        do {
            started = shadowOf(thailand).getNextStartedActivityForResult();
            // Running out of recorded starts before the payment screen fails here rather than with
            // a null access.
            assertNotNull(started);
        } while (!PaymentMerchantActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        return started;
    }

    /**
     * A success result: order status in a JSON string, plus the PRN and booking id the thank-you
     * step reads.
     */
    private static Intent paymentResult() {
        return new Intent().putExtra("result", "{\"order_status\":\"Success\"}").putExtra("PRN", "BR7001").putExtra("BookingID", "7001");
    }

    /**
     * Returns the live Sales record for the id, so tests can read the stored date or change it in
     * place.
     */
    private JsonObject sale(int id) {
        return server.store().first("Sales", "ProductSaleID", id);
    }

    private static long epoch(String date) {
        // Midnight UTC in seconds; the day after the epoch gives 86400.
        return LocalDate.parse(date, SHOWN).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    }

    private static Fragment content(NavigationActivity thailand) {
        // The fragment currently shown in the main content frame.
        return thailand.getSupportFragmentManager().findFragmentById(R.id.frameLayoutContent);
    }

    private static android.view.MenuItem menu(NavigationActivity thailand, int item) {
        // Looks up a drawer menu item by id to read its title.
        return ((NavigationView) thailand.findViewById(R.id.nav_views)).getMenu().findItem(item);
    }

    private static void drawer(NavigationActivity thailand, int item) {
        ((NavigationView) thailand.findViewById(R.id.nav_views)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The latest toast's text, plain or styled. */
    private static String toast() {
        // A styled toast carries a custom TextView, so its text is read from that view; a plain
        // toast falls back to the shadow's recorded text.
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Activity, Dialog and View each declare their own findViewById, hence three overloads.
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
        // Runs every task queued on the main looper, letting posted UI work finish before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
