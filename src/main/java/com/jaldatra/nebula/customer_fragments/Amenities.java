/*
 * Displays a fixed list of icon-and-title rows with a custom action bar. onCreate sets a title
 * TextView in the configured asset font and gives the bar a solid background colour. It then pairs
 * each string from the amenities array resource with the drawable at the same index in images and
 * hands the RowItem list to a DashboardListViewAdapter on the list view. The up button, drawn as a
 * clear icon, is routed through onOptionsItemSelected to onBackPressed, so it closes the screen
 * the same way the back key does.
 */
package com.jaldatra.nebula.customer_fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.DashboardListViewAdapter;
import com.jaldatra.nebula.gui.RowItem;

import java.util.ArrayList;
import java.util.List;

public class Amenities extends Base2Activity
{
    List<RowItem> rowItems;
    ListView amenitiesListView;

    String []titles;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacation_videos);


        // The title is a plain TextView rather than the bar's default title so it can use the
        // asset font and colour; it only shows because DISPLAY_SHOW_CUSTOM is set below.
        TextView wTV = new TextView(getApplicationContext());
        Typeface font = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);

        wTV.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wTV.setText("Amenities");
        wTV.setTextColor(Color.WHITE);
        wTV.setTextSize(16);
        wTV.setTypeface(font);

        // Setting the display options to DISPLAY_SHOW_CUSTOM alone replaces all other flags,
        // hiding the default title text; home-as-up is re-enabled on the next lines.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(wTV);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));

        titles = getResources().getStringArray(R.array.amenities);
        rowItems = new ArrayList<RowItem>();

        // Each index is read from both titles and images, so the string array must not have more
        // than the 11 entries in images, or images[i] throws ArrayIndexOutOfBoundsException; a
        // shorter array simply leaves trailing icons unused.
        for (int i = 0; i < titles.length; i++)
        {
            RowItem item = new RowItem(images[i], titles[i]);
            rowItems.add(item);
        }

        amenitiesListView = (ListView) findViewById(R.id.listview_videos);
        DashboardListViewAdapter adapter = new DashboardListViewAdapter(this,
                rowItems);

        amenitiesListView.setAdapter(adapter);
    }

    /**
     * Order matters: entry i is shown beside title i of the amenities string array.
     */
    public static final Integer[] images = {R.drawable.smooke_free_guest_room,
            R.drawable.restaurant, R.drawable.breakfast, R.drawable.business_center,
            R.drawable.front_desk, R.drawable.air_conditioner, R.drawable.house_keeping,
            R.drawable.front_desk_safe, R.drawable.laundry_service,
            R.drawable.luggage_storage, R.drawable.free_wifi

    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // android.R.id.home is the id the action bar gives the up button; returning true marks the
        // event as handled.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
