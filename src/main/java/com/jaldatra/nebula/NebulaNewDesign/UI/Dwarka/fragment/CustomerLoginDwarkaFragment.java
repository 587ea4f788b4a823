package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The Dwarka customer's login. Only what the callers compile against so far: the screen and
 * getCustomerDetails are written with the Dwarka section.
 */
public class CustomerLoginDwarkaFragment extends Fragment {

    /** Refreshes the logged-in customer's stored details from ctx alone; written with the login. */
    public void getCustomerDetails(Context ctx, boolean flag) {
    }
}
