/*
 * Shows the Mission fragment above a list of labels read from R.array.guest_entries, and opens the
 * screen at the tapped row's index in SCREENS. The list and the array are tied only by position,
 * so both must keep the same length and order.
 */
package com.jaldatra.nebula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldatra.nebula.CustomerBooking.UI.Activity.CustomerBookingActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HolidayListActivity;
import com.jaldatra.nebula.customer_fragments.Amenities;
import com.jaldatra.nebula.fragments.Mission;
import com.jaldatra.nebula.gui.GetWaiting;
import com.jaldatra.nebula.gui.MapsActivity;
import com.jaldatra.nebula.gui.CompanyEvents;
import com.jaldatra.nebula.gui.CompanyVideos;
import com.jaldatra.nebula.gui.Downloads;
import com.jaldatra.nebula.gui.EDocuments;
import com.jaldatra.nebula.gui.Newsletters;
import com.jaldatra.nebula.gui.Notifications;
import com.jaldatra.nebula.gui.Products;
import com.jaldatra.nebula.gui.ViewSiteProgress;
import com.jaldatra.nebula.gui.ProductDescriptionChennai;
import com.jaldatra.nebula.gui.ProductDescriptionDwarka;
import com.jaldatra.nebula.gui.ProductDescriptionHyderabad;

/**
 * The launcher: the mission and one entry for each area of the app.
 */
public class GuestActivity extends Base2Activity {

    /** The screen each entry opens, in the order of R.array.guest_entries. */
    static final Class<?>[] SCREENS = {
            HolidayListActivity.class,
            MarketingActivity.class,
            CustomerBookingActivity.class,
            MapsActivity.class,
            GetWaiting.class,
            CompanyEvents.class,
            ViewSiteProgress.class,
            CompanyVideos.class,
            EDocuments.class,
            Newsletters.class,
            Products.class,
            Notifications.class,
            Downloads.class,
            ProductDescriptionChennai.class,
            ProductDescriptionDwarka.class,
            ProductDescriptionHyderabad.class,
            Amenities.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest);
        // Only on a fresh start; after recreation the fragment manager has already restored the
        // Mission fragment, and replacing it would drop that instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.guest_mission, new Mission()).commit();
        }
        ListView entries = (ListView) findViewById(R.id.guest_entries);
        // Each string becomes one plain text row, so row i shows entry i of the array.
        entries.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.guest_entries)));
        entries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's position indexes SCREENS directly: tapping the third row (position 2)
                // opens CustomerBookingActivity. A row past index 16 would throw
                // ArrayIndexOutOfBoundsException, since SCREENS holds 17 classes.
                startActivity(new Intent(GuestActivity.this, SCREENS[position]));
            }
        });
    }
}
