/*
 * Phase page for the units whose phase is "3", shown through AavaasPhase3ListViewAdapter; fetching
 * and filtering happen in AavaasPhaseFragment.
 */
package com.jaldatra.nebula.fragments;

import android.widget.ListAdapter;

import com.jaldatra.nebula.Model.IBOLogin.ProductMasterList;
import com.jaldatra.nebula.adapters.AavaasPhase3ListViewAdapter;

import java.util.ArrayList;

/**
 * The units of Aavaas phase 3.
 */
public class AavaasPhase3Fragment extends AavaasPhaseFragment {

    @Override
    String phase() {
        // Exact match by equals, so units of phase "3A" are not included here.
        return "3";
    }

    @Override
    ListAdapter adapter(ArrayList<ProductMasterList> units) {
        return new AavaasPhase3ListViewAdapter(getActivity(), units);
    }
}
