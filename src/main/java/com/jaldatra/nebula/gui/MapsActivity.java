package com.jaldatra.nebula.gui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.fragments.MapAhmedabad;
import com.jaldatra.nebula.fragments.MapHyderabad;
import com.jaldatra.nebula.fragments.MapKolkata;

import java.util.Locale;

/**
 * Shows one of three map fragments in a shared frame, chosen with the Ahmedabad, Hyderabad and
 * Kolkata buttons, and keeps the chosen button highlighted. It also reapplies a saved app language
 * when the configuration changes. Ahmedabad is the fragment and highlighted button on first
 * launch.
 */
public class MapsActivity extends FragmentActivity {
    Button ahmedabadButton, hyderabadButton, kolkataButton;
    FragmentManager fragmentManager;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    View view;
    ScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        ahmedabadButton = (Button) findViewById(R.id.btnAhmedabad);
        hyderabadButton = (Button) findViewById(R.id.btnHyderabad);
        kolkataButton = (Button) findViewById(R.id.btnkolkata);
        setFonts();
        // Ahmedabad is the default map; its button is highlighted below to match.
        fragment = new MapAhmedabad();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame_layout, fragment);
        fragmentTransaction.commit();
        scrollview = (ScrollView) findViewById(R.id.scroller1);
        ahmedabadButton.setTextColor(getResources().getColor(R.color.nebula));
        ahmedabadButton.setBackgroundResource(R.drawable.selected_map_location);
    }

    /**
     * Compares the clicked view with each button by reference. It highlights the chosen button,
     * resets the other two to white text on the unselected background, and scrolls back to the
     * top. It then replaces the frame's content with a new fragment for that city. If the view
     * matches none of the three, fragment still holds the previous choice and that one is
     * committed again.
     */
    public void selectFrag(View view) {
        if (view == ahmedabadButton) {
            scrollview.smoothScrollTo(0, 0);
            ahmedabadButton.setTextColor(getResources().getColor(R.color.nebula));
            ahmedabadButton.setBackgroundResource(R.drawable.selected_map_location);
            kolkataButton.setTextColor(Color.WHITE);
            hyderabadButton.setTextColor(Color.WHITE);
            hyderabadButton.setBackgroundResource(R.drawable.unselected_map_location);
            kolkataButton.setBackgroundResource(R.drawable.unselected_map_location);
            fragment = new MapAhmedabad();

        } else if (view == hyderabadButton) {
            scrollview.smoothScrollTo(0, 0);
            hyderabadButton.setTextColor(getResources().getColor(R.color.nebula));
            hyderabadButton.setBackgroundResource(R.drawable.selected_map_location);
            kolkataButton.setTextColor(Color.WHITE);
            ahmedabadButton.setTextColor(Color.WHITE);
            kolkataButton.setBackgroundResource(R.drawable.unselected_map_location);
            ahmedabadButton.setBackgroundResource(R.drawable.unselected_map_location);
            fragment = new MapHyderabad();
        } else if (view == kolkataButton) {
            scrollview.smoothScrollTo(0, 0);
            kolkataButton.setTextColor(getResources().getColor(R.color.nebula));
            kolkataButton.setBackgroundResource(R.drawable.selected_map_location);
            ahmedabadButton.setTextColor(Color.WHITE);
            hyderabadButton.setTextColor(Color.WHITE);
            ahmedabadButton.setBackgroundResource(R.drawable.unselected_map_location);
            hyderabadButton.setBackgroundResource(R.drawable.unselected_map_location);
            fragment = new MapKolkata();
        }
        // Each switch uses a fresh transaction, because a transaction cannot be committed twice.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame_layout, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Loads the app font from assets and applies it to all three city buttons.
     */
    private void setFonts() {
        Typeface m_typeface = Typeface.createFromAsset(this.getAssets(), Config.FONT_STYLE);
        ahmedabadButton.setTypeface(m_typeface);
        hyderabadButton.setTypeface(m_typeface);
        kolkataButton.setTypeface(m_typeface);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        languageSettings();
    }

    /**
     * Reads the "LANG" preference, where an empty value means no language was chosen. It changes
     * the locale only when the saved language differs from the current one. For example, LANG "hi"
     * with a current locale of "en" sets the default Locale and updates the base context's
     * resources to "hi", while LANG "en" with locale "en" changes nothing.
     */
    public void languageSettings() {
        // Loading the currentLang
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration configuration = getBaseContext().getResources().getConfiguration();
        String currentLang = prefs.getString("LANG", "");

        if (!"".equals(currentLang) && // a language is set
                !(configuration.locale.getLanguage().equals(currentLang))) // this is NOT the current language
        {
            // Changing to the currentLang
            Locale locale;
            locale = new Locale(currentLang);
            Locale.setDefault(locale);
            configuration.locale = locale;
            // updateConfiguration applies the new locale to the base context's resources, so
            // strings loaded after this call use the chosen language.
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
    }
}
