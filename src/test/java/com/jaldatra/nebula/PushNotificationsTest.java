/*
 * Drives MyFirebaseMessagingService with RemoteMessages carrying message, icon and Redirect data,
 * then inspects the notification it posts and the intent its tap would start. receive picks out
 * the single notification a message adds by comparing identities with the list taken before.
 * assertPosted checks the channel, title and text, plus either a 64-pixel picture fetched from the
 * server or big text. tap and open turn a notification into the started activity. The Redirect
 * value picks the target: site progress names map to a project id and name, company kinds to their
 * list screens, holiday kinds to NavigationActivity with a frgToLoad fragment, and anything else
 * to GuestActivity.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerLoginFragment;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.CustomerSupport;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment.HomeFragment;
import com.jaldatra.nebula.firebase.MyFirebaseMessagingService;
import com.jaldatra.nebula.gui.CompanyEvents;
import com.jaldatra.nebula.gui.CompanyVideos;
import com.jaldatra.nebula.gui.EDocuments;
import com.jaldatra.nebula.gui.Newsletters;
import com.jaldatra.nebula.gui.Notifications;
import com.jaldatra.nebula.gui.Products;
import com.jaldatra.nebula.gui.ViewSiteProgress;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages as the messaging host hands them over (a RemoteMessage to the service's
 * onMessageReceived): the notification each kind of message posts, with its picture fetched from
 * the stand-in server, and the screen its tap opens.
 */
public class PushNotificationsTest extends ServerTest {

    // ---- site progress

    @Test
    public void siteProgressMessageOpensTheProjectsProgressOfThisMonth() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence +1. The year is kept as a string because the tap
        // carries Year as a string extra.
        int month = now.get(Calendar.MONTH) + 1;
        String year = String.valueOf(now.get(Calendar.YEAR));
        JsonObject photo = new JsonObject();
        // The photo is seeded for the current month, so that the progress screen opened from the
        // tap finds exactly one image.
        photo.addProperty("SiteProgressImageId", server.store().nextId("SiteProgressImages", "SiteProgressImageId"));
        photo.addProperty("ProjectId", 12);
        photo.addProperty("Month", month);
        photo.addProperty("Year", Integer.parseInt(year));
        photo.addProperty("Thumbnail", "/Content/SiteProgress/12/now/01.jpg");
        server.store().add("SiteProgressImages", photo);

        Notification posted = receive("Slab of tower B is cast", picture("sanand"), "Site_Progress_Aavaas_Sanand");
        assertPosted(posted, "Slab of tower B is cast", true);
        Intent tap = tap(posted);
        assertEquals(ViewSiteProgress.class.getName(), tap.getComponent().getClassName());
        assertEquals(12, tap.getIntExtra("ProjectId", 0));
        assertEquals(month, tap.getIntExtra("Month", 0));
        assertEquals(year, tap.getStringExtra("Year"));
        // The redirect's location suffix decides both the project id, 12 here, and the display
        // name put on the tap.
        assertEquals("Aavaas, Sanand", tap.getStringExtra("Product_Name"));

        ViewSiteProgress progress = Robolectric.buildActivity(ViewSiteProgress.class, tap).setup().get();
        GridView grid = progress.findViewById(R.id.site_progress_grid);
        // The grid fills from the server asynchronously; a count of 1 means only the seeded photo
        // matched the project, month and year.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("Aavaas, Sanand", progress.getTitle().toString());
        String monthName = new SimpleDateFormat("MMMM", Locale.getDefault()).format(now.getTime());
        // The subtitle is the full month name in the default locale, then a space and the year.
        assertEquals(monthName + " " + year, progress.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void eachSiteProgressNotificationKeepsItsOwnProject() {
        Notification changodar = receive("Boundary wall done", picture("changodar"), "Site_Progress_Aavaas_Changodar");
        // Both underscore-separated and space-separated redirect names are recognised, and each
        // notification keeps its own project id: 5, 4 and 6.
        Notification hyderabad = receive("Lifts installed", picture("hyderabad"), "SiteProgress Aavaas Hyderabad");
        // An empty icon makes this a text notification, yet it still carries its project.
        Notification dwarka = receive("Lobby finished", "", "Site_Progress_Hawthorn_Dwarka");
        assertPosted(dwarka, "Lobby finished", false);
        assertEquals(5, tap(changodar).getIntExtra("ProjectId", 0));
        assertEquals(4, tap(hyderabad).getIntExtra("ProjectId", 0));
        assertEquals(6, tap(dwarka).getIntExtra("ProjectId", 0));
        assertEquals("Aavaas (Changodar), Ahmedabad", tap(changodar).getStringExtra("Product_Name"));
    }

    // ---- company content

    @Test
    public void eventMessageOpensCompanyEvents() {
        opensCompanyScreen("Event", CompanyEvents.class, R.string.events_title);
    }

    @Test
    public void videoMessageOpensCompanyVideos() {
        opensCompanyScreen("Video", CompanyVideos.class, R.string.videos_title);
    }

    @Test
    public void eDocumentMessageOpensEDocuments() {
        opensCompanyScreen("EDocument", EDocuments.class, R.string.edocuments_title);
    }

    @Test
    public void newsletterMessageOpensNewsletters() {
        opensCompanyScreen("Newsletter", Newsletters.class, R.string.newsletters_title);
    }

    @Test
    public void projectMessageOpensTheProjects() {
        opensCompanyScreen("Project", Products.class, R.string.projects_title);
    }

    @Test
    public void otherMessageOpensTheNotificationList() {
        opensCompanyScreen("Other", Notifications.class, R.string.notifications_title);
    }

    @Test
    public void messageWithoutPictureIsPostedAsText() {
        // With an empty icon, no picture is fetched and the message is posted as big text instead.
        Notification posted = receive("New videos of the annual meet", "", "Video");
        assertPosted(posted, "New videos of the annual meet", false);
        assertEquals(CompanyVideos.class.getName(), tap(posted).getComponent().getClassName());
    }

    // ---- holidays

    @Test
    public void vacationThailandMessageOpensTheThailandHome() {
        Notification posted = receive("Thailand offers are on", picture("thailand"), "Vacation Thailand");
        assertPosted(posted, "Thailand offers are on", true);
        NavigationActivity drawer = open(tap(posted), NavigationActivity.class);
        assertTrue(shown(drawer) instanceof HomeFragment);
    }

    @Test
    public void holidayDeadlineAndWelcomeMessagesOpenMyTrips() {
        for (String redirect : new String[] {"DATE_SELECTION_DEADLINE", "PACKAGE_EXPIRE_IN_30DAYS", "PACKAGE_EXPIRE_IN_15DAYS",
                "PACKAGE_EXPIRE", "WELCOME_NOTE_BEFORE_7DAYS", "WELCOME_NOTE_BEFORE_3DAYS", "WECOME_IN_LANDING", "JOURNEY_COMPLETION"}) {
            Notification posted = receive("About your trip: " + redirect, picture("trip"), redirect);
            assertPosted(posted, "About your trip: " + redirect, true);
            // each holiday notification takes the place of the one before
            assertEquals(1, notifications().size());
            assertEquals(redirect, "MyTripsFragment", tap(posted).getStringExtra("frgToLoad"));
        }
        // a guest is asked to log in first, for My Trips
        NavigationActivity drawer = open(tap(notifications().get(0)), NavigationActivity.class);
        Fragment shown = shown(drawer);
        assertTrue(shown instanceof CustomerLoginFragment);
        assertEquals(drawer.getString(R.string.nav_my_trip), shown.getArguments().getString("Section"));
        assertEquals(drawer.getString(R.string.login), drawer.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void nameChangeDeadlineOpensCustomerSupport() {
        Notification posted = receive("Names can be changed until Friday", "", "NAME_CHANGE_DEADLINE");
        assertPosted(posted, "Names can be changed until Friday", false);
        Intent tap = tap(posted);
        assertEquals(NavigationActivity.class.getName(), tap.getComponent().getClassName());
        // Only this holiday redirect loads CustomerSupport rather than MyTripsFragment.
        assertEquals("CustomerSupport", tap.getStringExtra("frgToLoad"));
        assertTrue(shown(open(tap, NavigationActivity.class)) instanceof CustomerSupport);
    }

    // ---- anything else

    @Test
    public void unknownRedirectOpensTheLauncherWithOrWithoutAPicture() {
        Notification posted = receive("Visit our new site office", picture("office"), "Offers");
        assertPosted(posted, "Visit our new site office", true);
        // An unrecognised redirect opens GuestActivity, whose guest entries must be on screen.
        assertEquals(GuestActivity.class.getName(), tap(posted).getComponent().getClassName());
        assertNotNull(open(tap(posted), GuestActivity.class).findViewById(R.id.guest_entries));

        Notification text = receive("Visit our new site office", "", "Offers");
        assertPosted(text, "Visit our new site office", false);
        assertEquals(GuestActivity.class.getName(), tap(text).getComponent().getClassName());
    }

    // ---- helpers

    /** A picture the stand-in server serves. */
    private String picture(String name) {
        return server.address() + "/Content/Push/" + name + ".png";
    }

    /** Hands the message to the service as the host does; the notification it posted, or null. */
    private static Notification receive(String message, String icon, String redirect) {
        // A snapshot is taken before the service runs, so any notification that is not identical
        // to an earlier one is new.
        List<Notification> before = notifications();
        // A fresh service is set up for each message, so no state carries over between receives.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("push@fcm.googleapis.com")
                .addData("message", message).addData("icon", icon).addData("Redirect", redirect).build());
        Notification posted = null;
        for (Notification n : notifications()) {
            if (before.stream().noneMatch(old -> old == n)) {
                // A second new notification fails the test, since one message must post at most
                // one.
                assertNull("one notification a message", posted);
                posted = n;
            }
        }
        // The result is null when the message posted nothing; assertPosted then fails on it.
        return posted;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static void assertPosted(Notification posted, String message, boolean withPicture) {
        assertNotNull(posted);
        // without a channel, Android 8 and later drop the notification
        assertEquals(MyFirebaseMessagingService.NOTIFICATION_CHANNEL_ID, posted.getChannelId());
        assertEquals("Nebula Notification", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(message, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = posted.extras.getParcelable(Notification.EXTRA_PICTURE);
        if (withPicture) {
            // the server's placeholder, 64 pixels square
            assertEquals(64, picture.getWidth());
            assertEquals(64, picture.getHeight());
        } else {
            assertNull(picture);
            // Without a picture, the full message is also set as the big text.
            assertEquals(message, posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        }
    }

    private static Intent tap(Notification posted) {
        // The shadow of the content PendingIntent returns the intent that a tap would send.
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    private static <T extends Activity> T open(Intent tap, Class<T> screen) {
        // The tap must target the expected screen before it is built with that intent.
        assertEquals(screen.getName(), tap.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, tap).setup().get();
        waitFor(() -> true);
        return activity;
    }

    private static Fragment shown(NavigationActivity drawer) {
        return drawer.getSupportFragmentManager().findFragmentById(R.id.frameLayoutContent);
    }

    /**
     * The redirect also names the picture, so each company kind fetches its own image.
     */
    private void opensCompanyScreen(String redirect, Class<? extends Activity> screen, int title) {
        Notification posted = receive("Something new: " + redirect, picture(redirect), redirect);
        assertPosted(posted, "Something new: " + redirect, true);
        Intent tap = tap(posted);
        // Company screens are told they were opened from a notification and get no fragment to
        // load.
        assertTrue(tap.getBooleanExtra("Notification_Click", false));
        assertFalse(tap.hasExtra("frgToLoad"));
        Activity opened = open(tap, screen);
        assertEquals(opened.getString(title), opened.getTitle().toString());
        AdapterView<?> list = opened.findViewById(R.id.content_list);
        // The list loads from the server asynchronously; at least one item must arrive for the
        // screen to count as opened.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }
}
