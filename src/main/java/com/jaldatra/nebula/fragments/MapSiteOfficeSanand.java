/*
 * Inflates the map_site_office_sanand layout and returns it unchanged, keeping no state and
 * leaving all other behavior to BaseFragment.
 */
package com.jaldatra.nebula.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldatra.nebula.BaseFragment;
import com.jaldatra.nebula.R;

public class MapSiteOfficeSanand extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_site_office_sanand, container, false);
        return view;
    }
}
