/*
 * Drives the holiday screens end to end under Robolectric. Each test taps the Thailand card in the
 * launcher's holiday list and then walks forward one screen at a time. Each next activity is built
 * from the intent the previous one recorded. The inherited server field holds the data the screens
 * load, and several tests edit its tables through server.store() before opening a screen, so that
 * screen sees a smaller or empty answer. Screens load asynchronously, so the helpers pair each
 * action with waitFor on a visible result and then idle the main looper. The assertions rely on
 * that order.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.NebulaNewDesign.Model.Amenities;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HolidayListActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HotelDetailActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HotelMapsActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.ItineraryDetailsActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.PackageDetailsActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The holiday jobs a guest does, from the launcher's "Holidays" entry, against the stand-in
 * server: the destinations, the Thailand home, the converter, the package, its days and hotels,
 * support, share.
 */

public class HolidaysTest extends ServerTest {

    // ---- jobs

    @Test
    public void pickThailandInTheDestinationList() {
        // openThailand returns only after the NavigationActivity has been set up and the main
        // looper drained, so the action bar title and the content fragment are already in place.
        NavigationActivity thailand = openThailand();
        assertEquals("Holidays", thailand.getSupportActionBar().getTitle().toString());
        assertNotNull(thailand.getSupportFragmentManager().findFragmentById(R.id.frameLayoutContent));
    }

    @Test
    public void thailandHomeShowsThePackageCardAndTheAdSlider() {
        // This is the home that later converter and package tests also start from. Everything
        // below reads the loaded package, not the empty layout.
        NavigationActivity home = openThailand();
        // packageCard blocks until the package list has exactly one row with a filled title, so
        // the field checks below never see an unbound row.
        View card = packageCard(home);
        // The card shows the HolidayPackages entry with PackageId 2; the next test changes this
        // card by trimming that entry.
        assertEquals("Thailand Holiday", text(card, R.id.txtPackageTitle));
        assertEquals("5 Nights / 6 Days", text(card, R.id.txtStayDay));
        assertEquals("Meals", text(card, R.id.txtAmenityTitle2));
        assertEquals("Airport transfers", text(card, R.id.txtAmenityDesc3));
        assertEquals("Pattaya", text(card, R.id.txtCityTwo));
        assertEquals("2 Nights", text(card, R.id.txtCityTwoStayTime));

        SliderLayout slider = home.findViewById(R.id.sliderShowcase);
        // The slider throws while it holds no slides, so the poll treats a RuntimeException as
        // "not ready yet" instead of letting it fail the test.
        waitFor(() -> {
            try {
                return slider.getCurrentSlider() != null; // the ads have arrived
            } catch (RuntimeException noSlidesYet) {
                return false;
            }
        });
        // Advances the main looper's clock by 900 ms, so work the slider posts with a delay runs
        // before its visibility and first description are checked.
        idleFor(900);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals("Early-bird offer on Thailand holidays", slider.getCurrentSlider().getDescription());
        // Passing false moves without animation, so the next slide's description can be read at
        // once.
        slider.moveNextPosition(false);
        assertEquals("Free Coral Island trip this season", slider.getCurrentSlider().getDescription());
        // a guest is pointed at the login button
        assertNotNull(find(home.getWindow().getDecorView(), "Login to view"));
    }

    @Test
    public void aPackageCardWithTwoAmenitiesAndOneCityShowsThoseAlone() {
        // Index 2 is the third amenity and index 1 is the second city. Removing them from the
        // store before the home opens makes the server answer with two amenities and one city.
        JsonObject offer = server.store().first("HolidayPackages", "PackageId", 2);
        offer.getAsJsonArray("Amentites").remove(2);
        offer.getAsJsonArray("Cities").remove(1);
        View card = packageCard(openThailand());
        assertEquals("Meals", text(card, R.id.txtAmenityTitle2));
        // The missing third amenity and second city leave their slots with empty text, not with
        // values from the full package.
        assertEquals("", text(card, R.id.txtAmenityDesc3));
        assertEquals("Bangkok", text(card, R.id.txtCityOne));
        assertEquals("", text(card, R.id.txtCityTwo));
    }

    @Test
    public void anAnswerAfterTheThailandHomeClosesIsLeft() {
        // closeWhileHeld from the base class gets the packages path, the screen class and the
        // intent recorded by the Thailand tap. The NavigationActivity is not built here; only its
        // intent is passed on.
        closeWhileHeld("/API/Holidays/Packages", NavigationActivity.class, shadowOf(tapDestination(0)).getNextStartedActivity());
    }

    @Test
    public void convertAnAmountBetweenRupeesBahtAndDollarsBothWays() {
        NavigationActivity home = openThailand();
        // Called only for its wait, so the home has finished loading before the converter is used.
        packageCard(home);
        EditText amount = home.findViewById(R.id.txtFromCurrency);
        Spinner from = home.findViewById(R.id.spinnerFrom);
        Spinner to = home.findViewById(R.id.spinnerTo);
        // The converter starts at rupee to baht. The later setSelection calls show that position 1
        // is Thai Baht and position 2 is US Dollar.
        assertEquals("Indian Rupee", from.getSelectedItem());
        assertEquals("Thai Baht", to.getSelectedItem());

        // The amount is typed first and the target currency changed after. The result is awaited
        // through the label, not read at once, because it arrives asynchronously.
        amount.setText("1000");
        to.setSelection(2);
        waitForLabel(home, "12.05 US Dollar");
        // The from label ends in a space before the to label. The bare figure is also written into
        // txtToCurrency without the currency name.
        assertEquals("1000 Indian Rupee equals ", text(home, R.id.txtDisplayFromCurrencyLabel));
        assertEquals("12.05", ((EditText) home.findViewById(R.id.txtToCurrency)).getText().toString());

        to.setSelection(1);
        waitForLabel(home, "433.74 Thai Baht");

        // The swap icon exchanges the two spinners, so the same 1000 now converts from baht to
        // rupees.
        home.findViewById(R.id.imgCurrencyTransfer).performClick();
        waitForLabel(home, "2305.56 Indian Rupee");
        assertEquals("Thai Baht", from.getSelectedItem());
        assertEquals("1000 Thai Baht equals ", text(home, R.id.txtDisplayFromCurrencyLabel));

        // Baht to dollar shows 27.78 for 1000, and after the swap 1000 dollars shows 36000 baht.
        // Both agree with 36 baht per dollar, since 1000 / 36 ≈ 27.78.
        to.setSelection(2);
        waitForLabel(home, "27.78 US Dollar");
        home.findViewById(R.id.imgCurrencyTransfer).performClick();
        waitForLabel(home, "36000 Thai Baht");
        assertEquals("US Dollar", from.getSelectedItem());
    }

    @Test
    public void anEmptyAmountShowsTheRateOfOneUnit() {
        NavigationActivity home = openThailand();
        packageCard(home);
        EditText amount = home.findViewById(R.id.txtFromCurrency);
        // A non-empty amount is entered first, so clearing it afterwards tests the switch to the
        // one-unit display.
        amount.setText("10");
        ((Spinner) home.findViewById(R.id.spinnerTo)).setSelection(2);
        waitForLabel(home, "0.13 US Dollar");

        // These checks run without any wait. So clearing the amount sets the one-unit labels
        // straight from the text change, with a leading space in the from label and an empty
        // result field instead of a zero.
        amount.setText("");
        assertEquals(" 1 Indian Rupee equals ", text(home, R.id.txtDisplayFromCurrencyLabel));
        assertEquals("0.02 US Dollar", text(home, R.id.txtDisplayToCurrencyLabel));
        assertEquals("", ((EditText) home.findViewById(R.id.txtToCurrency)).getText().toString());
    }

    @Test
    public void packageDetailsShowHotelsInclusionsAndItinerary() {
        // openPackageDetails returns once the details layout is visible and the looper is idle, so
        // all lists below are already bound.
        PackageDetailsActivity details = openPackageDetails();
        assertEquals("Thailand Holiday: Bangkok and Pattaya", text(details, R.id.txtPackageTitle));
        assertEquals("Riverside Grand Bangkok", text(details, R.id.txtTitleHotelOne));
        assertEquals("Siam Square Residence", text(details, R.id.txtTitleHotelTwo));
        // The 0.01 delta allows for float rounding in the rating bar.
        assertEquals(4.0f, ((RatingBar) details.findViewById(R.id.rattingHotelTwo)).getRating(), 0.01);
        RecyclerView hotels = details.findViewById(R.id.recyclerViewHotels);
        // Three hotels show before expanding. The link then swaps its text and makes the
        // expandable layout visible.
        assertEquals(3, hotels.getAdapter().getItemCount());
        assertEquals("View all hotels", text(details, R.id.txtViewAllHotel));
        details.findViewById(R.id.txtViewAllHotel).performClick();
        assertEquals("View less hotels", text(details, R.id.txtViewAllHotel));
        assertEquals(View.VISIBLE, details.findViewById(R.id.expandableLayout).getVisibility());

        RecyclerView inclusions = details.findViewById(R.id.recyclerViewOtherInclusions);
        assertEquals(3, inclusions.getAdapter().getItemCount());
        // The inclusions list grows from three to six rows in the same adapter, and the link
        // switches to its collapse text.
        details.findViewById(R.id.txtViewMoreInclusions).performClick();
        assertEquals(6, inclusions.getAdapter().getItemCount());
        assertEquals("View less", text(details, R.id.txtViewMoreInclusions));

        RecyclerView days = details.findViewById(R.id.recyclerViewItinerary);
        // Idle before counting the itinerary rows, so posted adapter updates have run.
        idle();
        assertEquals(3, days.getAdapter().getItemCount());
        // getChildAt(2) is the third day row. It needs the recycler to have laid out at least
        // three children.
        assertEquals("Bangkok to Pattaya", text(days.getChildAt(2), R.id.txtItineraryTitle));
        // assertAmenitiesDialog reads the latest dialog, so no other dialog may open between its
        // click and its lookup.
        assertAmenitiesDialog(details.findViewById(R.id.txtMoreAmenities));
        // the contact tooltip
        idleFor(300);
        // The tooltip appears after a short delay, which idleFor(300) lets pass. It is searched
        // for by its text across the whole decor view.
        assertNotNull(find(details.getWindow().getDecorView(), "In doubt? \n Let us answer your question"));
    }

    @Test
    public void theDialButtonOpensTheDialer() {
        PackageDetailsActivity details = openPackageDetails();
        details.findViewById(R.id.fabQueryContact).performClick();
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so each click's
        // intent can be read only once.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+000 0000 0000", dial.getData().toString());
    }

    @Test
    public void itineraryDayPages() {
        PackageDetailsActivity details = openPackageDetails();
        // The complete-itinerary link records an intent, which start checks and builds into a new
        // ItineraryDetailsActivity.
        details.findViewById(R.id.txtViewCompleteItinerary).performClick();
        ItineraryDetailsActivity days = start(details, ItineraryDetailsActivity.class);
        ViewPager pager = days.findViewById(R.id.container);
        // Opened from the link, the pager starts on the first day. The back label is invisible
        // because there is no earlier day.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Day 1", text(page(pager, 0), R.id.txtDayTitle));
        assertEquals("Thailand", text(page(pager, 0), R.id.txtItineraryTitle));
        assertTrue(text(page(pager, 0), R.id.txtItineraryContent).startsWith("Arrive at Suvarnabhumi"));
        assertEquals(View.INVISIBLE, days.findViewById(R.id.txtBackDay).getVisibility());

        // Forward moves one page. The labels then name the days on either side of day 2 (1 and 3).
        days.findViewById(R.id.txtForwardDay).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Day 1", text(days, R.id.txtBackDay));
        assertEquals("Day 3", text(days, R.id.txtForwardDay));
        assertEquals("Day 2", text(page(pager, 1), R.id.txtDayTitle));

        // a row of the package opens its own day
        RecyclerView rows = details.findViewById(R.id.recyclerViewItinerary);
        // The details activity stays usable after the itinerary screen was built from it. Tapping
        // row index 2 records an intent that opens the pager on item 2, which is day 3, with day 4
        // as the forward label.
        rows.getChildAt(2).findViewById(R.id.llItinerary).performClick();
        ItineraryDetailsActivity third = start(details, ItineraryDetailsActivity.class);
        ViewPager thirdPager = third.findViewById(R.id.container);
        assertEquals(2, thirdPager.getCurrentItem());
        assertEquals("Day 4", text(third, R.id.txtForwardDay));
        assertEquals("Day 3", text(page(thirdPager, 2), R.id.txtDayTitle));
    }

    @Test
    public void aHotelsDetailsWithItsPhotosAndMapMarker() {
        // openHotel taps the hotels card of a new package details screen and waits until the hotel
        // title is filled.
        HotelDetailActivity hotel = openHotel();
        assertEquals("Riverside Grand Bangkok", text(hotel, R.id.txtHotelTitle));
        assertEquals("Charoen Krung Road, Bang Rak, Bangkok 10500", text(hotel, R.id.txtHotelAddress));
        assertEquals(4.5f, ((RatingBar) hotel.findViewById(R.id.ratingBarHotel)).getRating(), 0.01);
        // The image counter starts at 1 of the photo count, here four photos.
        assertEquals("1 of 4", text(hotel, R.id.txtHotelImageCount));
        // The map marker is found by its text, which carries the hotel name and its coordinates.
        assertNotNull(find(hotel.findViewById(R.id.mapLocation), "Riverside Grand Bangkok (13.7235, 100.5141)"));
        // This runs before the gallery, so the latest-dialog lookup inside finds the amenities
        // dialog and not the gallery.
        assertAmenitiesDialog(hotel.findViewById(R.id.txtMoreAmenities));

        // The gallery dialog's pager holds all four photos. Its counter reads "1 / 4", with a
        // slash, while the screen label uses "of".
        hotel.findViewById(R.id.rlGallery).performClick();
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertTrue(gallery.isShowing());
        ViewPager photos = gallery.findViewById(R.id.viewPagerViewGallery);
        assertEquals(4, photos.getAdapter().getCount());
        assertEquals("1 / 4", ((TextView) gallery.findViewById(R.id.txtImageOfCount)).getText().toString());
        // The close icon dismisses the dialog, which the next check confirms through isShowing.
        gallery.findViewById(R.id.imgClosePopUp).performClick();
        assertTrue(!gallery.isShowing());
    }

    @Test
    public void aHotelsFullMap() {
        HotelDetailActivity hotel = openHotel();
        // Tapping the small map records an intent for the full-screen HotelMapsActivity.
        hotel.findViewById(R.id.mapLocation).performClick();
        HotelMapsActivity map = start(hotel, HotelMapsActivity.class);
        idle();
        // The title joins the hotel name and its city with " - ". The marker text adds the
        // coordinates.
        assertEquals("Riverside Grand Bangkok - Bangkok", map.getSupportActionBar().getTitle().toString());
        assertNotNull(find(map.findViewById(R.id.map), "Riverside Grand Bangkok - Bangkok (13.7235, 100.5141)"));
    }

    @Test
    public void contactUsGivesTheDeskOfTheChosenState() {
        NavigationActivity thailand = openThailand();
        // drawer runs the menu item's action directly on the NavigationView's menu, without
        // opening the drawer.
        drawer(thailand, R.id.nav_support);
        // No member is logged in, so the support section greets a guest.
        assertEquals("Hi Guest", text(thailand, R.id.customer_name_support));

        // contactUs returns only once the state spinner holds more than its prompt row, meaning
        // the states have loaded.
        Dialog south = contactUs(thailand);
        Spinner states = south.findViewById(R.id.State);
        // Position 0 is a prompt, not a state, which is why select matches by text and not by
        // position.
        assertEquals("*Please select state", states.getItemAtPosition(0));
        assertEquals("Andhra Pradesh", states.getItemAtPosition(1));
        // Choosing a southern state shows that desk's block and hides the other. Its phone and
        // e-mail links then record dial and chooser intents.
        select(states, "Kerala");
        assertEquals(View.VISIBLE, south.findViewById(R.id.hay_vacation_show).getVisibility());
        assertEquals(View.GONE, south.findViewById(R.id.ahmedabad_vacation_show).getVisibility());
        south.findViewById(R.id.phone_contact_one).performClick();
        assertEquals("tel:+91 00 0000 0001", shadowOf(thailand).getNextStartedActivity().getData().toString());
        south.findViewById(R.id.email_contact).performClick();
        // The e-mail link records a chooser. The wrapped intent carries the recipient array, whose
        // index 0 is the desk address.
        Intent mail = shadowOf(thailand).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("holidays_south@vacations.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // A second dialog is opened for the other desk. Each contactUs call returns the newest
        // dialog, so the first one's views are no longer used.
        Dialog west = contactUs(thailand);
        select((Spinner) west.findViewById(R.id.State), "Gujarat");
        assertEquals(View.VISIBLE, west.findViewById(R.id.ahmedabad_vacation_show).getVisibility());
        assertEquals(View.GONE, west.findViewById(R.id.hay_vacation_show).getVisibility());
        // The western desk's toll-free link records its own dial intent.
        west.findViewById(R.id.toll_contact_ahmedabad).performClick();
        assertEquals("tel:1800 000 0000", shadowOf(thailand).getNextStartedActivity().getData().toString());
    }

    @Test
    public void shareTheApp() {
        NavigationActivity thailand = openThailand();
        drawer(thailand, R.id.nav_share);
        // Share records an ACTION_CHOOSER that wraps an ACTION_SEND, and the app's store link is
        // in its text.
        Intent chooser = shadowOf(thailand).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.jaldatra.nebula"));
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void noDestinationsShowsNoRecordsWithoutRetryUntilARefreshFindsThem() throws Exception {
        // The HolidayProjects table is emptied in place, after keeping a deep copy, so the list's
        // first load finds no destinations.
        JsonArray projects = server.store().table("HolidayProjects");
        JsonArray saved = projects.deepCopy();
        while (projects.size() > 0) {
            projects.remove(0);
        }
        // With no destinations, the empty view shows "No records found" and the retry link is
        // hidden.
        HolidayListActivity list = GuestActivityTest.open("Holidays", HolidayListActivity.class);
        waitFor(() -> list.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals("No records found", text(list, R.id.txtErrorTitle));
        assertEquals(View.GONE, list.findViewById(R.id.txtRetry).getVisibility());

        // The rows are restored before the refresh, so the second fetch returns both destinations.
        projects.addAll(saved);
        SwipeRefreshLayout pull = list.findViewById(R.id.holiday_swipe_refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Reading it by
        // reflection lets the test call onRefresh the way a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        RecyclerView cards = list.findViewById(R.id.rv_holiday_list);
        // The wait is for two cards, the same count tapDestination expects.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void aRateIsFetchedForAPairChosenWithNoAmount() {
        NavigationActivity home = openThailand();
        packageCard(home);
        ((Spinner) home.findViewById(R.id.spinnerTo)).setSelection(2);
        // With no amount typed, choosing the pair still fetches a rate and shows its one-unit
        // value.
        waitForLabel(home, "0.02 US Dollar");
        ((EditText) home.findViewById(R.id.txtFromCurrency)).setText("1000");
        // The result is checked without waiting, so the 1000 is converted from the rate already
        // fetched for the pair.
        assertEquals("12.05", ((EditText) home.findViewById(R.id.txtToCurrency)).getText().toString());
    }

    @Test
    public void aPackageWithTwoDaysAndTwoInclusionsAndAHotelWithNoPhotos() {
        // Package 1's itinerary and inclusion arrays are cut to two entries by removing index 2
        // until two remain. Hotel 1's photo array is then emptied.
        JsonObject thailand = server.store().first("HolidayPackages", "PackageId", 1);
        for (String list : new String[]{"Itineraries", "Inclusion"}) {
            while (thailand.getAsJsonArray(list).size() > 2) {
                thailand.getAsJsonArray(list).remove(2);
            }
        }
        JsonArray photos = server.store().first("HolidayHotels", "HotelId", 1).getAsJsonArray("Photos");
        while (photos.size() > 0) {
            photos.remove(0);
        }

        PackageDetailsActivity details = openPackageDetails();
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerViewItinerary)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerViewOtherInclusions)).getAdapter().getItemCount());
        HotelDetailActivity hotel = openHotel(details);
        assertEquals("Riverside Grand Bangkok", text(hotel, R.id.txtHotelTitle));
        // For a hotel with no photos, the counter reads "1 of 0".
        assertEquals("1 of 0", text(hotel, R.id.txtHotelImageCount));
    }

    @Test
    public void theDrawerShowsEveryEntryAndBackReturnsHomeFirst() {
        NavigationActivity thailand = openThailand();
        NavigationView drawer = thailand.findViewById(R.id.nav_views);
        // All ten entries are checked as visible for a guest, including login/logout.
        for (int id : new int[]{R.id.nav_home, R.id.nav_my_trips, R.id.nav_gallery, R.id.nav_videos, R.id.nav_reviews,
                R.id.nav_terms_and_condition, R.id.nav_faq, R.id.nav_support, R.id.nav_share, R.id.nav_login_logout}) {
            assertTrue(drawer.getMenu().findItem(id).isVisible());
        }
        // Back from a section returns Home first
        drawer(thailand, R.id.nav_support);
        // Idle lets the fragment change run before the home's package list is looked up again.
        thailand.onBackPressed();
        idle();
        assertNotNull(thailand.findViewById(R.id.recyclerViewHolidayPackage));
    }

    // ---- helpers

    /** Opens the launcher's destination list and taps the card at position (0 Thailand, 1 Dwarka). */
    static HolidayListActivity tapDestination(int position) {
        // The list is opened from the launcher's "Holidays" entry. Waiting for exactly two
        // children ensures both cards are laid out before one is clicked by its position.
        HolidayListActivity list = GuestActivityTest.open("Holidays", HolidayListActivity.class);
        RecyclerView cards = list.findViewById(R.id.rv_holiday_list);
        waitFor(() -> cards.getAdapter() != null && cards.getChildCount() == 2);
        cards.getChildAt(position).performClick();
        return list;
    }

    static NavigationActivity openThailand() {
        // start checks that the recorded intent targets NavigationActivity before building it.
        return start(tapDestination(0), NavigationActivity.class);
    }

    private static PackageDetailsActivity openPackageDetails() {
        NavigationActivity home = openThailand();
        // "More details" on the card records the intent for the package details screen.
        packageCard(home).findViewById(R.id.txtMoreDetails).performClick();
        PackageDetailsActivity details = start(home, PackageDetailsActivity.class);
        // Visibility of the details coordinator layout is taken as the package having loaded. Idle
        // then drains the work posted while binding.
        waitFor(() -> details.findViewById(R.id.coordinatorLayout_dwarka_package_details).getVisibility() == View.VISIBLE);
        idle();
        return details;
    }

    private static HotelDetailActivity openHotel() {
        // Builds a new package details screen on each call, so each hotel test runs its own chain
        // of activities.
        return openHotel(openPackageDetails());
    }

    private static HotelDetailActivity openHotel(PackageDetailsActivity details) {
        // The title wait covers the hotel's asynchronous load. Idle then lets the image counter
        // and map settle.
        details.findViewById(R.id.cardViewHotelSeasons).performClick();
        HotelDetailActivity hotel = start(details, HotelDetailActivity.class);
        waitFor(() -> text(hotel, R.id.txtHotelTitle).length() > 0);
        idle();
        return hotel;
    }

    /** Taps an amenities link: its dialog lists the eleven amenities, each with its icon. */
    static void assertAmenitiesDialog(View link) {
        // The dialog is found through ShadowDialog.getLatestDialog right after idle. Item 10 is
        // the last of the eleven rows.
        link.performClick();
        idle();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listViewAmenities);
        assertEquals(11, rows.getAdapter().getCount());
        Amenities last = (Amenities) rows.getAdapter().getItem(10);
        assertEquals("Free Wi-Fi", last.getAmenitiesName());
        // The row item keeps a drawable id next to its name, and here it must be the free_wifi
        // drawable.
        assertEquals(R.drawable.free_wifi, last.getDrawableId());
    }

    /** The home's package card once the package list has loaded. */
    private static View packageCard(NavigationActivity home) {
        RecyclerView packages = home.findViewById(R.id.recyclerViewHolidayPackage);
        // Exactly one child with a non-empty title is required, so a row that is laid out but not
        // yet bound does not count as loaded.
        waitFor(() -> packages.getChildCount() == 1 && text(packages.getChildAt(0), R.id.txtPackageTitle).length() > 0);
        return packages.getChildAt(0);
    }

    /** Starts the screen `from` asked for last, which must be `screen`. */
    private static <T extends android.app.Activity> T start(android.app.Activity from, Class<T> screen) {
        // Takes the intent off the shadow's queue. A second start for one click gets no intent and
        // fails on the next line.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible. The idle afterwards drains
        // what those callbacks posted.
        T started = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return started;
    }

    private static void drawer(NavigationActivity thailand, int item) {
        NavigationView drawer = thailand.findViewById(R.id.nav_views);
        // performIdentifierAction runs the item's action with no flags, as a tap on the item
        // would, and idle lets the resulting fragment change happen.
        drawer.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static Dialog contactUs(NavigationActivity thailand) {
        // Each call opens a new contact dialog. The adapter check waits past the single prompt row
        // until the states have arrived.
        thailand.findViewById(R.id.contact_us_support).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner states = dialog.findViewById(R.id.State);
        waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() > 1);
        return dialog;
    }

    private static void select(Spinner spinner, String item) {
        // Scans the spinner by equals on each item. A missing item fails with the item as the
        // message. Idle after setSelection lets the posted selection callback run.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item);
    }

    /** Waits until the converter's result line reads `label`. */
    private static void waitForLabel(AppCompatActivity home, String label) {
        // Compares the whole label, so the figure's two decimals and the currency name must both
        // match.
        waitFor(() -> label.equals(text(home, R.id.txtDisplayToCurrencyLabel)));
    }

    /** The view of day page index (the pager keeps its pages as tagged fragments). */
    private static View page(ViewPager pager, int index) {
        // The tag has the form FragmentPagerAdapter gives its pages: android:switcher:<pager
        // id>:<index>. The fragment manager comes from the activity behind the pager's context,
        // and a page not yet created gives null, which fails the assertion.
        android.app.Fragment page = ((android.app.Activity) pager.getContext()).getFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        assertNotNull("no page " + index, page);
        return page.getView();
    }

    private static String text(android.app.Activity activity, int id) {
        // Casts to TextView, so an id for a view that is not a TextView fails with a
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Same as the activity form, but searches only below the given view, which lets a card or
        // row be read on its own.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text view under root whose text holds `text`, or null. */
    private static TextView find(View root, String text) {
        // A depth-first search in child order. The root is checked before its children, and the
        // first match is returned.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis and runs the tasks that fall due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
