/*
 * Inflates the map_site_office_hyderabad layout and returns it unchanged; MapHyderabad uses it as
 * pager page 1, and it keeps no state of its own.
 */
package com.jaldatra.nebula.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldatra.nebula.BaseFragment;
import com.jaldatra.nebula.R;

public class MapSiteOfficeHyderabad extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_site_office_hyderabad, container, false);

        return view;
    }
}
