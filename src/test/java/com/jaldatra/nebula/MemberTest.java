/*
 * Drives the member screens end to end under Robolectric. Each test logs in through the launcher's
 * form, taps an entry on the member home, and checks what the screen shows once the server's
 * replies arrive. The helpers run in one order: submit fills the form and taps it, login waits for
 * the dashboard intent, entry clicks a home row by its label, and next takes the pending intent
 * and builds the screen it names. The server fixture and waitFor come from the ServerTest base,
 * and waitFor holds the test until its condition is true.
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
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldatra.nebula.login.DownlineStatus;
import com.jaldatra.nebula.login.IncomeDashboard;
import com.jaldatra.nebula.login.MyIncome;
import com.jaldatra.nebula.login.ProductListAavaas;
import com.jaldatra.nebula.login.PromotionDetailsDashboard;
import com.jaldatra.nebula.login.RankAndVolumes;
import com.jaldatra.nebula.login.VacationBooster;
import com.jaldatra.nebula.login.VacationStatistics;
import com.jaldatra.nebula.navigation.DashboardActivity;
import com.jaldatra.nebula.util.Session;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The member's jobs, from the launcher's "Member login" on, against the stand-in server's seed
 * (NEB1001 heads a downline of eleven).
 */
public class MemberTest extends ServerTest {

    /** Fills the login form opened from the launcher and taps Login. */
    private static MarketingActivity submit(String id, String password) {
        // The form is opened fresh through the launcher on every call, so each attempt starts from
        // empty fields in its own activity.
        MarketingActivity form = GuestActivityTest.open("Member login", MarketingActivity.class);
        ((EditText) form.findViewById(R.id.marketing_member_id)).setText(id);
        ((EditText) form.findViewById(R.id.marketing_password)).setText(password);
        // Tapping Login only starts the request. Its outcome (a field error, a toast or the
        // dashboard intent) appears later, so callers wait for it themselves.
        form.findViewById(R.id.marketing_login).performClick();
        return form;
    }

    private static DashboardActivity login(String id) {
        // The password is derived from the id: a fixed prefix plus the id without its first three
        // characters (for NEB1001 the suffix is 1001). Only members whose seeded password follows
        // that pattern can log in this way.
        MarketingActivity form = submit(id, "neb@" + id.substring(3));
        // Uses peek rather than get, so the intent stays queued for next to take and check.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return next(form, DashboardActivity.class);
    }

    /** Starts the screen that `from` asked for, checking it is `screen`. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue. A second call returns the
        // following start, or null when none is pending.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap led to another screen, before the wrong class is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs the activity's create, start and resume steps with the same intent, so extras
        // set by the previous screen reach the new one.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the member home's entry `label`. */
    private static <T extends Activity> T entry(DashboardActivity home, String label, Class<T> screen) {
        // Finds the row by its text in the member_entries array, so reordering the array does not
        // break the tests. A label missing from the array gives position -1.
        int position = Arrays.asList(home.getResources().getStringArray(R.array.member_entries)).indexOf(label);
        ListView entries = home.findViewById(R.id.dashboard_entries);
        // No row view is passed. The list's item-click listener gets only the position, which is
        // also passed as the id.
        entries.performItemClick(null, position, position);
        return next(home, screen);
    }

    /**
     * Both text overloads cast to TextView, so they throw if the id names another kind of view.
     * They return the text exactly as shown.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records the resource a drawable was created from. This lets tests compare an
     * image against R.drawable constants instead of pixels.
     */
    private static int drawable(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Lays the list out and returns its row at position. */
    private static View row(ListView list, int position) {
        // A ListView that has not been laid out has no children. Measuring it at 480 by 4000
        // pixels, tall enough for the short lists here, makes it create the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // getChildAt counts from the first visible row, which is position 0 because the list is
        // never scrolled.
        return list.getChildAt(position);
    }

    /**
     * Checks both sides of login: the session the app saved, and that the server accepts the
     * stored token as this member's.
     */
    @Test
    public void memberLogsInAndReachesTheMemberHome() {
        DashboardActivity home = login("NEB1001");
        Session session = new Session(home);
        assertTrue(session.isLogin());
        assertEquals("NEB1001", session.getLoginID());
        // The server decodes the token it issued under the IBO scheme, and the token must name the
        // same member.
        assertEquals("NEB1001", server.tokens().subject("IBO", session.getAccessToken()));
        ListView entries = home.findViewById(R.id.dashboard_entries);
        // The home must list one row for each member_entries string.
        assertEquals(home.getResources().getStringArray(R.array.member_entries).length, entries.getAdapter().getCount());
    }

    /**
     * An empty id is stopped on the form itself. A wrong password and a customer's login are sent
     * to the server and refused, and both leave the user logged out.
     */
    @Test
    public void loginRefusesAnEmptyIdAWrongPasswordAndACustomer() {
        MarketingActivity form = submit("", "neb@1001");
        assertNotNull(((EditText) form.findViewById(R.id.marketing_member_id)).getError());

        for (String[] credentials : new String[][] {{"NEB1001", "wrong"}, {"priya.nair", "priya@123"}}) {
            // Clears earlier toasts so the wait below sees only this attempt's message.
            ShadowToast.reset();
            MarketingActivity refused = submit(credentials[0], credentials[1]);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(refused.getString(R.string.login_refused), ShadowToast.getTextOfLatestToast());
            // No screen was started and the session stays logged out.
            assertNull(shadowOf(refused).getNextStartedActivity());
            assertFalse(new Session(refused).isLogin());
        }
    }

    /**
     * Home returns through the launcher with CLEAR_TOP, and the launcher sends a logged-in member
     * straight on to the dashboard. Logout asks for confirmation before it takes effect.
     */
    @Test
    public void menuGoesHomeAndLogsOutToTheLoginForm() {
        MyIncome income = entry(login("NEB1001"), "My income", MyIncome.class);
        shadowOf(income).clickMenuItem(R.id.home);
        Intent home = shadowOf(income).getNextStartedActivity();
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MarketingActivity marketing = Robolectric.buildActivity(MarketingActivity.class, home).setup().get();
        // Given a logged-in session, the launcher must start the dashboard at once.
        next(marketing, DashboardActivity.class);

        shadowOf(income).clickMenuItem(R.id.logout);
        // Logout happens only after the positive button of the confirmation dialog is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button queued on the main thread, so the session and the intent are in
        // place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new Session(income).isLogin());
        MarketingActivity form = next(income, MarketingActivity.class);
        // After logout the launcher stays on screen and shows the id field instead of moving on.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(form.findViewById(R.id.marketing_member_id).isShown());
    }

    /**
     * NEB1001's income lies between the 1L and 5L tiers. Its current badge is pearl, its next
     * badge is coral, and the bar shows 30.
     */
    @Test
    public void myIncomeShowsTheTotalLastPayoutAndBadge() {
        MyIncome income = entry(login("NEB1001"), "My income", MyIncome.class);
        waitFor(() -> text(income, R.id.my_income).length() > 0);
        // Non-digits are stripped so that currency signs and grouping marks do not matter. Only
        // the amount is compared.
        assertEquals("150000", text(income, R.id.my_income).replaceAll("[^0-9]", ""));
        assertEquals("50000", text(income, R.id.last_payout_amount).replaceAll("[^0-9]", ""));
        assertEquals("30-04-2024", text(income, R.id.last_payout_date_text));
        assertEquals("1L", text(income, R.id.income_start));
        assertEquals("5L", text(income, R.id.income_end));
        assertEquals(30, ((ProgressBar) income.findViewById(R.id.income_progressbar)).getProgress());
        assertEquals(R.drawable.badge_pearl, drawable(income.findViewById(R.id.my_income_badge)));
        assertEquals(R.drawable.badge_coral, drawable(income.findViewById(R.id.upcoming_badge)));

        income.findViewById(R.id.info_badge).performClick();
        ListView badges = ShadowDialog.getLatestDialog().findViewById(R.id.myincome_show_list);
        // The badge dialog has one row for each value in Config.incomeValues. Row 9 is the diamond
        // badge.
        assertEquals(Config.incomeValues.length, badges.getAdapter().getCount());
        assertEquals("Diamond badge", text(row(badges, 9), R.id.mysin));
    }

    /**
     * NEB1002 has not reached the first income tier, so no badge is shown and the bar shows 20.
     */
    @Test
    public void memberBelowTheFirstTierHasNoBadge() {
        MyIncome income = entry(login("NEB1002"), "My income", MyIncome.class);
        waitFor(() -> text(income, R.id.my_income).length() > 0);
        assertTrue(income.findViewById(R.id.no_current_badge).getVisibility() == View.VISIBLE);
        assertEquals(20, ((ProgressBar) income.findViewById(R.id.income_progressbar)).getProgress());
    }

    /**
     * Four payouts are listed, and the first row is the most recent one.
     */
    @Test
    public void payoutDetailsListTheIncomesNewestFirst() {
        MyIncome income = entry(login("NEB1001"), "My income", MyIncome.class);
        income.findViewById(R.id.payout_details).performClick();
        IncomeDashboard payouts = next(income, IncomeDashboard.class);
        ListView list = payouts.findViewById(R.id.listview_income);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Generation income", text(first, R.id.income_name));
        assertEquals("30-04-2024", text(first, R.id.income_date));
    }

    /**
     * Replaces the stored token with a value the server does not accept. The payout screen then
     * shows the service-unavailable panel instead of rows.
     */
    @Test
    public void payoutDetailsNeedTheMembersToken() {
        MyIncome income = entry(login("NEB1001"), "My income", MyIncome.class);
        new Session(income).setAccessToken("stale");
        income.findViewById(R.id.payout_details).performClick();
        IncomeDashboard payouts = next(income, IncomeDashboard.class);
        waitFor(() -> payouts.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(payouts.getString(R.string.error_service_unavailable), text(payouts, R.id.txtErrorTitle));
    }

    /**
     * Reads the rank screen once its values load: the current and next rank images, the BV
     * figures, and the name and progress of each leg.
     */
    @Test
    public void rankAndVolumesShowRanksLegsAndBV() {
        RankAndVolumes ranks = entry(login("NEB1001"), "Rank and volumes", RankAndVolumes.class);
        waitFor(() -> text(ranks, R.id.totaldvvalue).length() > 0);
        assertEquals(R.drawable.rank_executive, drawable(ranks.findViewById(R.id.currentrankname)));
        assertEquals(R.drawable.rank_senior_executive, drawable(ranks.findViewById(R.id.nexteligiblerankname)));
        assertEquals("70%", text(ranks, R.id.currentbvvalue));
        assertEquals("(22700)", text(ranks, R.id.total_bv_value));
        assertEquals("17700", text(ranks, R.id.totalnvvalue));
        assertEquals("7500", text(ranks, R.id.totaldvvalue));
        assertEquals(R.drawable.right, drawable(ranks.findViewById(R.id.minpnvshow)));
        assertEquals("NEB1002 Kavita Joshi", text(ranks, R.id.tv_leg1));
        assertEquals(51, ((ProgressBar) ranks.findViewById(R.id.leg1)).getProgress());
        assertEquals("NEB1007 Arun Kumar", text(ranks, R.id.tv_leg3));

        ranks.findViewById(R.id.currentrankname).performClick();
        // Tapping the rank image shows the rank's name in a toast.
        assertEquals("Executive", ShadowToast.getTextOfLatestToast());

        ranks.findViewById(R.id.bvlinearlayout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView bv = popup.findViewById(R.id.list_bv_popup);
        // The BV popup loads its own three rows, so the test waits for those rows and for the
        // header figure separately.
        waitFor(() -> bv.getAdapter() != null && bv.getAdapter().getCount() == 3);
        waitFor(() -> ((TextView) popup.findViewById(R.id.my_bv_1)).getText().length() > 0);
        assertEquals("2000", ((TextView) popup.findViewById(R.id.my_bv_1)).getText().toString());
        assertEquals("11700", text(row(bv, 0), R.id.bv_gbv1));
    }

    /**
     * One screen class serves both lists, and the panel that was tapped decides which list
     * appears.
     */
    @Test
    public void downlineByLevelAndTheLastTenJoinings() {
        RankAndVolumes ranks = entry(login("NEB1001"), "Rank and volumes", RankAndVolumes.class);
        ranks.findViewById(R.id.downlinelinearlayout).performClick();
        DownlineStatus levels = next(ranks, DownlineStatus.class);
        ListView byLevel = levels.findViewById(R.id.list_downline);
        waitFor(() -> byLevel.getAdapter() != null);
        // There are three levels; the second has four members, three of them active.
        assertEquals(3, byLevel.getAdapter().getCount());
        View second = row(byLevel, 1);
        assertEquals("2", text(second, R.id.downline_level));
        assertEquals("4", text(second, R.id.downline_total));
        assertEquals("3", text(second, R.id.downline_active));

        ranks.findViewById(R.id.lastjoininglinearlayout).performClick();
        DownlineStatus joinings = next(ranks, DownlineStatus.class);
        ListView last = joinings.findViewById(R.id.list_joining);
        waitFor(() -> last.getAdapter() != null);
        // The joining list holds ten entries, although the seeded downline has eleven members.
        assertEquals(10, last.getAdapter().getCount());
        View first = row(last, 0);
        assertEquals("NEB1012 Sneha Kulkarni", text(first, R.id.joining_name_id));
        assertEquals("08-02-2024", text(first, R.id.joining_date));
        assertEquals("Bengaluru, Karnataka", text(first, R.id.joining_place));
    }

    /**
     * NEB1001 qualifies and sees its bookings listed, while NEB1002 and NEB1003 each get the
     * not-eligible message.
     */
    @Test
    public void vacationBoosterNeedsTenPaidSales() {
        VacationBooster booster = entry(login("NEB1001"), "Vacation booster", VacationBooster.class);
        waitFor(() -> text(booster, R.id.eligible_text).length() > 0);
        assertEquals(booster.getString(R.string.eligible_for_booster), text(booster, R.id.eligible_text));
        View first = row(booster.findViewById(R.id.listview_vacation_booster), 0);
        assertEquals("TH24001", text(first, R.id.vacation_booking_id));
        assertEquals("15-03-2024", text(first, R.id.vacation_trip_details));
        // Tapping a trip's details opens a dialog that shows the receipt date.
        first.findViewById(R.id.vacation_trip_details).performClick();
        assertEquals("08-01-2024", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vacation_booster_receipt_date1)).getText().toString());

        for (String member : new String[] {"NEB1002", "NEB1003"}) {
            // Logs the previous member out so that the next login starts from a fresh session.
            new Session(booster).clear();
            VacationBooster other = entry(login(member), "Vacation booster", VacationBooster.class);
            waitFor(() -> text(other, R.id.eligible_text).length() > 0);
            assertEquals(other.getString(R.string.not_eligible_for_booster), text(other, R.id.eligible_text));
        }
    }

    @Test
    public void vacationStatisticsCountPaidSalesByMonth() {
        VacationStatistics statistics = entry(login("NEB1001"), "Vacation statistics", VacationStatistics.class);
        RecyclerView months = statistics.findViewById(R.id.recyclerview_statistics);
        // Four months of paid sales are shown.
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 4);
        // With SALE_COUNT at 4, March's count of 4 matches the full bar of 100 asserted below.
        assertEquals(4, Config.SALE_COUNT);
        // A RecyclerView creates no view holders until it has been measured and laid out.
        months.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 480, 400);
        // Adapter position 2 is March.
        View march = months.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("March\n2024", text(march, R.id.month_year));
        assertEquals("4", text(march, R.id.vertical_progressbar_text));
        assertEquals(100, ((ProgressBar) march.findViewById(R.id.vertical_progressbar)).getProgress());
    }

    /**
     * The Aavaas screen opens a unit dialog right away. Picking a product and then a block lists
     * that block's flats, and the phase tabs below list the units of each phase.
     */
    @Test
    public void aavaasUnitsByProductBlockAndFlatWithThePhaseTabs() {
        ProductListAavaas aavaas = entry(login("NEB1001"), "Aavaas units", ProductListAavaas.class);
        Dialog units = ShadowDialog.getLatestDialog();
        Spinner product = units.findViewById(R.id.productaavass_name_selection);
        waitFor(() -> product.getAdapter() != null && product.getAdapter().getCount() == 4);
        // Each pick goes straight through the listener, so it triggers the next spinner's load.
        select(product, 1);
        Spinner block = units.findViewById(R.id.productaavass_name_option_selection);
        waitFor(() -> block.getAdapter() != null && block.getAdapter().getCount() == 3);
        select(block, 1);
        GridView flats = units.findViewById(R.id.listshowproductlist);
        waitFor(() -> flats.getAdapter() != null);
        assertEquals("4", ((TextView) units.findViewById(R.id.productaavass_name_total_units_show)).getText().toString());
        // getView builds the second grid cell directly, without laying the grid out.
        assertEquals("A-002", text(flats.getAdapter().getView(1, null, flats), R.id.showviewtextone));

        ViewPager pager = aavaas.findViewById(R.id.aavaas_viewpager);
        // There are four phase tabs, and the last one is titled Phase 3A.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Phase 3A", pager.getAdapter().getPageTitle(3).toString());
        View phaseOne = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListView phaseOneUnits = phaseOne.findViewById(R.id.aavaas_phase_list);
        waitFor(() -> phaseOneUnits.getAdapter() != null);
        assertEquals(2, phaseOneUnits.getAdapter().getCount());
        row(phaseOneUnits, 0).findViewById(R.id.product_name).performClick();
        // Tapping a phase unit's name opens a dialog that shows its value.
        assertEquals("2000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nv_dp)).getText().toString());
    }

    /**
     * Calls the spinner's listener with the position as the id and no row view, the way a user's
     * pick would reach it. The spinner's own selected position is left unchanged, and the call
     * throws if no listener is set.
     */
    private static void select(Spinner spinner, int position) {
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        listener.onItemSelected(spinner, null, position, position);
    }

    /**
     * The eligibility dialog shows the international block and hides the domestic one. The terms
     * link then opens a second dialog that is showing.
     */
    @Test
    public void promotionDetailsShowTheRunningPromotionsEligibility() {
        PromotionDetailsDashboard promotion = entry(login("NEB1001"), "Promotion details", PromotionDetailsDashboard.class);
        promotion.findViewById(R.id.promotion_details_eligable).performClick();
        Dialog eligibility = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, eligibility.findViewById(R.id.ln_lay_international).getVisibility());
        assertEquals(View.GONE, eligibility.findViewById(R.id.ln_lay_domestic).getVisibility());
        promotion.findViewById(R.id.promotion_details_terms_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != eligibility && ShadowDialog.getLatestDialog().isShowing());
    }
}
