/*
 * Fragment base that, on each configuration change, reapplies the language saved under LANG to the
 * hosting activity's resources.
 */
package com.jaldatra.nebula;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import java.util.Locale;

public class BaseFragment extends Fragment {


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changelanguage();

    }

    private void changelanguage() {

        // Checking if any Preferences in session
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both the preferences and the resources come from the hosting activity, so the fragment
        // must be attached when this runs.
        Configuration conf = getActivity().getBaseContext().getResources().getConfiguration();

        String restoredText = SP.getString("LANG", "");
        if (!"".equals(restoredText))
        {
            // No update happens when the stored code equals the current language, e.g. "en" saved
            // while already in "en".
            if (!conf.locale.getLanguage().equals(restoredText))
            {
                Locale locale = new Locale(restoredText);
                Locale.setDefault(locale);
                conf.locale = locale;
                getActivity().getBaseContext().getResources().updateConfiguration(conf, getActivity().getBaseContext().getResources().getDisplayMetrics());
            }

        }
    }


}
