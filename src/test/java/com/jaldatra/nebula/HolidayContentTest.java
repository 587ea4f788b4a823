/*
 * Drives the Thailand holiday drawer's content screens in Robolectric: the video list and player
 * with share and download, and the photo gallery with its full-screen pager and pinch zoom. It
 * also covers reviews with their photo viewers, and the terms and FAQ dialogs. Each test opens the
 * Thailand screen through HolidaysTest.openThailand(), fires a drawer entry with drawer(), and
 * waits for the loaded list before reading rows. Some tests first change rows in the server's
 * store to check project filtering and the empty state. Dialog buttons and texts are found by a
 * recursive search of the window's views.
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
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HolidayVideoListActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity;
import com.jaldatra.nebula.NebulaNewDesign.widget.zoomable.ZoomableImageView;
import com.jaldatra.nebula.gui.ShowFullScreenGallery;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Thailand drawer's videos, gallery, reviews, terms and FAQs, from the launcher's "Holidays"
 * entry, against the stand-in server.
 */
public class HolidayContentTest extends ServerTest {

    // ---- jobs

    @Test
    public void theVideosListNewestFirst() {
        ListView videos = videoList();
        assertEquals(3, videos.getAdapter().getCount());
        // Child 0 is the most recent video and child 1 the one before it.
        assertEquals("Pattaya Beach Walk", text(videos.getChildAt(0), R.id.titleforvideo));
        assertEquals("Bangkok Night Market", text(videos.getChildAt(1), R.id.titleforvideo));
    }

    @Test
    public void aVideoPlaysAndAnotherOfTheListReplacesIt() {
        HolidayVideoListActivity video = openVideo(0);
        JZVideoPlayerStandard player = video.findViewById(R.id.videoPlayer);
        // Opening a video puts the player straight into the preparing state, on that video's URL
        // under the server's address.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals(server.address() + "/Content/Videos/Holidays/pattaya_beach_walk.mp4", player.getCurrentUrl());
        assertEquals("Pattaya Beach Walk", text(video, R.id.txtVideoTitle));
        assertEquals("Nebula | 01-03-2024", text(video, R.id.txtVideoTitleDescription));

        RecyclerView others = video.findViewById(R.id.recyclerViewVideoList);
        assertEquals(3, others.getAdapter().getItemCount());
        // scrollToPosition plus idle() makes the RecyclerView bind row 1, so
        // findViewHolderForAdapterPosition does not return null.
        others.scrollToPosition(1);
        idle();
        View second = others.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Published : 01-02-2024", text(second, R.id.txtVideoPublishedDate));
        // Picking another card switches the same player to the new URL and title, preparing again,
        // without starting a new activity.
        second.findViewById(R.id.llVideoCard).performClick();
        assertEquals(server.address() + "/Content/Videos/Holidays/bangkok_night_market.mp4", player.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals("Bangkok Night Market", text(video, R.id.txtVideoTitle));
    }

    @Test
    public void shareSendsTheVideosLink() {
        HolidayVideoListActivity video = openVideo(1);
        video.findViewById(R.id.imgShareVideo).performClick();
        // Share opens a chooser. The wrapped send intent carries the video URL as its text.
        Intent chooser = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.address() + "/Content/Videos/Holidays/bangkok_night_market.mp4", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadAfterTheConfirmAndTheIconGreysOnceTheFileIsThere() throws Exception {
        HolidayVideoListActivity video = openVideo(0);
        ImageView download = video.findViewById(R.id.imgDownloadVideo);
        assertTrue(download.isEnabled());
        download.performClick();
        // The download icon opens a confirm dialog showing the video's size. find() matches on
        // contained text, so surrounding words in a view do not matter.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNotNull(find(confirm.getWindow().getDecorView(), "Download this video?"));
        assertNotNull(find(confirm.getWindow().getDecorView(), "Video Size : 18.4 MB"));
        // Cancel closes the dialog and queues no request.
        button(confirm, "Cancel").performClick();
        assertFalse(confirm.isShowing());
        assertEquals(0, downloads(video).getRequestCount());

        download.performClick();
        confirm = ShadowDialog.getLatestDialog();
        // Download closes the dialog and queues exactly one request. The DownloadManager query
        // returns it with its URI, its title, and a local path under Downloads named after the
        // title.
        button(confirm, "Download").performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, downloads(video).getRequestCount());
        Cursor queued = ((DownloadManager) video.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(server.address() + "/Content/Videos/Holidays/pattaya_beach_walk.mp4", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals("Pattaya Beach Walk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        assertTrue(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                .endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/Pattaya Beach Walk"));

        // once the file is in Downloads, the video's download icon is greyed out
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Pattaya Beach Walk");
        // The file is made before a fresh player screen is opened, and that new screen is the one
        // checked. The finally block deletes the file so later tests start with no download.
        try {
            assertTrue(file.createNewFile());
            HolidayVideoListActivity again = openVideo(0);
            ImageView downloaded = again.findViewById(R.id.imgDownloadVideo);
            assertFalse(downloaded.isEnabled());
            // getCreatedFromResId confirms the drawable came from ic_download_already, not only
            // that the view is disabled.
            assertEquals(R.drawable.ic_download_already, shadowOf(downloaded.getDrawable()).getCreatedFromResId());
        } finally {
            file.delete();
        }
    }

    @Test
    public void theGalleryAndItsFullScreenPager() {
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, R.id.nav_gallery);
        AbsListView grid = thailand.findViewById(R.id.gridViewGallery);
        // Waiting for more than two children makes sure child 2 exists before it is clicked.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 2);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Grand Palace, Bangkok", text(grid.getChildAt(0), R.id.showdetails));
        grid.getChildAt(2).findViewById(R.id.gallery).performClick();

        ShowFullScreenGallery gallery = start(thailand, ShowFullScreenGallery.class);
        ViewPager pager = gallery.findViewById(R.id.viewPagerFullScreenGallery);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager opens on the clicked tile's position, 2, and the counter reads position plus
        // one over the total: 3 / 4.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3 / 4", text(gallery, R.id.txtGalleryImageCount));
        assertEquals("Pattaya Beach", text(gallery, R.id.txtGalleryCaption));
        pager.setCurrentItem(3);
        idle();
        assertEquals("4 / 4", text(gallery, R.id.txtGalleryImageCount));
        assertEquals("Clear water a short boat ride from Pattaya.", text(gallery, R.id.txtGalleryDescription));
        // The close icon finishes the activity.
        gallery.findViewById(R.id.imgCloseGallery).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aFullScreenImageZoomsWithTwoFingersApart() {
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, R.id.nav_gallery);
        AbsListView grid = thailand.findViewById(R.id.gridViewGallery);
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.gallery).performClick();
        ShowFullScreenGallery gallery = start(thailand, ShowFullScreenGallery.class);
        ViewPager pager = gallery.findViewById(R.id.viewPagerFullScreenGallery);
        // Child 0 of the pager is the first page's image, and its scale starts at 1.
        ZoomableImageView image = (ZoomableImageView) pager.getChildAt(0);
        assertEquals(1f, image.getZoomableController().getScaleFactor(), 0.01f);

        // One finger goes down at y 200, then two pointers sit at y 100 and 300, 200 px apart.
        // Each move spreads them, pointer 0 up 15 px and pointer 1 down 30 px per step. After 5
        // steps they are at 25 and 450, 425 px apart, about 2.1 times the first spacing, so the
        // scale must pass 1.5.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        image.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        for (int step = 1; step <= 5; step++) {
            image.dispatchTouchEvent(pinch(t + step * 20, MotionEvent.ACTION_MOVE, 100 - step * 15, 300 + step * 30));
        }
        assertTrue(image.getZoomableController().getScaleFactor() > 1.5f);
    }

    @Test
    public void theReviewsWithTheirStarsAndPhotos() {
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, R.id.nav_reviews);
        ListView reviews = thailand.findViewById(R.id.listViewContent);
        // More than one child means at least two rows are laid out before getChildAt(1) is read.
        waitFor(() -> reviews.getAdapter() != null && reviews.getChildCount() > 1);
        assertEquals(3, reviews.getAdapter().getCount());
        View newest = reviews.getChildAt(0);
        assertEquals("Good hotels, tight schedule", text(newest, R.id.review_title_text));
        assertEquals("Arjun Reddy", text(newest, R.id.review_customer_name));
        assertEquals("01-05-2024", text(newest, R.id.review_customer_date));
        assertEquals(4f, ((RatingBar) newest.findViewById(R.id.ratingBar_list)).getRating(), 0.01f);
        assertEquals(1, ((RecyclerView) newest.findViewById(R.id.review_images)).getAdapter().getItemCount());

        View family = reviews.getChildAt(1);
        assertEquals("Priya Nair", text(family, R.id.review_customer_name));
        RecyclerView photos = family.findViewById(R.id.review_images);
        assertEquals(2, photos.getAdapter().getItemCount());
        // idle() lets the review's inner photo RecyclerView lay out before its second photo is
        // clicked.
        idle();
        photos.getChildAt(1).findViewById(R.id.showimagelist).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewPager pager = viewer.findViewById(R.id.viewPagerViewGallery);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer opens on the clicked photo, index 1 of the review's 2, and its close icon
        // dismisses it.
        assertEquals(1, pager.getCurrentItem());
        viewer.findViewById(R.id.imgClosePopUp).performClick();
        assertFalse(viewer.isShowing());
    }

    @Test
    public void theTermsAndConditions() {
        ListView terms = contentList(R.id.nav_terms_and_condition);
        waitForBackground(terms);
        assertEquals(4, terms.getAdapter().getCount());
        // Row 0 is read from the laid-out list; row 3 is built through getView, which needs no
        // layout.
        assertEquals("The package price is per person on twin sharing.", ((TextView) terms.getChildAt(0)).getText().toString());
        assertEquals("Visa fees on arrival are paid by the traveller.", ((TextView) terms.getAdapter().getView(3, null, terms)).getText().toString());
    }

    @Test
    public void theFaqCategoriesTheirQuestionsAndAnswers() {
        ListView categories = contentList(R.id.nav_faq);
        waitForBackground(categories);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Travel documents", ((TextView) categories.getChildAt(1)).getText().toString());
        // A category click opens an AlertDialog titled with the category and listing its
        // questions.
        categories.performItemClick(categories.getChildAt(1), 1, 1);

        AlertDialog questions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Travel documents", shadowOf(questions).getTitle().toString());
        ListView list = questions.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Which documents do I carry?", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // A question click opens another AlertDialog, titled with the question, with the answer as
        // its message.
        list.performItemClick(null, 1, 1);
        idle();

        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(answer.isShowing());
        assertEquals("Which documents do I carry?", shadowOf(answer).getTitle().toString());
        assertEquals("Your passport, two photographs and the printed booking confirmation.", shadowOf(answer).getMessage().toString());

        // answers are HTML
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        idle();
        // getMessage() gives the displayed text, so the assert passes only if no HTML tags appear
        // in it.
        assertEquals("Open My Trips after your payment is cleared and pick a date from the list.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void aTurnedOffDownloadManagerIsOfferedInSettingsAndNothingIsQueued() {
        // Registers the download provider package with the shadow package manager and marks it
        // disabled by the user, so the screen finds the download manager off.
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(context.getPackageManager()).installPackage(downloads);
        context.getPackageManager().setApplicationEnabledSetting(downloads.packageName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);

        HolidayVideoListActivity video = openVideo(0);
        video.findViewById(R.id.imgDownloadVideo).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        button(confirm, "Download").performClick();
        // Nothing is queued and the confirm dialog stays open, while a second dialog offers the
        // provider's settings.
        assertEquals(0, downloads(video).getRequestCount());
        assertTrue(confirm.isShowing());

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download manager is off", shadowOf(offer).getTitle().toString());
        // Its positive button opens the app details settings for the provider package.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(video).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
    }

    @Test
    public void eachProjectSeesOnlyItsOwnTerms() {
        // Adds a terms row with ProjectId 9 to the store. The count staying at 4 shows the list
        // leaves that row out.
        JsonObject other = new JsonObject();
        other.addProperty("Id", 9);
        other.addProperty("ProjectId", 9);
        other.addProperty("Conditions", "Another project's condition.");
        server.store().add("HolidayTerms", other);
        assertEquals(4, contentList(R.id.nav_terms_and_condition).getAdapter().getCount());
    }

    @Test
    public void aProjectWithoutGalleryImagesSaysSo() {
        // Every gallery row is moved to ProjectId 9, so the gallery must show the empty message
        // instead.
        server.store().rows("HolidayGallery").forEach(row -> row.addProperty("ProjectId", 9));
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, R.id.nav_gallery);
        TextView message = thailand.findViewById(R.id.txtMessage);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No records found", message.getText().toString());
    }

    // ---- helpers

    private static ListView videoList() {
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, R.id.nav_videos);
        ListView videos = thailand.findViewById(R.id.gallery_gridview);
        // More than one child means rows are laid out for the tests to click.
        waitFor(() -> videos.getAdapter() != null && videos.getChildCount() > 1);
        return videos;
    }

    /** The video player opened on video `index` of the drawer's list. */
    private static HolidayVideoListActivity openVideo(int index) {
        ListView videos = videoList();
        // The row's llClick view starts the player, and the started activity is read from the
        // list's own activity.
        videos.getChildAt(index).findViewById(R.id.llClick).performClick();
        HolidayVideoListActivity video = start((android.app.Activity) videos.getContext(), HolidayVideoListActivity.class);
        idle();
        return video;
    }

    /** The list of drawer entry `item` (reviews, terms, FAQs) once loaded. */
    private static ListView contentList(int item) {
        NavigationActivity thailand = HolidaysTest.openThailand();
        drawer(thailand, item);
        ListView list = thailand.findViewById(R.id.listViewContent);
        // Reviews, terms and FAQs all fill listViewContent in NavigationActivity.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return list;
    }

    /**
     * The project's background image comes behind the list, so that its white rows read. Picasso
     * hands its images on in batches, 200 ms apart on the clock.
     */
    private static void waitForBackground(ListView list) {
        // Each evaluation of the condition first advances the main looper's clock by one 200 ms
        // batch step, so repeated checks keep time moving until the background becomes a
        // BitmapDrawable.
        View background = list.getRootView().findViewById(R.id.lnContentBackground);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return background.getBackground() instanceof android.graphics.drawable.BitmapDrawable;
        });
    }

    private static org.robolectric.shadows.ShadowDownloadManager downloads(Context context) {
        // Queued requests are read through the shadow, which records each enqueue.
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static MotionEvent pinch(long time, int action, float y0, float y1) {
        // Builds a two-pointer event with ids 0 and 1 at x 100 and the given y values.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] ys = {y0, y1};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100;
            coords[i].y = ys[i];
        }
        // The trailing arguments set meta and button state to 0, x and y precision to 1, and
        // device, edge flags, source and flags to 0.
        return MotionEvent.obtain(time - 100, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static <T extends android.app.Activity> T start(android.app.Activity from, Class<T> screen) {
        // Same as DwarkaTest's start(): the next started intent must name the screen, which is
        // then built and idled.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return started;
    }

    private static void drawer(NavigationActivity thailand, int item) {
        NavigationView drawer = thailand.findViewById(R.id.nav_views);
        drawer.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The button of dialog reading `text`. */
    private static TextView button(Dialog dialog, String text) {
        // Passing true limits the match to Button views, so dialog text that merely contains the
        // label is skipped.
        TextView found = find(dialog.getWindow().getDecorView(), text, true);
        assertNotNull(text, found);
        return found;
    }

    private static TextView find(View root, String text) {
        return find(root, text, false);
    }

    /** The text view (or the button) under root whose text holds `text`, or null. */
    private static TextView find(View root, String text, boolean button) {
        // The search goes depth first in child order and returns the first view whose text
        // contains the string, so a longer text holding it also matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)
                && (!button || root instanceof android.widget.Button)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, button);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs main-looper tasks due now. Only waitForBackground here moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
