/*
 * Shows the member's screens as a plain list and starts the matching activity on a tap. The labels
 * come from R.array.member_entries, and the activity comes from SCREENS at the tapped position, so
 * the two must keep the same order and length. Every launch carries the same four extras, whatever
 * screen it opens.
 */
package com.jaldatra.nebula.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.form.NewBookingForm;
import com.jaldatra.nebula.login.BonanzaAchievers;
import com.jaldatra.nebula.login.BoosterIncome;
import com.jaldatra.nebula.login.CarProgramIncome;
import com.jaldatra.nebula.login.HolidayAchiever;
import com.jaldatra.nebula.login.MiniBonanzaAchievers;
import com.jaldatra.nebula.login.MyIncome;
import com.jaldatra.nebula.login.MyNewJoinees;
import com.jaldatra.nebula.login.MyPurchases;
import com.jaldatra.nebula.login.MySales;
import com.jaldatra.nebula.login.PlacementTree;
import com.jaldatra.nebula.login.ProductListAavaas;
import com.jaldatra.nebula.login.PromotionDetailsDashboard;
import com.jaldatra.nebula.login.RankAndVolumes;
import com.jaldatra.nebula.login.SponsorTree;
import com.jaldatra.nebula.login.VacationBooster;
import com.jaldatra.nebula.login.VacationLegs;
import com.jaldatra.nebula.login.RetailIncome;
import com.jaldatra.nebula.login.StarClubIncome;
import com.jaldatra.nebula.login.ThreeStarClubIncome;
import com.jaldatra.nebula.login.VacationDownlineSales;
import com.jaldatra.nebula.login.VacationSVIncome;
import com.jaldatra.nebula.login.VacationStatistics;

/**
 * The member home: one entry for each member screen.
 */
public class DashboardActivity extends BaseActivity {

    /** The screen each entry opens, in the order of R.array.member_entries. */
    static final Class<?>[] SCREENS = {
            MyIncome.class,
            RankAndVolumes.class,
            VacationBooster.class,
            VacationStatistics.class,
            ProductListAavaas.class,
            PromotionDetailsDashboard.class,
            PlacementTree.class,
            SponsorTree.class,
            MyNewJoinees.class,
            VacationLegs.class,
            MySales.class,
            MyPurchases.class,
            StarClubIncome.class,
            ThreeStarClubIncome.class,
            RetailIncome.class,
            BoosterIncome.class,
            CarProgramIncome.class,
            VacationSVIncome.class,
            VacationDownlineSales.class,
            BonanzaAchievers.class,
            MiniBonanzaAchievers.class,
            HolidayAchiever.class,
            NewBookingForm.class,
    };

    /** The project whose units the Aavaas screen shows (its "ProjectId" extra). */
    static final int AAVAAS_PROJECT_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ListView entries = (ListView) findViewById(R.id.dashboard_entries);
        entries.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.member_entries)));
        // Each tap builds a fresh intent, so no extras carry over from earlier taps.
        entries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes SCREENS directly. The booking form is at index 22, so its label
                // must be the 23rd string, and a position past the last class throws
                // ArrayIndexOutOfBoundsException.
                Intent intent = new Intent(DashboardActivity.this, SCREENS[position]);
                // Each screen reads only its own extra.
                intent.putExtra("ProjectId", AAVAAS_PROJECT_ID);
                // The string is looked up at tap time, so it follows the current resources'
                // locale.
                intent.putExtra("downLineProgressPopUp", getString(R.string.promotion_running));
                // the member's own new holiday booking
                intent.putExtra("NewForm", true);
                // With NewForm and IsIBO both true, the booking form opens prefilled with the
                // member's own details, as the booking test shows when it starts from this list.
                intent.putExtra("IsIBO", true);
                // The dashboard stays on the back stack under the screen it starts.
                startActivity(intent);
            }
        });
    }
}
