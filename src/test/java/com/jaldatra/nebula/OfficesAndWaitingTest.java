/*
 * Tests two guest screens reached from the launcher: the offices map and the waiting-list check.
 * On the map, each city tab has a map fragment of markers and a pager of office pages, and screens
 * are read as plain text by walking their view trees. Paging to another office must replace the
 * map's marker and update the arrows. The waiting-list reply must show in green when an entry is
 * found and in red otherwise.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.gui.GetWaiting;
import com.jaldatra.nebula.gui.MapsActivity;
import com.jaldatra.nebula.view.WrappingViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfficesAndWaitingTest extends ServerTest {

    /** All text shown under a view, one line per text view. */
    static String texts(View v) {
        // A TextView adds its own text followed by a line break. A group adds its children's text
        // in child order, and any other view adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static MapsActivity openOffices() {
        GuestActivity guest = GuestActivityTest.launch();
        // Finds the entry by its text in guest_entries, the same way entry does on the member
        // home.
        int position = java.util.Arrays.asList(guest.getResources().getStringArray(R.array.guest_entries)).indexOf("Our offices");
        ((ListView) guest.findViewById(R.id.guest_entries)).performItemClick(null, position, position);
        Intent started = shadowOf(guest).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MapsActivity.class, started).setup().get();
    }

    /** The city fragment's map (markers listed by title) and its current office page, as text. */
    static String[] city(MapsActivity maps, int mapId, int pagerId) {
        waitFor(() -> true);
        // The shown city is the fragment in fragment_frame_layout. Its map is a child fragment,
        // and its pager holds one page per office.
        Fragment city = maps.getSupportFragmentManager().findFragmentById(R.id.fragment_frame_layout);
        String map = texts(city.getChildFragmentManager().findFragmentById(mapId).getView());
        WrappingViewPager pager = city.getView().findViewById(pagerId);
        // Reads the page at the pager's current item, so arrow taps are reflected here.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return new String[]{map, texts(page.getView())};
    }

    @Test
    public void officesShowEachCityMarkerAndPageThroughItsOffices() {
        MapsActivity maps = openOffices();
        String[] ahmedabad = city(maps, R.id.map_Ahmedabad, R.id.view_map_Ahmedabad);
        assertTrue(ahmedabad[0], ahmedabad[0].contains("Acme Group, Site Office, Ahmedabad (23.030357, 72.517845)"));
        assertTrue(ahmedabad[1].startsWith("Site Office, Ahmedabad\n"));
        View left = maps.findViewById(R.id.left_Ahmedabad), right = maps.findViewById(R.id.right_Ahmedabad);
        // On a city's first office the left arrow is hidden.
        assertEquals(View.INVISIBLE, left.getVisibility());

        // Moving to the second and last Ahmedabad office shows the left arrow and hides the right
        // one.
        right.performClick();
        ahmedabad = city(maps, R.id.map_Ahmedabad, R.id.view_map_Ahmedabad);
        assertTrue(ahmedabad[0], ahmedabad[0].contains("Acme Group, Site Office, Sanand"));
        // the marker of the office paged away from is gone
        assertFalse(ahmedabad[0], ahmedabad[0].contains("Site Office, Ahmedabad"));
        assertTrue(ahmedabad[1].startsWith("Site Office, Sanand\n"));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertTrue(city(maps, R.id.map_Ahmedabad, R.id.view_map_Ahmedabad)[1].startsWith("Site Office, Ahmedabad\n"));

        maps.findViewById(R.id.btnHyderabad).performClick();
        String[] hyderabad = city(maps, R.id.map_Hyderabad, R.id.view_map_Hyderabad);
        assertTrue(hyderabad[0], hyderabad[0].contains("Acme Group, Corporate Office, Hyderabad"));
        assertTrue(hyderabad[1].startsWith("Corporate Office, Hyderabad\n"));
        // The selected city's tab text takes the nebula color.
        assertEquals(maps.getResources().getColor(R.color.nebula), ((TextView) maps.findViewById(R.id.btnHyderabad)).getCurrentTextColor());
        maps.findViewById(R.id.right_Hyderabad).performClick();
        hyderabad = city(maps, R.id.map_Hyderabad, R.id.view_map_Hyderabad);
        // Paging replaces the marker in this city as well.
        assertTrue(hyderabad[0], hyderabad[0].contains("Aavaas, Hyderabad (17.522135, 78.356305)"));
        assertFalse(hyderabad[0], hyderabad[0].contains("Corporate Office, Hyderabad"));
        assertTrue(hyderabad[1].startsWith("Site Office, Aavaas, Hyderabad\n"));

        maps.findViewById(R.id.btnkolkata).performClick();
        String[] kolkata = city(maps, R.id.map_kolkata, R.id.view_map_kolkata);
        assertTrue(kolkata[0], kolkata[0].contains("Acme Group, Corporate Office, Kolkata (22.55448, 88.354421)"));
        assertTrue(kolkata[1].startsWith("Corporate Office, Kolkata\n"));
    }

    static TextView check(GetWaiting screen, String lastName, String mobile) {
        TextView answer = screen.findViewById(R.id.waitingresponse);
        // The answer is cleared first, so the wait below ends only on this request's reply.
        answer.setText("");
        ((EditText) screen.findViewById(R.id.lastname)).setText(lastName);
        ((EditText) screen.findViewById(R.id.mobno)).setText(mobile);
        screen.findViewById(R.id.btngetwaiting).performClick();
        waitFor(() -> answer.getText().length() > 0);
        return answer;
    }

    /**
     * A matching last name and mobile number gets the waiting number in green. The lower-case last
     * name still matches.
     */
    @Test
    public void waitingListShowsTheNumberInGreen() {
        GetWaiting screen = GuestActivityTest.open("Waiting list", GetWaiting.class);
        TextView answer = check(screen, "desai", "9824011102");
        assertEquals("Dear Rekha Desai, your waiting number is 2", answer.getText().toString().trim());
        assertEquals(screen.getResources().getColor(R.color.green), answer.getCurrentTextColor());
    }

    /**
     * A known mobile number with a different last name is refused in red, and empty fields get a
     * prompt, also in red.
     */
    @Test
    public void waitingListRefusesUnknownAndEmptyDetailsInRed() {
        GetWaiting screen = GuestActivityTest.open("Waiting list", GetWaiting.class);
        TextView answer = check(screen, "Shah", "9824011102");
        assertEquals("No waiting-list entry matches this last name and mobile number", answer.getText().toString().trim());
        assertEquals(screen.getResources().getColor(R.color.red), answer.getCurrentTextColor());
        answer = check(screen, "", "");
        assertEquals("Please enter your last name and mobile number", answer.getText().toString().trim());
        assertEquals(screen.getResources().getColor(R.color.red), answer.getCurrentTextColor());
    }
}
