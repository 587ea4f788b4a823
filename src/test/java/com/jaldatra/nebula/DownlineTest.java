/*
 * Robolectric tests for the member-area screens. Each test logs a member in through the member
 * login form, builds the dashboard from the intent that form starts, taps a dashboard entry and
 * builds the screen that entry starts from its intent. Responses arrive asynchronously, so every
 * check is preceded by a waitFor on a visible sign of the load, such as an adapter appearing, a
 * row count or a filled text field. Rows are read by asking the list's adapter to bind them, and
 * dialogs are read through the latest dialog Robolectric recorded.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldatra.nebula.login.DownlineTree;
import com.jaldatra.nebula.login.MyNewJoinees;
import com.jaldatra.nebula.login.MyPurchases;
import com.jaldatra.nebula.login.MySales;
import com.jaldatra.nebula.login.PlacementTree;
import com.jaldatra.nebula.login.SponsorTree;
import com.jaldatra.nebula.login.VacationLegs;
import com.jaldatra.nebula.navigation.DashboardActivity;
import com.jaldatra.nebula.util.Session;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The member's downline trees, new joinees, legs, sales and purchases, from the member home, against
 * the stand-in's seed: NEB1001 heads eleven members, placed two by two under NEB1002 and NEB1003.
 */
public class DownlineTest extends ServerTest {

    /**
     * Fills the login form and waits for it to start the next activity. The password is built from
     * the id: the literal prefix followed by the id without its first three characters.
     */
    private static DashboardActivity login(String id) {
        MarketingActivity form = GuestActivityTest.open("Member login", MarketingActivity.class);
        ((EditText) form.findViewById(R.id.marketing_member_id)).setText(id);
        ((EditText) form.findViewById(R.id.marketing_password)).setText("neb@" + id.substring(3));
        form.findViewById(R.id.marketing_login).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent intent = shadowOf(form).getNextStartedActivity();
        // The dashboard is built from the form's own intent, so anything the login put in that
        // intent reaches it.
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    /** Logs NEB1001 in and taps the member home's entry `label`. */
    private static <T extends Activity> T open(String label, Class<T> screen) {
        DashboardActivity home = login("NEB1001");
        // The label's index in member_entries is used as the row position, so the label must match
        // an entry of that array exactly.
        int position = Arrays.asList(home.getResources().getStringArray(R.array.member_entries)).indexOf(label);
        ((ListView) home.findViewById(R.id.dashboard_entries)).performItemClick(null, position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks that the tap started the expected screen before building it, so a wrong label
        // fails here rather than as a confusing view lookup later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The three text overloads differ only in where the id is looked up: in a row, in an activity
     * or in a dialog.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The list's row at position, bound without laying the list out (which could page it on). */
    private static View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter create a fresh row on each call, so
        // rows fetched earlier are not overwritten by later ones.
        return list.getAdapter().getView(position, null, list);
    }

    private static int count(ListView list) {
        // Returns -1 rather than 0 while no adapter is set, so a wait for an empty list cannot
        // pass before any data has arrived.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static ListView firstPage(DownlineTree tree) {
        ListView list = tree.findViewById(R.id.tree_list);
        // A first page holds ten rows, so this waits for the whole first page rather than the
        // first row.
        waitFor(() -> count(list) == 10);
        return list;
    }

    @Test
    public void placementTreeShowsTheMemberThenTheDownlineAndAMembersDetails() {
        PlacementTree tree = open("Placement tree", PlacementTree.class);
        ListView list = firstPage(tree);
        // The detail pane fills separately from the list, and before any row is chosen it shows
        // the logged-in member at level 0.
        waitFor(() -> text(tree, R.id.tree_detail_member).length() > 0);
        assertEquals("NEB1001 Suresh Patel", text(tree, R.id.tree_detail_member));
        assertEquals("Executive", text(tree, R.id.tree_detail_rank));
        assertEquals("Level 0, leg 0", text(tree, R.id.tree_detail_level));

        View first = row(list, 0);
        assertEquals("1", text(first, R.id.leg_placement1));
        assertEquals("NEB1002", text(first, R.id.member_id_placement1));
        assertEquals("Kavita Joshi", text(first, R.id.member_name_placement1));
        assertEquals("Associate", text(first, R.id.rank_placement1));
        assertEquals("NEB1003", text(row(list, 1), R.id.member_id_placement1));

        // The info button of the third row opens a dialog with that member's level, contact,
        // joining date and volumes. The next line rebinds the row to confirm it is NEB1004.
        row(list, 2).findViewById(R.id.more_info_placement_).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("NEB1004", text(row(list, 2), R.id.member_id_placement1));
        assertEquals("2", text(info, R.id.level_1));
        assertEquals("9849000004", text(info, R.id.mobile_downline_1));
        assertEquals("20-06-2020", text(info, R.id.joiningdate_downline_1));
        assertEquals("5000.0", text(info, R.id.gbv_downline_1));
        assertEquals("42.0", text(info, R.id.bv_downnline_1));

        // Clicking a row loads that member's details into the pane, and the wait keys on NEB1005
        // so the earlier NEB1001 text cannot satisfy it.
        list.performItemClick(row(list, 3), 3, 3);
        waitFor(() -> text(tree, R.id.tree_detail_member).startsWith("NEB1005"));
        assertEquals("NEB1005 Imran Khan", text(tree, R.id.tree_detail_member));
        assertEquals("Level 2, leg 1", text(tree, R.id.tree_detail_level));
        assertEquals("9820000005, imran.khan@example.com", text(tree, R.id.tree_detail_contact));
        assertEquals("Joined 11-02-2021, GBV 1700.0, BV 10.0%", text(tree, R.id.tree_detail_volume));
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheListAndAShortPageIsTheLast() {
        ListView list = firstPage(open("Placement tree", PlacementTree.class));
        // the screen shows a few rows: no page loads before its end is reached
        for (int i = 0; i < 5; i++) {
            waitFor(() -> true);
        }
        assertEquals(10, count(list));
        // Selecting the tenth row reaches the end of the list and asks for the next page. With
        // eleven downline members, that page holds one row.
        list.setSelection(9);
        waitFor(() -> count(list) == 11);
        assertEquals("NEB1010", text(row(list, 10), R.id.member_id_placement1));

        // Reaching the end of the one-row page must load nothing more, because a page shorter than
        // ten is the last. The set then checks that the eleven rows hold eleven distinct ids.
        list.setSelection(10);
        for (int i = 0; i < 5; i++) {
            waitFor(() -> true);
        }
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < count(list); i++) {
            ids.add(text(row(list, i), R.id.member_id_placement1));
        }
        assertEquals(11, ids.size());
        assertEquals(11, count(list));
    }

    @Test
    public void typingNarrowsTheLoadedRowsAndTheSearchKeyAsksTheWholeTree() {
        PlacementTree tree = open("Placement tree", PlacementTree.class);
        ListView list = firstPage(tree);
        EditText search = tree.findViewById(R.id.tree_search);
        // Neha Gupta is on the second page, not loaded yet
        search.setText("gupta");
        // Typing filters only rows already loaded. NEB1010 is the eleventh member and is not
        // loaded yet, so "gupta" leaves no rows.
        waitFor(() -> count(list) == 0);
        // The search key queries the whole tree, which finds the one matching member on the
        // unloaded page.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 1);
        assertEquals("NEB1010", text(row(list, 0), R.id.member_id_placement1));
        assertEquals("Neha Gupta", text(row(list, 0), R.id.member_name_placement1));

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search reloads the tree, and at least ten is required because a later page may
        // also be present.
        waitFor(() -> count(list) >= 10);
        // Matching ignores case: "KAV" finds Kavita Joshi among the reloaded rows.
        search.setText("KAV");
        waitFor(() -> count(list) == 1);
        assertEquals("NEB1002", text(row(list, 0), R.id.member_id_placement1));
    }

    @Test
    public void sponsorTreeListsTheLegsTheMemberSponsored() {
        SponsorTree tree = open("Sponsor tree", SponsorTree.class);
        ListView list = firstPage(tree);
        // The sponsor tree orders and numbers legs differently from the placement tree. Its third
        // row is NEB1007 on leg 3.
        View third = row(list, 2);
        assertEquals("NEB1007", text(third, R.id.member_id_placement1));
        assertEquals("3", text(third, R.id.leg_placement1));
        list.performItemClick(row(list, 6), 6, 6);
        waitFor(() -> text(tree, R.id.tree_detail_member).startsWith("NEB1010"));
        assertEquals("Level 2, leg 3", text(tree, R.id.tree_detail_level));
        list.setSelection(9);
        // Paging works as in the placement tree: the eleventh sponsored member, NEB1009, arrives
        // with the second page.
        waitFor(() -> count(list) == 11);
        assertEquals("NEB1009", text(row(list, 10), R.id.member_id_placement1));
    }

    @Test
    public void treeWithoutTheMembersTokenIsRefused() {
        DashboardActivity home = login("NEB1001");
        // Replacing the stored access token after login makes the tree request fail. The failure
        // is reported as the internal-server-error toast.
        new Session(home).setAccessToken("stale");
        int position = Arrays.asList(home.getResources().getStringArray(R.array.member_entries)).indexOf("Sponsor tree");
        ((ListView) home.findViewById(R.id.dashboard_entries)).performItemClick(null, position, position);
        Robolectric.buildActivity(SponsorTree.class, shadowOf(home).getNextStartedActivity()).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.error_internal_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newJoineesAreTheTenLatestJoinsLatestFirst() {
        MyNewJoinees joinees = open("New joinees", MyNewJoinees.class);
        ListView list = joinees.findViewById(R.id.content_list);
        // The new joinees list is not paged, so waiting for its adapter is enough before counting
        // ten rows.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(10, count(list));
        View first = row(list, 0);
        assertEquals("NEB1012 Sneha Kulkarni", text(first, R.id.list_item_name_id));
        assertEquals("08-02-2024", text(first, R.id.list_item_joining_date));
        assertEquals("Bengaluru, Karnataka", text(first, R.id.list_item_place));
        assertEquals("NEB1003 Vikram Singh", text(row(list, 9), R.id.list_item_name_id));
    }

    @Test
    public void mainAndWeakerLegsWithTheirMembersSales() {
        VacationLegs legs = open("Main and weaker legs", VacationLegs.class);
        waitFor(() -> text(legs, R.id.main_leg).length() > 0);
        // The main leg is the one with more holiday sales, three against zero.
        assertEquals("NEB1002 Kavita Joshi: 3 holiday sales", text(legs, R.id.main_leg));
        assertEquals("NEB1003 Vikram Singh: 0 holiday sales", text(legs, R.id.weaker_leg));

        legs.findViewById(R.id.main_leg).performClick();
        // Clicking a leg with sales opens its member list at once, with the empty-state message
        // hidden because rows exist.
        assertEquals("Leg Kavita Joshi", text(ShadowDialog.getLatestDialog(), R.id.leg_members_title));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.leg_members_message).getVisibility());
        ListView members = ShadowDialog.getLatestDialog().findViewById(R.id.leg_members_list);
        assertEquals(3, count(members));
        View first = row(members, 0);
        assertEquals("NEB1002", text(first, R.id.ibo_id1));
        assertEquals("Kavita Joshi", text(first, R.id.ibo_name1));
        assertEquals("TH24012", text(first, R.id.booking_id1));

        legs.findViewById(R.id.weaker_leg).performClick();
        // A leg with no sales opens the no-records dialog instead of a member list.
        assertEquals(legs.getString(R.string.error_no_records), text(ShadowDialog.getLatestDialog(), R.id.txtErrorTitle));
        // The previous dialog already shows the same no-records text, so the wait compares dialog
        // identity to be sure the other-legs tap opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        legs.findViewById(R.id.other_legs).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals(legs.getString(R.string.error_no_records), text(ShadowDialog.getLatestDialog(), R.id.txtErrorTitle));
    }

    /** Chooses the project named in the sales screen's spinner and returns the list once it is filled. */
    private static ListView project(MySales sales, String name) {
        Spinner projects = sales.findViewById(R.id.sales_project);
        waitFor(() -> projects.getAdapter() != null);
        int position = 0;
        // Linear search by item text, so the name must be one of the spinner's items exactly.
        while (!projects.getAdapter().getItem(position).equals(name)) {
            position++;
        }
        ListView list = sales.findViewById(R.id.sales_list);
        // Clearing the adapter first makes the wait below see the list for the new project, not
        // the one left by the previous selection.
        list.setAdapter(null);
        AdapterView.OnItemSelectedListener listener = projects.getOnItemSelectedListener();
        // Calling the listener directly runs the selection even when this position is already
        // selected, which a Spinner would not report as a change.
        listener.onItemSelected(projects, null, position, position);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void mySalesPerProjectWithTheirCustomerSaleAndPayments() {
        MySales sales = open("My sales", MySales.class);
        ListView list = project(sales, "Aavaas, Hyderabad");
        // Two Hyderabad sales, the latest first.
        assertEquals(2, count(list));
        View latest = row(list, 0);
        assertEquals("Meena Reddy", text(latest, R.id.cust_name_1));
        assertEquals("C-002", text(latest, R.id.apartment_1));

        latest.findViewById(R.id.cust_info_1).performClick();
        assertEquals("9949056789", text(ShadowDialog.getLatestDialog(), R.id.mobile_1));
        View older = row(list, 1);
        older.findViewById(R.id.cust_name_1).performClick();
        Dialog sale = ShadowDialog.getLatestDialog();
        assertEquals("5001", text(sale, R.id.saleid_1));
        assertEquals("12-01-2024", text(sale, R.id.purchasedate_1));
        // Only the digits are compared, so currency signs and grouping separators in the amounts
        // do not matter.
        assertEquals("2500000", text(sale, R.id.investment_1).replaceAll("[^0-9]", ""));
        assertEquals("250000", text(sale, R.id.receipt_1).replaceAll("[^0-9]", ""));
        assertEquals("75000", text(sale, R.id.monthlyinstallment_1).replaceAll("[^0-9]", ""));
        assertEquals("12-04-2024", text(sale, R.id.nextinstallmentdate_1));

        // The payments list holds the token payment and then the instalments. The last instalment
        // is still due and carries a BV of 0.
        older.findViewById(R.id.sale_info_1).performClick();
        ListView payments = ShadowDialog.getLatestDialog().findViewById(R.id.listview_sales_telecallerlist);
        assertEquals(4, count(payments));
        assertEquals("Token", text(row(payments, 0), R.id.installment_number1));
        View due = row(payments, 3);
        assertEquals("EMI 3", text(due, R.id.installment_number1));
        assertEquals("Due", text(due, R.id.emi_status1));
        assertEquals("0", text(due, R.id.bv11));

        ListView suites = project(sales, "Hawthorn Suites, Dwarka");
        assertEquals(1, count(suites));
        View suite = row(suites, 0);
        // A Hawthorn Suites sale has no apartment number and no monthly instalment, so both views
        // are hidden.
        assertEquals(View.GONE, suite.findViewById(R.id.apartment_1).getVisibility());
        suite.findViewById(R.id.cust_name_1).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.monthly_inst_layout).getVisibility());

        ListView none = project(sales, "Aavaas, Chennai");
        assertEquals(0, count(none));
        // A project with no sales yields an empty list and the no-records dialog.
        assertEquals(sales.getString(R.string.error_no_records), text(ShadowDialog.getLatestDialog(), R.id.txtErrorTitle));
    }

    @Test
    public void myPurchasesPerProject() {
        MyPurchases purchases = open("My purchases", MyPurchases.class);
        // project takes a MySales, so the purchases screen is passed as one and is driven through
        // the same spinner and list ids.
        ListView list = project(purchases, "Aavaas, Chennai");
        assertEquals(1, count(list));
        assertEquals("B-105", text(row(list, 0), R.id.apartment_1));
        // Hyderabad has sales made by this member but no purchases of their own.
        assertTrue(count(project(purchases, "Aavaas, Hyderabad")) == 0);
    }
}
