/*
 * Covers the member income, bonanza and achiever screens. Each test logs in through the member
 * login form, lands on DashboardActivity and taps one label in its entry list. It then checks that
 * screen's rows, detail popups, and empty or error views. Activities are chained by reading the
 * intent the previous one recorded and building the next with Robolectric. Row checks wait first
 * for either an adapter or the empty view. Rows are read only after the list has been measured and
 * laid out. Some tests clear the Session, replace the access token or drop connectivity to reach
 * the other paths.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.login.BonanzaAchievers;
import com.jaldatra.nebula.login.BoosterIncome;
import com.jaldatra.nebula.login.CarProgramIncome;
import com.jaldatra.nebula.login.HolidayAchiever;
import com.jaldatra.nebula.login.MiniBonanzaAchievers;
import com.jaldatra.nebula.login.RetailIncome;
import com.jaldatra.nebula.login.StarClubIncome;
import com.jaldatra.nebula.login.ThreeStarClubIncome;
import com.jaldatra.nebula.login.VacationDownlineSales;
import com.jaldatra.nebula.login.VacationSVIncome;
import com.jaldatra.nebula.navigation.DashboardActivity;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.Session;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The member's income, bonanza and achiever screens, from the member home on, against the
 * stand-in server's seed (NEB1001's legs are NEB1002, NEB1003 and NEB1007).
 */
public class IncomeTest extends ServerTest {

    /**
     * The password is built from the id: a fixed prefix plus the id without its first three
     * characters. So each test needs only the member id.
     */
    private static DashboardActivity login(String id) {
        MarketingActivity form = GuestActivityTest.open("Member login", MarketingActivity.class);
        ((EditText) form.findViewById(R.id.marketing_member_id)).setText(id);
        ((EditText) form.findViewById(R.id.marketing_password)).setText("neb@" + id.substring(3));
        form.findViewById(R.id.marketing_login).performClick();
        // The login click starts the next screen only after the server answers.
        // peekNextStartedActivity waits without taking the intent, leaving it for next.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return next(form, DashboardActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // No idle follows the build, so callers wait on their own conditions before reading views.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the member home's entry `label` and waits for the screen's list or its error view. */
    private static <T extends Activity> T entry(DashboardActivity home, String label, Class<T> screen) {
        // The entry's position is the label's index in the member_entries array, so the label must
        // match an entry exactly.
        int position = Arrays.asList(home.getResources().getStringArray(R.array.member_entries)).indexOf(label);
        ((ListView) home.findViewById(R.id.dashboard_entries)).performItemClick(null, position, position);
        T opened = next(home, screen);
        View list = opened.findViewById(R.id.member_list);
        // member_list is a ListView on some screens and a RecyclerView on others. The wait ends
        // once either the empty view shows or the adapter is set.
        waitFor(() -> opened.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE
                || (list instanceof ListView ? ((ListView) list).getAdapter() : ((RecyclerView) list).getAdapter()) != null);
        return opened;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void layOut(View list) {
        // Measures the list at exactly 480 by 2000 pixels and lays it out at that size, so the
        // list creates child views for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** The list's row at position, laid out. */
    private static View row(Activity a, int position) {
        View list = a.findViewById(R.id.member_list);
        layOut(list);
        // The child at position counts from the first row shown, which after this fresh layout is
        // row 0.
        return ((android.view.ViewGroup) list).getChildAt(position);
    }

    private static int count(Activity a) {
        // Works only where member_list is a ListView. The bonanza test counts its RecyclerView
        // through getItemCount instead.
        return ((ListView) a.findViewById(R.id.member_list)).getAdapter().getCount();
    }

    private static void assertNoRecords(Activity a) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.llEmpty).getVisibility());
        // Checks both the visibility and the exact error_no_records text, which tells an empty
        // answer apart from the network and service errors.
        assertEquals(a.getString(R.string.error_no_records), text(a.findViewById(R.id.llEmpty), R.id.txtErrorTitle));
    }

    @Test
    public void starClubIncomeListsPayoutsWithSharesTdsAndNet() {
        StarClubIncome income = entry(login("NEB1001"), "Star club income", StarClubIncome.class);
        // The member has two star club payouts, so two rows.
        assertEquals(2, count(income));
        View first = row(income, 0);
        assertEquals("30-04-2024", text(first, R.id.date_starclub1));
        assertEquals("Executive", text(first, R.id.rank_starpool1));
        // Amounts are shown with the rupee sign and grouping commas.
        assertEquals("₹22,500", text(first, R.id.gross_amt_starpool1));
        assertEquals("₹40,000", text(row(income, 1), R.id.gross_amt_starpool1));
        first.findViewById(R.id.more_info_starpool1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup belongs to the first row. Its net is gross minus TDS: 22,500 − 1,125 = 21,375,
        // and 1,125 is 5% of 22,500.
        assertEquals("₹9,000", text(popup, R.id.share_amt_starpool1));
        assertEquals("₹1,125", text(popup, R.id.tds1));
        assertEquals("₹21,375", text(popup, R.id.net_amt_starpool1));
        assertEquals("2.5", text(popup, R.id.shares_starpool1));
    }

    @Test
    public void threeStarClubIncomeAndAMemberWithoutAny() {
        ThreeStarClubIncome income = entry(login("NEB1001"), "Three-star club income", ThreeStarClubIncome.class);
        assertEquals(1, count(income));
        assertEquals("31-03-2024", text(row(income, 0), R.id.date_starclub1));
        assertEquals("₹15,000", text(row(income, 0), R.id.gross_amt_starpool1));

        // The session is cleared so a second login can sign in another member. That member's
        // three-star screen shows the no-records view.
        new Session(income).clear();
        assertNoRecords(entry(login("NEB1002"), "Three-star club income", ThreeStarClubIncome.class));
    }

    @Test
    public void retailIncomeGivesTheProductsProfitOnEachReceipt() {
        RetailIncome income = entry(login("NEB1001"), "Retail income", RetailIncome.class);
        assertEquals(3, count(income));
        View first = row(income, 0);
        assertEquals("Rohan Gupta", text(first, R.id.cust_name1));
        assertEquals("A-001", text(first, R.id.flat_no1));
        assertEquals("₹1,000", text(first, R.id.retail_profit_1));
        // Profit is shown for each receipt row, and the more-info popup holds the details of the
        // tapped receipt.
        assertEquals("₹2,250", text(row(income, 2), R.id.retail_profit_1));
        first.findViewById(R.id.more_info_retail_income_ahd1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("10-11-2023", text(popup, R.id.receipt_date1));
        assertEquals("Token", text(popup, R.id.eminum1));
        assertEquals("₹50,000", text(popup, R.id.amtpaid1));
        assertEquals("Cheque", text(popup, R.id.type_1));
    }

    @Test
    public void boosterIncomeNumbersAPayoutForEachMonthOfSales() {
        BoosterIncome income = entry(login("NEB1001"), "Booster income", BoosterIncome.class);
        assertEquals(2, count(income));
        // Serial numbers start at 1, so the row at position 1 reads "2".
        assertEquals("2", text(row(income, 1), R.id.sr_txt));
    }

    @Test
    public void carProgramPaysFromTheExecutiveRankOn() {
        CarProgramIncome income = entry(login("NEB1001"), "Car program", CarProgramIncome.class);
        // Four car program rows for this member, the first labelled with its fund and month.
        assertEquals(4, count(income));
        assertEquals("Car fund, January 2024", text(row(income, 0), R.id.income_no_txt));

        new Session(income).clear();
        // After the session is cleared, the second member gets the no-records view on the same
        // screen.
        assertNoRecords(entry(login("NEB1002"), "Car program", CarProgramIncome.class));
    }

    @Test
    public void vacationSVIncomeListsTheDownlinesHolidaySales() {
        VacationSVIncome income = entry(login("NEB1001"), "Vacation SV income", VacationSVIncome.class);
        assertEquals(3, count(income));
        View first = row(income, 0);
        assertEquals("16-02-2024", text(first, R.id.vacation_sv_date1));
        assertEquals("NEB1002", text(first, R.id.vacation_sv_iboid1));
        assertEquals("1000", text(first, R.id.vacation_sv1));
        assertEquals("400", text(row(income, 2), R.id.vacation_sv1));
    }

    @Test
    public void vacationDownlineSalesTickThePrizeTheLegsReach() {
        VacationDownlineSales sales = entry(login("NEB1001"), "Vacation downline sales", VacationDownlineSales.class);
        assertEquals(5, count(sales));
        // The header is the vacation_downline_legs string formatted with three leg counts, here 3,
        // 0 and 0.
        assertEquals(sales.getString(R.string.vacation_downline_legs, 3, 0, 0), text(sales, R.id.member_list_header));
        View first = row(sales, 0);
        assertEquals("3", text(first, R.id.main_leg_show));
        // The drawable is identified by the resource id the shadow records for it. Row 0 shows the
        // "right" image, while row 1 has no drawable at all.
        assertEquals(R.drawable.right, shadowOf(((ImageView) first.findViewById(R.id.reward_img)).getDrawable()).getCreatedFromResId());
        View second = row(sales, 1);
        assertEquals(null, ((ImageView) second.findViewById(R.id.reward_img)).getDrawable());
        // Row 1 has no reward image, but its more-info link still opens a dialog with the prize
        // text.
        second.findViewById(R.id.more_info_downline_sale).performClick();
        assertEquals("₹50000 in Cash", text(ShadowDialog.getLatestDialog(), R.id.show_price_downlien_sales));
    }

    /** Taps the bonanza list's row and returns the leg details popup once answered. */
    private static Dialog leg(Activity a, int position) {
        // The popup opens showing a loading message. The wait ends when the member list gets an
        // adapter or the message changes from str_loading, which covers both a filled leg and an
        // empty one.
        row(a, position).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView members = popup.findViewById(R.id.leg_members_list);
        TextView message = popup.findViewById(R.id.leg_members_message);
        waitFor(() -> members.getAdapter() != null || !message.getText().toString().equals(a.getString(R.string.str_loading)));
        return popup;
    }

    @Test
    public void bonanzaCountsMiniBonanzasPerLegAndShowsALegsBookings() {
        BonanzaAchievers bonanza = entry(login("NEB1001"), "Bonanza", BonanzaAchievers.class);
        // The bonanza list is a RecyclerView, so its rows are counted through getItemCount and not
        // with count.
        assertEquals(3, ((RecyclerView) bonanza.findViewById(R.id.member_list)).getAdapter().getItemCount());
        assertEquals("Leg 1", text(row(bonanza, 0), R.id.bonanza_leg));
        assertEquals("Mini Bonanzas: 1", text(row(bonanza, 0), R.id.bonanza_count));
        assertEquals("Mini Bonanzas: 0", text(row(bonanza, 1), R.id.bonanza_count));

        ListView members = leg(bonanza, 0).findViewById(R.id.leg_members_list);
        assertEquals(3, members.getAdapter().getCount());
        // The popup's list must be laid out before getChildAt returns its rows.
        layOut(members);
        assertEquals("NEB1002", text(members.getChildAt(0), R.id.ibo_id1));
        assertEquals("Kavita Joshi", text(members.getChildAt(0), R.id.ibo_name1));
        assertEquals("TH24012", text(members.getChildAt(0), R.id.booking_id1));

        Dialog empty = leg(bonanza, 1);
        // An empty leg shows error_no_records in the popup's message view instead of member rows.
        assertEquals(bonanza.getString(R.string.error_no_records), text(empty, R.id.leg_members_message));
    }

    @Test
    public void miniBonanzaCountsAchieversPerLegAndShowsALegsBookings() {
        MiniBonanzaAchievers mini = entry(login("NEB1001"), "Mini bonanza", MiniBonanzaAchievers.class);
        assertEquals("Leg 1", text(row(mini, 0), R.id.bonanza_leg));
        assertEquals("Achievers: 1", text(row(mini, 0), R.id.bonanza_count));
        assertEquals("Achievers: 0", text(row(mini, 2), R.id.bonanza_count));
        ListView members = leg(mini, 0).findViewById(R.id.leg_members_list);
        assertEquals(3, members.getAdapter().getCount());
    }

    @Test
    public void bonanzaNeedsTheMembersToken() {
        DashboardActivity home = login("NEB1001");
        // Only the stored token is replaced here; id and login stay the same. The bonanza screen
        // then shows error_service_unavailable instead of rows or no records.
        new Session(home).setAccessToken("stale");
        BonanzaAchievers bonanza = entry(home, "Bonanza", BonanzaAchievers.class);
        assertEquals(bonanza.getString(R.string.error_service_unavailable), text(bonanza, R.id.txtErrorTitle));
    }

    @Test
    public void holidayAchieverShowsTheCustomersAndTakesAFlightDate() {
        HolidayAchiever achiever = entry(login("NEB1001"), "Holiday achiever", HolidayAchiever.class);
        assertEquals(5, count(achiever));
        View first = row(achiever, 0);
        assertEquals("08-01-2024", text(first, R.id.date));
        assertEquals("Anil Mehta", text(first, R.id.customer));
        first.findViewById(R.id.more_info1).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // The contact popup's ids do not match what they hold: state_1 shows the mobile number,
        // city_1 the e-mail and mobile_1 the city.
        assertEquals("9824011001", text(contact, R.id.state_1));
        assertEquals("anil.mehta@example.com", text(contact, R.id.city_1));
        assertEquals("Ahmedabad", text(contact, R.id.mobile_1));

        View choose = achiever.findViewById(R.id.flight_date_choose);
        // The choose button becomes visible only after the achiever's status has loaded.
        waitFor(() -> choose.getVisibility() == View.VISIBLE);
        assertEquals(achiever.getString(R.string.flight_date_not_chosen), text(achiever, R.id.flight_date_text));
        choose.performClick();
        // Clicking list item index 1 stores FlightDateId 2, as the check on the store below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String chosen = achiever.getString(R.string.flight_date_chosen, "09-08-2024");
        waitFor(() -> text(achiever, R.id.flight_date_text).equals(chosen));
        assertEquals("Your flight date is saved", ShadowToast.getTextOfLatestToast());
        // The choice is read back from the server's AchieverFlightChoices table for this member.
        JsonObject choice = server.store().first("AchieverFlightChoices", "MemberID", "NEB1001");
        assertEquals(2, choice.get("FlightDateId").getAsInt());

        // A new HolidayAchiever built without an intent still shows the chosen date, so the choice
        // outlives the screen that made it.
        HolidayAchiever again = Robolectric.buildActivity(HolidayAchiever.class).setup().get();
        waitFor(() -> text(again, R.id.flight_date_text).equals(chosen));
    }

    @Test
    public void aMemberWithFewerThanFiveHolidaySalesIsNoAchiever() {
        // For the second member the list is empty, the status reads as not yet an achiever, and
        // the date chooser stays hidden.
        HolidayAchiever achiever = entry(login("NEB1002"), "Holiday achiever", HolidayAchiever.class);
        assertNoRecords(achiever);
        // The status line fills separately from the list, so it is awaited on its own before being
        // compared.
        waitFor(() -> text(achiever, R.id.flight_date_text).length() > 0);
        assertEquals("Not a holiday achiever yet", text(achiever, R.id.flight_date_text));
        assertEquals(View.GONE, achiever.findViewById(R.id.flight_date_choose).getVisibility());
    }

    @Test
    public void offlineTheScreenSaysSoAndRetryLoadsOnceOnline() {
        DashboardActivity home = login("NEB1001");
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network info is cleared before the screen opens, so it shows
        // error_msg_network and hides the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StarClubIncome income = entry(home, "Star club income", StarClubIncome.class);
        assertEquals(income.getString(R.string.error_msg_network), text(income, R.id.txtErrorTitle));
        assertEquals(View.GONE, income.findViewById(R.id.member_list).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Connectivity is restored, then a CONNECTIVITY_ACTION broadcast is delivered by calling
        // onReceive on a new NetworkChangeReceiver directly. Both happen before Retry is tapped.
        new NetworkChangeReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        income.findViewById(R.id.txtRetry).performClick();
        // Retry reloads in the same activity: the list becomes visible, the empty view is hidden,
        // and it holds the same two payouts as the online test.
        waitFor(() -> ((ListView) income.findViewById(R.id.member_list)).getAdapter() != null);
        assertEquals(View.GONE, income.findViewById(R.id.llEmpty).getVisibility());
        assertTrue(income.findViewById(R.id.member_list).getVisibility() == View.VISIBLE);
        assertEquals(2, count(income));
    }
}
