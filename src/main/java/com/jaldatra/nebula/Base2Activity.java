/*
 * Base activity that reapplies the language saved under the LANG preference whenever the device
 * configuration changes, so subclasses keep that language instead of the system one. It adds
 * nothing at creation, and all of its work happens in onConfigurationChanged.
 */
package com.jaldatra.nebula;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

public class Base2Activity extends AppCompatActivity {


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

     @Override
    public void onConfigurationChanged(Configuration newConfig) {
         super.onConfigurationChanged(newConfig);

        // Checking if any Preferences in session
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration conf = getBaseContext().getResources().getConfiguration();

        String restoredText = SP.getString("LANG", "");
        if (!"".equals(restoredText))
        {
            // Only a differing language code triggers an update; e.g. LANG "hi" with current "en"
            // builds Locale("hi"), while matching codes skip the work.
            if (!conf.locale.getLanguage().equals(restoredText))
            {
                Locale locale = new Locale(restoredText);
                Locale.setDefault(locale);
                conf.locale = locale;
                getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
            }

        }

    }

}
