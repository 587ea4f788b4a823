/*
 * Tests the launcher screen and the screens its entry list opens, with Robolectric only. launch()
 * builds GuestActivity from the launch intent the package manager resolves for this package.
 * open() taps an entry by its label, found through the entry string array, and builds the screen
 * the tap asked for.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.customer_fragments.Amenities;
import com.jaldatra.nebula.gui.ProductDescriptionDwarka;
import com.jaldatra.nebula.gui.ProductDescriptionHyderabad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuestActivityTest {

    /** The launcher as the manifest names it. */
    static GuestActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // A null intent means the manifest names no launcher activity, so the assert stops the
        // test there.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(intent);
        return (GuestActivity) Robolectric.buildActivity(GuestActivity.class, intent).setup().get();
    }

    /** Taps entry `label` of the launcher and starts the screen it asks for. */
    static <T extends AppCompatActivity> T open(String label, Class<T> screen) {
        GuestActivity guest = launch();
        ListView entries = guest.findViewById(R.id.guest_entries);
        String[] labels = guest.getResources().getStringArray(R.array.guest_entries);
        // The position is the label's index in R.array.guest_entries, so the list order must match
        // the array order. A missing label gives -1 and fails with the label as the message.
        int position = java.util.Arrays.asList(labels).indexOf(label);
        assertTrue(label, position >= 0);
        entries.performItemClick(null, position, position);
        Intent started = shadowOf(guest).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void launcherShowsTheMissionAndOneEntryPerScreen() {
        GuestActivity guest = launch();
        TextView mission = guest.findViewById(R.id.missionpara);
        assertEquals(guest.getString(R.string.mission_para), mission.getText().toString());
        ListView entries = guest.findViewById(R.id.guest_entries);
        // The adapter, the label array and GuestActivity.SCREENS must all have the same length:
        // one entry per screen.
        assertEquals(GuestActivity.SCREENS.length, entries.getAdapter().getCount());
        assertEquals(GuestActivity.SCREENS.length, guest.getResources().getStringArray(R.array.guest_entries).length);
    }

    @Test
    public void projectEntriesOpenTheirDescriptions() {
        ProductDescriptionDwarka dwarka = open("Dwarka project", ProductDescriptionDwarka.class);
        assertEquals("Sea-facing rooms", ((TextView) dwarka.findViewById(R.id.dwarka_highlight3)).getText().toString());
        assertEquals("Dwarka", ((TextView) dwarka.getSupportActionBar().getCustomView()).getText().toString());

        ProductDescriptionHyderabad hyderabad = open("Aavaas, Hyderabad", ProductDescriptionHyderabad.class);
        assertEquals("Covered parking", ((TextView) hyderabad.findViewById(R.id.hbad_highlight5)).getText().toString());
    }

    @Test
    public void amenitiesListShowsEachTitleWithItsIcon() {
        Amenities amenities = open("Amenities", Amenities.class);
        ListView list = amenities.findViewById(R.id.listview_videos);
        assertEquals(11, list.getAdapter().getCount());
        // No window lays this list out, so it is laid out by hand at 480 by 4000 px. getChildAt
        // returns null until a layout pass has created the children.
        list.layout(0, 0, 480, 4000);
        TextView first = list.getChildAt(0).findViewById(R.id.dashboard_text);
        assertEquals("Smoke-free guest rooms", first.getText().toString());
    }
}
