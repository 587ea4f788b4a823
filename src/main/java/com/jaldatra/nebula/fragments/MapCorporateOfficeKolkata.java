package com.jaldatra.nebula.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldatra.nebula.BaseFragment;
import com.jaldatra.nebula.R;

/**
 * The only page of the Kolkata pager. It only inflates its layout and keeps no state.
 */
public class MapCorporateOfficeKolkata extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_corporate_office_kolkata, container, false);

        return view;
    }
}
