/*
 * Drives the Dwarka holiday screens end to end in Robolectric. Each test opens DwarkActivity from
 * the intent that HolidaysTest.tapDestination(1) leaves behind, then acts through the drawer, the
 * package pager, the login form and the screens those start. Private helpers hide the shared
 * steps: start() checks and launches the activity last asked for, and drawer() fires a menu entry.
 * content() reads the fragment in the content frame, and card() or myTrips() wait until loaded
 * text has filled a view. Session checks build a fresh SessionVacationDwarka after each step, so
 * they test what was stored rather than what a screen shows.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity.DwarkActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity.DwarkaPackageDetailsActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity.ItineraryDetailsActivityDwark;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity.ShowFAQsDwarka;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.CustomerLoginDwarkaFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.DwarkaHomeFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment.MyTripsDwarka;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HolidayListActivity;
import com.jaldatra.nebula.gui.ShowFullScreenGallery;
import com.jaldatra.nebula.util.SessionVacationDwarka;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Dwarka section, from the launcher's "Holidays" second card, against the stand-in server:
 * the Gold and Silver packages, the customer's login, My Trips, support, gallery, documents,
 * terms and FAQs, log out.
 */
public class DwarkaTest extends ServerTest {

    // ---- jobs

    @Test
    public void browseTheAdsAndTheGoldAndSilverPager() {
        // card() blocks until the Gold page's title is non-empty, so the field checks below always
        // see a filled card.
        DwarkActivity dwarka = openDwarka();
        View gold = card(dwarka, 0);
        assertEquals("Dwarka Gold", text(gold, R.id.txtPackageTitle));
        assertEquals("2 Nights / 3 Days", text(gold, R.id.txtStayDay));
        assertEquals("Guided temple tours", text(gold, R.id.txtAmenityDesc3));
        assertEquals("Dwarka", text(gold, R.id.txtCityOne));

        SliderLayout slider = dwarka.findViewById(R.id.sliderShowcase);
        // The slider is read only after the home layout turns visible. idleFor then moves the main
        // looper's clock 900 ms ahead, so delayed posts due by then run before the first slide is
        // checked.
        waitFor(() -> dwarka.findViewById(R.id.ln_home_dwarka).getVisibility() == View.VISIBLE);
        idleFor(900);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals("Dwarka Gold: three days by the sea", slider.getCurrentSlider().getDescription());

        ViewPager pager = dwarka.findViewById(R.id.container_holidays);
        View left = dwarka.findViewById(R.id.img_left_arrow);
        View right = dwarka.findViewById(R.id.img_right_arrow);
        // On page 0 the left arrow starts hidden. One right click moves the pager to page 1, which
        // shows the left arrow and hides the right one.
        assertEquals(View.INVISIBLE, left.getVisibility());
        right.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        // Silver has two amenities (S25: the third is no longer read)
        View silver = card(dwarka, 1);
        assertEquals("Dwarka Silver", text(silver, R.id.txtPackageTitle));
        assertEquals("Breakfast and dinner", text(silver, R.id.txtAmenityDesc2));
        assertEquals("", text(silver, R.id.txtAmenityDesc3));
        left.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theAdsCycleOnlyWhileTheHomeIsShownAndAnAnswerAfterItClosesIsLeft() throws Exception {
        // The controller is kept, unlike in openDwarka(), so the test can pause, stop and later
        // resume the same activity.
        ActivityController<DwarkActivity> home = Robolectric.buildActivity(DwarkActivity.class,
                shadowOf(HolidaysTest.tapDestination(1)).getNextStartedActivity()).setup();
        SliderLayout slider = home.get().findViewById(R.id.sliderShowcase);
        waitFor(() -> home.get().findViewById(R.id.ln_home_dwarka).getVisibility() == View.VISIBLE);
        idleFor(900);
        // a slide stays 4 seconds
        home.pause().stop();
        // 4500 ms is longer than one 4000 ms slide, so if cycling went on while stopped the slider
        // would have left position 0. The sleep is real time; idle() then runs whatever the looper
        // has queued.
        Thread.sleep(4500);
        idle();
        assertEquals(0, slider.getCurrentPosition());
        home.start().resume();
        // After start and resume the cycle runs again, and the wait ends once it reaches slide 1.
        waitFor(() -> slider.getCurrentPosition() == 1);

        // Checks the second rule in the test's name through closeWhileHeld, passing the
        // advertisement banner path and a new Dwarka start intent.
        closeWhileHeld("/API/Holidays/AdvertisementBanner", DwarkActivity.class, shadowOf(HolidaysTest.tapDestination(1)).getNextStartedActivity());
    }

    @Test
    public void aPackageCardsDetailsAndItineraryDays() {
        DwarkActivity dwarka = openDwarka();
        card(dwarka, 0).findViewById(R.id.txtMoreDetails).performClick();
        // details() starts the activity the card click asked for and waits for its coordinator
        // layout to turn visible.
        DwarkaPackageDetailsActivity gold = details(dwarka);
        assertEquals("Dwarka Gold: the temple town and the coast", text(gold, R.id.txtPackageTitle));
        assertEquals(View.GONE, gold.findViewById(R.id.llTransfers).getVisibility());
        RecyclerView inclusions = gold.findViewById(R.id.recyclerViewOtherInclusions);
        // Inclusions show 2 rows until View More is clicked, then all 5.
        assertEquals(2, inclusions.getAdapter().getItemCount());
        gold.findViewById(R.id.txtViewMoreInclusions).performClick();
        assertEquals(5, inclusions.getAdapter().getItemCount());
        RecyclerView days = gold.findViewById(R.id.recyclerViewItinerary);
        // idle() lets the RecyclerView lay out its children before getChildAt(1) reads the second
        // day.
        idle();
        assertEquals("Bet Dwarka and Nageshwar", text(days.getChildAt(1), R.id.txtItineraryTitle));
        gold.findViewById(R.id.fabQueryContact).performClick();
        // The query button starts a dial intent whose data is a tel: URI for the package's contact
        // number.
        assertEquals("tel:+079 6621 2222", shadowOf(gold).getNextStartedActivity().getData().toString());
        HolidaysTest.assertAmenitiesDialog(gold.findViewById(R.id.txtMoreAmenities));

        gold.findViewById(R.id.txtViewCompleteItinerary).performClick();
        // start() confirms the complete-itinerary click asked for ItineraryDetailsActivityDwark
        // before building it.
        ItineraryDetailsActivityDwark itinerary = start(gold, ItineraryDetailsActivityDwark.class);
        ViewPager pager = itinerary.findViewById(R.id.container);
        assertEquals("Dwarka(Gold)", text(page(pager, 0), R.id.txtItineraryTitle));
        assertEquals("Day 1", text(page(pager, 0), R.id.txtDayTitle));
        // Forward moves the pager from index 0 to 1, and page() then reads that day's fragment.
        itinerary.findViewById(R.id.txtForwardDay).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Day 2", text(page(pager, 1), R.id.txtDayTitle));

        // the Silver card's details
        right(dwarka);
        card(dwarka, 1).findViewById(R.id.txtMoreDetails).performClick();
        // The Gold details intent was already taken by the earlier details() call, because
        // getNextStartedActivity removes what it returns; this call therefore picks up the Silver
        // intent.
        DwarkaPackageDetailsActivity silver = details(dwarka);
        assertEquals("Dwarka Silver: a weekend in the temple town", text(silver, R.id.txtPackageTitle));
        // Silver's sightseeing block is INVISIBLE, while Gold's transfers block above is GONE.
        assertEquals(View.INVISIBLE, silver.findViewById(R.id.llSightseeing).getVisibility());
    }

    @Test
    public void logInAsADwarkaCustomerOpensMyTrips() {
        DwarkActivity dwarka = openDwarka();
        // My Trips without a session shows the login fragment in the content frame, with Login as
        // the action bar title.
        drawer(dwarka, R.id.nav_my_trips);
        assertTrue(content(dwarka) instanceof CustomerLoginDwarkaFragment);
        assertEquals("Login", dwarka.getSupportActionBar().getTitle().toString());
        // The fragment switch is not immediate, so the test waits for MyTripsDwarka to replace the
        // login fragment before reading the session.
        login(dwarka, "kavita.shah", "kavita@123");
        waitFor(() -> content(dwarka) instanceof MyTripsDwarka);
        // A new SessionVacationDwarka reads the stored values, confirming that login saved the
        // flag, the full name and the booked package.
        SessionVacationDwarka session = new SessionVacationDwarka(dwarka);
        assertTrue(session.getCustomerLogin());
        assertEquals("Kavita Shah", session.getCustomerName());
        assertEquals("Dwarka Gold", session.getPackageName());
        NavigationView drawer = dwarka.findViewById(R.id.nav_views);
        assertTrue(drawer.getMenu().findItem(R.id.nav_my_trips).isChecked());
        // the drawer now offers Logout, and Home no longer asks to log in
        DwarkActivity again = Robolectric.buildActivity(DwarkActivity.class).setup().get();
        NavigationView againDrawer = again.findViewById(R.id.nav_views);
        assertEquals("Logout", againDrawer.getMenu().findItem(R.id.nav_login_logout).getTitle().toString());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() {
        DwarkActivity dwarka = openDwarka();
        drawer(dwarka, R.id.nav_login_logout);
        // An empty user name is flagged first. The password error appears only once a user name is
        // present.
        login(dwarka, "", "");
        assertEquals("Enter your user name", ((EditText) dwarka.findViewById(R.id.login_user_name)).getError().toString());
        login(dwarka, "kavita.shah", "");
        assertEquals("Enter your password", ((EditText) dwarka.findViewById(R.id.login_password)).getError().toString());
        // A wrong password gets a toast, not a field error. waitForToast clears that toast
        // afterwards, so the next wait for the same message needs a new toast.
        login(dwarka, "kavita.shah", "wrong");
        waitForToast("The user name or password is incorrect.");
        // a member's own password does not log in here either
        login(dwarka, "NEB1001", "neb@1001");
        waitForToast("The user name or password is incorrect.");
        // After both refusals the login fragment stays in place and the stored flag is still
        // false.
        assertTrue(content(dwarka) instanceof CustomerLoginDwarkaFragment);
        assertFalse(new SessionVacationDwarka(dwarka).getCustomerLogin());
    }

    @Test
    public void aCustomerWithoutABookingIsNotLoggedIn() {
        DwarkActivity dwarka = openDwarka();
        drawer(dwarka, R.id.nav_my_trips);
        // This login is refused with a toast, so the login fragment stays and the session flag
        // stays false.
        login(dwarka, "sunil.das", "sunil@123");
        waitForToast("No booking found");
        assertTrue(content(dwarka) instanceof CustomerLoginDwarkaFragment);
        assertFalse(new SessionVacationDwarka(dwarka).getCustomerLogin());
    }

    @Test
    public void myTripsShowsTheTravellerInclusionsAndItinerary() {
        // myTrips() returns only after the package text and the itinerary adapter are filled, so
        // every field below is ready to read.
        DwarkActivity dwarka = myTrips("kavita.shah", "kavita@123");
        View trip = content(dwarka).getView();
        assertEquals("Booking confirmed. Your arrival date is 31-12-2024", text(trip, R.id.booking_status));
        assertEquals("Kavita Shah", text(trip, R.id.txtTravelerName));
        assertEquals("31-12-2024", text(trip, R.id.txttraveldate));
        assertEquals("9001", text(trip, R.id.txtBookingId));
        assertEquals("Dwarka Gold", text(trip, R.id.txtHolidayPackage));
        assertEquals("14 Lake View Society, Satellite, Ahmedabad", text(trip, R.id.txtAddress));
        assertEquals("2 Nights / 3 Days", text(trip, R.id.duration));
        RecyclerView inclusions = trip.findViewById(R.id.recyclerViewOtherInclusions);
        // As on the details screen, inclusions are cut short, here to 3, until View More shows all
        // 5.
        assertEquals(3, inclusions.getAdapter().getItemCount());
        trip.findViewById(R.id.txtViewMoreInclusions).performClick();
        assertEquals(5, inclusions.getAdapter().getItemCount());

        RecyclerView days = trip.findViewById(R.id.recyclerViewItinerary);
        idle();
        assertEquals(3, days.getAdapter().getItemCount());
        // Clicking the third day's row opens the itinerary pager already on index 2, not on the
        // first day.
        days.getChildAt(2).findViewById(R.id.llItinerary).performClick();
        ItineraryDetailsActivityDwark itinerary = start(dwarka, ItineraryDetailsActivityDwark.class);
        ViewPager pager = itinerary.findViewById(R.id.container);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Day 3", text(page(pager, 2), R.id.txtDayTitle));
    }

    @Test
    public void anUnpaidBookingWithoutDateOrAddressHidesThoseRows() {
        View trip = content(myTrips("vikram.patel", "vikram@123")).getView();
        assertEquals("Booking received. Your payment is pending.", text(trip, R.id.booking_status));
        assertEquals("Dwarka Silver", text(trip, R.id.package_day));
        // Both rows are GONE for this booking, while the booking id row still shows.
        assertEquals(View.GONE, trip.findViewById(R.id.lltraveldate).getVisibility());
        assertEquals(View.GONE, trip.findViewById(R.id.llAddress).getVisibility());
        assertEquals("9002", text(trip, R.id.txtBookingId));
    }

    @Test
    public void openingDwarkaLoggedInRefreshesTheCustomer() {
        // The session is filled before the activity exists: the login flag, a short name, and a
        // token the test server issues for a customer. Opening Dwarka must therefore use that
        // token to fetch the customer.
        SessionVacationDwarka session = new SessionVacationDwarka(RuntimeEnvironment.getApplication());
        session.setCustomerLogin(true);
        session.setCustomerName("Kavita");
        session.setAccessTokenHoliday(server.tokens().issue("Customer", "kavita.shah"));
        openDwarka();
        // Waiting on the package name marks the end of the refresh. By then the short name has
        // been replaced by the full one, and the booking's sale id is stored.
        waitFor(() -> "Dwarka Gold".equals(session.getPackageName()));
        assertEquals("Kavita Shah", session.getCustomerName());
        assertEquals(9001, (int) session.getCustomerDetails().getProductSaleID());
    }

    @Test
    public void supportShowsBothDesksToDialAndMail() {
        DwarkActivity dwarka = openDwarka();
        drawer(dwarka, R.id.nav_support);
        // With no customer logged in, the support page greets the guest.
        assertEquals("Hi Guest", text(dwarka.findViewById(R.id.frameLayoutContent), R.id.customer_name_support));
        dwarka.findViewById(R.id.contact_us_support).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // The contact dialog shows both desks' blocks and hides the State row.
        assertEquals(View.VISIBLE, contact.findViewById(R.id.hay_vacation_show).getVisibility());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.ahmedabad_vacation_show).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.State).getVisibility());
        // Each contact view starts an intent: a dial intent for the phone and toll-free numbers,
        // and a chooser wrapping a mail intent whose first recipient is the desk's mail address.
        contact.findViewById(R.id.phone_contact_two).performClick();
        assertEquals("tel:+91 00 0000 0002", shadowOf(dwarka).getNextStartedActivity().getData().toString());
        contact.findViewById(R.id.toll_contact_ahmedabad).performClick();
        assertEquals("tel:1800 000 0000", shadowOf(dwarka).getNextStartedActivity().getData().toString());
        contact.findViewById(R.id.email_contact_ahmedabad).performClick();
        Intent mail = shadowOf(dwarka).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@travel-desk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void faqCategoriesAndAnAnswer() {
        DwarkActivity dwarka = openDwarka();
        drawer(dwarka, R.id.nav_terms_and_condition);
        ListView categories = dwarka.findViewById(R.id.listViewFaqCategories);
        // The categories load after the drawer switch, so the test waits until the list has an
        // adapter.
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("Booking and payment", text(categories.getAdapter().getView(0, null, categories), R.id.faqs_list_item));
        // Clicking category 1 starts ShowFAQsDwarka titled with that category; clicking its first
        // question opens the answer in a dialog.
        categories.performItemClick(null, 1, 1);
        ShowFAQsDwarka faqs = start(dwarka, ShowFAQsDwarka.class);
        assertEquals("During the stay", ((TextView) faqs.getSupportActionBar().getCustomView()).getText().toString());
        ListView questions = faqs.findViewById(R.id.listview_faq);
        assertEquals(3, questions.getAdapter().getCount());
        assertEquals("Are meals included?", text(questions.getAdapter().getView(0, null, questions), R.id.list_item_faq_questions));
        questions.performItemClick(null, 0, 0);
        TextView answer = ShadowDialog.getLatestDialog().findViewById(R.id.faq_ans);
        // trim() drops whitespace around the answer text before comparing.
        assertEquals("Gold includes all meals; Silver includes breakfast and dinner.", answer.getText().toString().trim());
    }

    @Test
    public void termsAndConditions() {
        DwarkActivity dwarka = openDwarka();
        drawer(dwarka, R.id.nav_terms_and_condition);
        assertEquals("Terms and Conditions", dwarka.getSupportActionBar().getTitle().toString());
        ListView terms = dwarka.findViewById(R.id.listViewTerms);
        waitFor(() -> terms.getAdapter() != null);
        // There are four terms. Row 1 is built through the adapter's getView, so it needs no
        // layout pass.
        assertEquals(4, terms.getAdapter().getCount());
        assertEquals("The arrival date is confirmed only after the full package amount is paid.",
                text(terms.getAdapter().getView(1, null, terms), R.id.terms_list_item));
    }

    @Test
    public void galleryShowsTheCaptionedPhotos() {
        DwarkActivity dwarka = openDwarka();
        drawer(dwarka, R.id.nav_gallery);
        GridView grid = dwarka.findViewById(R.id.gridViewGallery);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());
        // getView(2, ...) builds the third tile directly. Clicking its image starts
        // ShowFullScreenGallery with id 2, the tile's position, and the whole list of 4 images.
        View first = grid.getAdapter().getView(2, null, grid);
        assertEquals("Shivrajpur beach", text(first, R.id.showdetails));
        first.findViewById(R.id.gallery).performClick();
        Intent full = shadowOf(dwarka).getNextStartedActivity();
        assertEquals(ShowFullScreenGallery.class.getName(), full.getComponent().getClassName());
        assertEquals(2, full.getIntExtra("id", -1));
        assertEquals(4, ((ArrayList<?>) full.getSerializableExtra("image_list")).size());
    }

    @Test
    public void documentsListAndDownload() {
        DwarkActivity dwarka = openDwarka();
        drawer(dwarka, R.id.nav_videos);
        // The nav_videos entry opens Documents in this activity, as the title check shows.
        assertEquals("Documents", dwarka.getSupportActionBar().getTitle().toString());
        ListView list = dwarka.findViewById(R.id.listViewDocuments);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Dwarka travel checklist", text(row, R.id.edoc_text));
        // Only the KB suffix of the size text is checked.
        assertTrue(text(row, R.id.edoc_size).endsWith(" KB"));
        list.performItemClick(null, 1, 1);
        DownloadManager manager = (DownloadManager) dwarka.getSystemService(Context.DOWNLOAD_SERVICE);
        // The newest request sits at index getRequestCount() - 1. Its URI points to the checklist
        // PDF, and its destination is the Download folder under the same file name.
        DownloadManager.Request request = shadowOf(manager).getRequest(shadowOf(manager).getRequestCount() - 1);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/Content/Holidays/Dwarka/Dwarka-Travel-Checklist.pdf"));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("Download/Dwarka-Travel-Checklist.pdf"));
        // The download is announced with a toast naming the document.
        assertEquals("Downloading Dwarka travel checklist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutReturnsTheDrawerToTheGuest() {
        // Logging in first gives the drawer a Logout entry to confirm.
        DwarkActivity dwarka = myTrips("kavita.shah", "kavita@123");
        View trip = content(dwarka).getView();
        drawer(dwarka, R.id.nav_login_logout);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Logout asks for confirmation. The positive button clears the flag, blanks the stored
        // name and shows the toast.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        SessionVacationDwarka session = new SessionVacationDwarka(dwarka);
        assertFalse(session.getCustomerLogin());
        assertEquals("", session.getCustomerName());
        assertEquals("Logout Successful", ShadowToast.getTextOfLatestToast());
        // Logout starts DwarkActivity again. The new one shows Login, and its My Trips entry leads
        // back to the login fragment.
        DwarkActivity again = start(dwarka, DwarkActivity.class);
        NavigationView drawer = again.findViewById(R.id.nav_views);
        assertEquals("Login", drawer.getMenu().findItem(R.id.nav_login_logout).getTitle().toString());
        drawer(again, R.id.nav_my_trips);
        assertTrue(content(again) instanceof CustomerLoginDwarkaFragment);
    }

    // ---- rules the jobs rest on

    @Test
    public void theDrawerShowsEveryEntryAndBackReturnsHomeFirst() {
        DwarkActivity dwarka = openDwarka();
        NavigationView drawer = dwarka.findViewById(R.id.nav_views);
        // Every drawer entry is visible to this customer.
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            assertTrue(drawer.getMenu().getItem(i).isVisible());
        }
        drawer(dwarka, R.id.nav_gallery);
        // The first back from another entry puts the home fragment back in the frame instead of
        // leaving. Only the second back starts HolidayListActivity.
        dwarka.onBackPressed();
        idle();
        assertTrue(content(dwarka) instanceof DwarkaHomeFragment);
        dwarka.onBackPressed();
        assertEquals(HolidayListActivity.class.getName(), shadowOf(dwarka).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    private static DwarkActivity openDwarka() {
        // Opens Dwarka as destination index 1 of the Holidays list.
        return start(HolidaysTest.tapDestination(1), DwarkActivity.class);
    }

    /** Logs in from the drawer's My Trips and returns once My Trips has loaded. */
    private static DwarkActivity myTrips(String user, String password) {
        DwarkActivity dwarka = openDwarka();
        drawer(dwarka, R.id.nav_my_trips);
        login(dwarka, user, password);
        // Waits for both the fragment swap and its view, because getView is null until the
        // fragment's view has been created.
        waitFor(() -> content(dwarka) instanceof MyTripsDwarka && content(dwarka).getView() != null);
        View trip = content(dwarka).getView();
        // My Trips counts as loaded once package_day has text and the itinerary list has an
        // adapter. This holds for both the paid and the unpaid booking tests.
        waitFor(() -> text(trip, R.id.package_day).length() > 0
                && ((RecyclerView) trip.findViewById(R.id.recyclerViewItinerary)).getAdapter() != null);
        return dwarka;
    }

    /**
     * Fills both fields and clicks login. Nothing here idles, so each caller waits for the result
     * itself.
     */
    private static void login(DwarkActivity dwarka, String user, String password) {
        ((EditText) dwarka.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) dwarka.findViewById(R.id.login_password)).setText(password);
        dwarka.findViewById(R.id.login_button).performClick();
    }

    /** The Gold (0) or Silver (1) card once its package has loaded. */
    private static View card(DwarkActivity dwarka, int index) {
        Fragment home = content(dwarka);
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>. The pages
        // live in the home fragment's child manager, so that is where they are looked up.
        Fragment page = home.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container_holidays + ":" + index);
        assertNotNull(page);
        // A page can exist before its package text arrives; an empty title means it is not filled
        // yet.
        waitFor(() -> text(page.getView(), R.id.txtPackageTitle).length() > 0);
        return page.getView();
    }

    private static void right(DwarkActivity dwarka) {
        dwarka.findViewById(R.id.img_right_arrow).performClick();
        idle();
    }

    private static DwarkaPackageDetailsActivity details(DwarkActivity dwarka) {
        DwarkaPackageDetailsActivity details = start(dwarka, DwarkaPackageDetailsActivity.class);
        // Waits until the coordinator layout is visible, then idles so that work posted after that
        // also runs.
        waitFor(() -> details.findViewById(R.id.coordinatorLayout_dwarka_package_details).getVisibility() == View.VISIBLE);
        idle();
        return details;
    }

    private static Fragment content(DwarkActivity dwarka) {
        // Looking up by container id returns whichever fragment the content frame shows now.
        return dwarka.getSupportFragmentManager().findFragmentById(R.id.frameLayoutContent);
    }

    private static void drawer(DwarkActivity dwarka, int item) {
        NavigationView drawer = dwarka.findViewById(R.id.nav_views);
        // performIdentifierAction runs the entry through the navigation listener, as a tap would,
        // without opening the drawer.
        drawer.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Waits for a toast (also a styled one, whose text is its view) reading `text`. */
    private static void waitForToast(String text) {
        // A toast counts only when its view is a TextView with exactly this text.
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
                && text.equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        // reset() forgets the matched toast, so a later wait for the same text cannot pass on it.
        ShadowToast.reset();
    }

    /** Starts the screen `from` asked for last, which must be `screen`. */
    private static <T extends android.app.Activity> T start(android.app.Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls see starts in
        // order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the screen through create, start and resume; idle() then runs what it
        // posted.
        T started = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return started;
    }

    /** The view of day page index (the pager keeps its pages as tagged fragments). */
    private static View page(ViewPager pager, int index) {
        // Day pages are looked up in the activity's framework FragmentManager. They must be
        // android.app fragments, or the lookup returns null and the assert fails.
        android.app.Fragment page = ((android.app.Activity) pager.getContext()).getFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        assertNotNull("no page " + index, page);
        return page.getView();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // idle() runs every main-looper task due now without moving the clock. idleFor also
        // advances the clock and runs the tasks due within that time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
