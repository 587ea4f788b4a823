/*
 * Phase page for the units whose phase is "1", shown through AavaasPhase1ListViewAdapter; fetching
 * and filtering happen in AavaasPhaseFragment.
 */
package com.jaldatra.nebula.fragments;

import android.widget.ListAdapter;

import com.jaldatra.nebula.Model.IBOLogin.ProductMasterList;
import com.jaldatra.nebula.adapters.AavaasPhase1ListViewAdapter;

import java.util.ArrayList;

/**
 * The units of Aavaas phase 1.
 */
public class AavaasPhase1Fragment extends AavaasPhaseFragment {

    @Override
    String phase() {
        // Compared with each unit's phase by equals, so it must match exactly, case included.
        return "1";
    }

    @Override
    ListAdapter adapter(ArrayList<ProductMasterList> units) {
        return new AavaasPhase1ListViewAdapter(getActivity(), units);
    }
}
