/*
 * Phase page for the units whose phase is "3A", shown through AavaasPhase3AListViewAdapter;
 * fetching and filtering happen in AavaasPhaseFragment.
 */
package com.jaldatra.nebula.fragments;

import android.widget.ListAdapter;

import com.jaldatra.nebula.Model.IBOLogin.ProductMasterList;
import com.jaldatra.nebula.adapters.AavaasPhase3AListViewAdapter;

import java.util.ArrayList;

/**
 * The units of Aavaas phase 3A.
 */
public class AavaasPhase3AFragment extends AavaasPhaseFragment {

    @Override
    String phase() {
        // Exact match by equals, so a "3A" unit never appears on the "3" page, and a "3" unit
        // never appears here.
        return "3A";
    }

    @Override
    ListAdapter adapter(ArrayList<ProductMasterList> units) {
        return new AavaasPhase3AListViewAdapter(getActivity(), units);
    }
}
