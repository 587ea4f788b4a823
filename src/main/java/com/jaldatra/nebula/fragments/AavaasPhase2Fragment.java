/*
 * Phase page for the units whose phase is "2", shown through AavaasPhase2ListViewAdapter; fetching
 * and filtering happen in AavaasPhaseFragment.
 */
package com.jaldatra.nebula.fragments;

import android.widget.ListAdapter;

import com.jaldatra.nebula.Model.IBOLogin.ProductMasterList;
import com.jaldatra.nebula.adapters.AavaasPhase2ListViewAdapter;

import java.util.ArrayList;

/**
 * The units of Aavaas phase 2.
 */
public class AavaasPhase2Fragment extends AavaasPhaseFragment {

    @Override
    String phase() {
        // Compared with each unit's phase by equals, so it must match exactly, case included.
        return "2";
    }

    @Override
    ListAdapter adapter(ArrayList<ProductMasterList> units) {
        return new AavaasPhase2ListViewAdapter(getActivity(), units);
    }
}
