/*
 * Shows the terms list through ContentListFragment.load, with a background image loaded separately
 * into the CustomLayout. answered empties the shared AppUtils.arrayListTermsAndConditions on every
 * answer; fill then appends the new rows and sets an adapter over that same list, so repeated
 * loads do not duplicate rows.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaldatra.nebula.NebulaNewDesign.Model.TermsAndConditionsList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.CustomLayout;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.TermsAndConditionsAdapter;

/**
 * The Thailand drawer's terms and conditions, one a row (TermsAndConditionsAdapter). The list is
 * kept in AppUtils.arrayListTermsAndConditions.
 */
public class CustomerTermsAndConditions extends ContentListFragment<TermsAndConditionsList> {

    ListView listViewTermsAndConditions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflate(inflater, container, R.layout.fragment_holiday_content_list);
        listViewTermsAndConditions = root.findViewById(R.id.listViewContent);
        ((CustomLayout) root.findViewById(R.id.lnContentBackground)).loadBackground(mAPIInterface.getThailandBackground());
        load(mAPIInterface.getTermsAndConditions());
        return root;
    }

    @Override
    int statusOf(TermsAndConditionsList body) {
        return body.getStatuscode();
    }

    @Override
    void fill(TermsAndConditionsList body) {
        // This appends rather than replaces, and relies on answered having run first in the same
        // callback.
        AppUtils.arrayListTermsAndConditions.addAll(body.getData());
        listViewTermsAndConditions.setAdapter(new TermsAndConditionsAdapter(getActivity(), AppUtils.arrayListTermsAndConditions));
    }

    @Override
    void answered() {
        // Runs before the status is checked, so even an error or a "no records" answer empties the
        // shared list.
        AppUtils.arrayListTermsAndConditions.clear();
    }
}
