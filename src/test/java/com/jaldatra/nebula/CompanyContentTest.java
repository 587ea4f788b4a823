/*
 * Drives the guest content screens under Robolectric against the server that ServerTest provides.
 * Each test opens a screen through GuestActivityTest.open and uses rows to wait until its
 * AdapterView holds an exact row count and has been laid out. It then reads row texts with text,
 * taps rows or buttons, and checks the Intents, DownloadManager requests, dialogs or toasts that
 * follow. A few tests first change what the server holds, through server.store() or server.route,
 * or change where the app connects, through Config.NEB_API. Inside each test the order matters:
 * wait for the rows, lay them out, and only then read child views.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.gui.CompanyEvents;
import com.jaldatra.nebula.gui.CompanyVideos;
import com.jaldatra.nebula.gui.Downloads;
import com.jaldatra.nebula.gui.EDocuments;
import com.jaldatra.nebula.gui.NewsletterActivity;
import com.jaldatra.nebula.gui.Newsletters;
import com.jaldatra.nebula.gui.Notifications;
import com.jaldatra.nebula.gui.ProductDescriptionDwarka;
import com.jaldatra.nebula.gui.RowItem;
import com.jaldatra.nebula.gui.Products;
import com.jaldatra.nebula.gui.ViewEvents;
import com.jaldatra.nebula.gui.ViewSiteProgress;
import com.jaldatra.nebula.server.Reply;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The server field and waitFor come from ServerTest; the screens load their lists from that
 * server.
 */
public class CompanyContentTest extends ServerTest {

    /** Waits for the list's rows and lays it out tall enough to hold them all. */
    private static AdapterView<?> rows(AdapterView<?> list, int count) {
        // The adapter is set and filled only after the server answers, so the wait covers both a
        // null adapter and a list that has not filled yet. The count check is for equality, so a
        // call with 0 waits until an earlier list has really been emptied.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // An AdapterView creates child views only for rows that fit its bounds. Measuring and
        // laying it out in a 480x8000 box gives every row a child, which getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        return list;
    }

    /**
     * Position is a child index, not an adapter position. The two agree here only because rows
     * lays the list out from the top with no scrolling.
     */
    private static String text(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void anEventOpensItsPhotosAPageAtATime() {
        CompanyEvents events = GuestActivityTest.open("Company events", CompanyEvents.class);
        ListView list = (ListView) rows(events.findViewById(R.id.content_list), 3);
        assertEquals("Annual Meet 2018", text(list, 0, android.R.id.text1));
        list.performItemClick(null, 0, 0);
        // The event's name travels in the "Category" extra. That same Intent then builds
        // ViewEvents, the way the system would launch it.
        Intent started = shadowOf(events).getNextStartedActivity();
        assertEquals("Annual Meet 2018", started.getStringExtra("Category"));
        ViewEvents photos = Robolectric.buildActivity(ViewEvents.class, started).setup().get();
        GridView grid = photos.findViewById(R.id.events_grid);
        // ten photos a page: the last two come with page 2, asked for once the end of page 1 is in view
        rows(grid, 12);
    }

    @Test
    public void siteProgressShowsAProjectsMonthAndAnotherMonthOnRequest() {
        // This project is added before the screen opens, so it becomes the seventh spinner entry
        // (index 6) selected near the end of the test.
        JsonObject noPhotos = new JsonObject();
        noPhotos.addProperty("ProjectId", 13);
        noPhotos.addProperty("ProjectName", "Aavaas, Pune");
        server.store().add("SiteProgressProjects", noPhotos);
        ViewSiteProgress progress = GuestActivityTest.open("Site progress", ViewSiteProgress.class);
        Spinner projects = progress.findViewById(R.id.site_project);
        Spinner months = progress.findViewById(R.id.site_month);
        GridView grid = progress.findViewById(R.id.site_progress_grid);
        // With no selection made, the screen loads a default project and its latest month. The
        // title and the action-bar subtitle name that project and month.
        rows(grid, 12);
        assertEquals(7, projects.getCount());
        assertEquals("Aavaas, Hyderabad", progress.getTitle().toString());
        assertEquals("March 2019", progress.getSupportActionBar().getSubtitle().toString());
        assertEquals("February 2019", months.getItemAtPosition(1));

        // Picking another month reloads the grid with that month's photos alone, and the subtitle
        // follows the month spinner.
        months.setSelection(1);
        rows(grid, 3);
        assertEquals("February 2019", progress.getSupportActionBar().getSubtitle().toString());
        // Changing the project replaces the grid contents. Waiting for exactly 2 also shows that
        // the 3 photos from before were dropped.
        projects.setSelection(2);
        rows(grid, 2);
        assertEquals("Hawthorn Suites, Dwarka", progress.getTitle().toString());
        // a project with no months yet keeps none of the last one's photos
        projects.setSelection(6);
        rows(grid, 0);
        assertEquals("Aavaas, Pune", progress.getTitle().toString());
        // With no month to show, the subtitle is cleared to null rather than keeping the last
        // month.
        assertEquals(null, progress.getSupportActionBar().getSubtitle());
    }

    @Test
    public void siteProgressOpensFromTheNotificationsIntentAlone() {
        // The extras play the part of a notification tap: project name, month as text and as a
        // number, year, project id and the Notification_Click flag. The screen has to select
        // everything from these alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewSiteProgress.class)
                .putExtra("Product_Name", "Aavaas, Hyderabad").putExtra("Notification_Click", true)
                .putExtra("MonthInText", "February").putExtra("Month", 2).putExtra("Year", "2019").putExtra("ProjectId", 4);
        ViewSiteProgress progress = Robolectric.buildActivity(ViewSiteProgress.class, intent).setup().get();
        rows(progress.findViewById(R.id.site_progress_grid), 3);
        Spinner months = progress.findViewById(R.id.site_month);
        // The month spinner fills only after the server replies, so the selection is awaited
        // rather than asserted at once.
        waitFor(() -> "February 2019".equals(months.getSelectedItem()));
        assertEquals("Aavaas, Hyderabad", ((Spinner) progress.findViewById(R.id.site_project)).getSelectedItem());
        assertEquals("February 2019", progress.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void aVideoPlaysInAPlayerApp() {
        CompanyVideos videos = GuestActivityTest.open("Company videos", CompanyVideos.class);
        AdapterView<?> list = rows(videos.findViewById(R.id.content_list), 3);
        assertEquals("Aavaas, Hyderabad walkthrough", text(list, 1, android.R.id.text1));
        list.performItemClick(null, 1, 1);
        // The started activity is a chooser; the ACTION_VIEW intent that plays the video travels
        // inside its EXTRA_INTENT extra.
        Intent play = shadowOf(videos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // Only the path is compared, because the host part depends on the address the test server
        // is bound to.
        assertTrue(play.getDataString().endsWith("/Content/Videos/aavaas-hyderabad-walkthrough.mp4"));
    }

    @Test
    public void aDocumentIsDownloadedAndATypeWithoutDocumentsSaysSo() throws IOException {
        EDocuments documents = GuestActivityTest.open("E-documents", EDocuments.class);
        AdapterView<?> list = rows(documents.findViewById(R.id.content_list), 2);
        assertEquals("Hawthorn Suites, Dwarka booking form", text(list, 1, R.id.edoc_text));
        assertTrue(text(list, 1, R.id.edoc_size).endsWith(" KB"));
        // not downloaded yet: nothing to share
        list.getChildAt(0).findViewById(R.id.edoc_share).performClick();
        assertEquals(documents.getString(R.string.pdf_share_toast), ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 0, 0);
        // Tapping a row enqueues a DownloadManager request, and lastDownload picks the newest one.
        DownloadManager.Request request = lastDownload();
        assertTrue(shadowOf(request).getUri().toString().endsWith("/Content/EDocuments/Aavaas-Hyderabad-Booking-Form.pdf"));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("Download/Aavaas-Hyderabad-Booking-Form.pdf"));
        assertEquals("Aavaas, Hyderabad booking form", shadowOf(request).getTitle().toString());
        // once downloaded, the file is shared
        File pdf = new File(shadowOf(request).getDestination().getPath());
        pdf.createNewFile();
        list.getChildAt(0).findViewById(R.id.edoc_share).performClick();
        pdf.delete();
        Intent share = shadowOf(documents).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        // The file is shared as a content URI from the app's provider under a downloads path, not
        // as a file path.
        assertEquals("content://com.jaldatra.nebula.provider/downloads/Aavaas-Hyderabad-Booking-Form.pdf",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        ((Spinner) documents.findViewById(R.id.edoc_type)).setSelection(2);
        // The document type at index 2 has no documents: the adapter empties and a dialog shows
        // the no-records text.
        waitFor(() -> list.getAdapter().getCount() == 0);
        TextView empty = ShadowDialog.getLatestDialog().findViewById(R.id.txtErrorTitle);
        assertEquals(documents.getString(R.string.error_no_records), empty.getText().toString());
    }

    /**
     * The assertion runs before indexing, so an empty request queue shows up as a failed assertion
     * rather than an index error.
     */
    private static DownloadManager.Request lastDownload() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(shadowOf(manager).getRequestCount() > 0);
        return shadowOf(manager).getRequest(shadowOf(manager).getRequestCount() - 1);
    }

    @Test
    public void aNewsletterOpensItsPageAndSharesItsAddress() {
        Newsletters newsletters = GuestActivityTest.open("Newsletters", Newsletters.class);
        AdapterView<?> list = rows(newsletters.findViewById(R.id.content_list), 2);
        assertEquals("Nebula News, February 2019", text(list, 1, R.id.edoc_text));
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(newsletters).getNextStartedActivity();
        String url = started.getStringExtra("Newsletter");
        // The page URL is built from the server address plus a content path, so both ends are
        // checked.
        assertTrue(url.startsWith(server.address()) && url.endsWith("/Content/Newsletters/Nebula-News-February-2019.html"));
        NewsletterActivity page = Robolectric.buildActivity(NewsletterActivity.class, started).setup().get();
        // The WebView loads exactly the URL it was handed in the "Newsletter" extra.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.newsletterwebview)).getLastLoadedUrl());

        // A newsletter is shared as its URL in EXTRA_TEXT, through a chooser, not as a file.
        list.getChildAt(1).findViewById(R.id.edoc_share).performClick();
        Intent share = shadowOf(newsletters).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aProjectOpensItsDescription() {
        Products products = GuestActivityTest.open("Projects", Products.class);
        AdapterView<?> list = rows(products.findViewById(R.id.content_list), 3);
        assertEquals("Hawthorn Suites, Dwarka", text(list, 1, R.id.list_item_name));
        list.performItemClick(null, 1, 1);
        // Each project row opens its own description activity, and row 1 leads to
        // ProductDescriptionDwarka.
        assertEquals(ProductDescriptionDwarka.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsShowTheLatestFirst() {
        Notifications notifications = GuestActivityTest.open("Notifications", Notifications.class);
        AdapterView<?> list = rows(notifications.findViewById(R.id.content_list), 4);
        // Notifications are ordered newest first, with the message in text1 and its date in text2.
        assertEquals("Site progress photos of Aavaas, Hyderabad for March are up.", text(list, 0, android.R.id.text1));
        assertEquals("2019-03-30", text(list, 0, android.R.id.text2));
        assertEquals("2019-01-20", text(list, 3, android.R.id.text2));
    }

    @Test
    public void aProjectsRateChartIsDownloaded() {
        Downloads downloads = GuestActivityTest.open("Rate charts", Downloads.class);
        AdapterView<?> list = rows(downloads.findViewById(R.id.content_list), 2);
        // the adapter shows this project under its own title
        assertEquals(downloads.getString(R.string.aavaas_miyapur_title), text(list, 0, R.id.list_item_name));
        assertEquals("Aavaas, Chennai", text(list, 1, R.id.list_item_name));
        // Tapping a project fetches its rate charts and lists them in an AlertDialog. The dialog
        // is awaited because the fetch runs asynchronously.
        list.performItemClick(null, 0, 0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog charts = ShadowAlertDialog.getLatestAlertDialog();
        ListView chartList = charts.getListView();
        assertEquals(2, chartList.getAdapter().getCount());
        assertEquals("Phase 2 rate chart", ((RowItem) chartList.getAdapter().getItem(1)).getTitle());
        // Picking row 1 enqueues a download of that chart's PDF.
        shadowOf(chartList).performItemClick(1);
        assertTrue(shadowOf(lastDownload()).getUri().toString().endsWith("/Content/RateCharts/Aavaas-Hyderabad-Phase-2.pdf"));
    }

    @Test
    public void eachScreenOpensFromTheNotificationsIntentAlone() throws Exception {
        // Each screen is loaded by name from the gui package. The cast to Activity throws if a
        // class is not an activity.
        String[] names = {"CompanyEvents", "CompanyVideos", "EDocuments", "Newsletters", "Products", "Notifications"};
        for (String name : names) {
            Class<? extends Activity> screen = Class.forName("com.jaldatra.nebula.gui." + name).asSubclass(Activity.class);
            // The intent carries only the notification flag and CLEAR_TOP, none of the extras the
            // menu route supplies. Each screen passes once its list shows at least one row.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Notification_Click", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            ListView list = activity.findViewById(R.id.content_list);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        }
    }

    @Test
    public void aServerErrorAndAFailedConnectionAreTold() {
        // An HTTP 500 on the category request has to produce the internal-server-error toast.
        server.route("/Api/Event/Category", request -> Reply.http(500, new JsonObject()));
        CompanyEvents events = GuestActivityTest.open("Company events", CompanyEvents.class);
        waitFor(() -> events.getString(R.string.error_internal_server).equals(ShadowToast.getTextOfLatestToast()));

        // NEB_API is pointed at a loopback port that nothing listens on, so the connection is
        // refused and the app reports the network as unavailable.
        Config.NEB_API = "http://127.0.0.1:" + freePort();
        Products products = GuestActivityTest.open("Projects", Products.class);
        waitFor(() -> products.getString(R.string.Network_is_not_available).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int freePort() {
        // Port 0 lets the system choose a free loopback port. The socket is closed when the try
        // block ends, leaving the port unused. An IOException is rethrown as an AssertionError so
        // it shows up as a test failure.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
