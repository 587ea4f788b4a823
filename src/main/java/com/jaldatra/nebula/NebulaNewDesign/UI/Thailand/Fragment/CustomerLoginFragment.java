package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The Thailand customer's login. Only what the callers compile against so far: the login form
 * and getCustomerDetails are written with the customer login (My Trips), and the drawer keeps its
 * Login entry out of the menu until then.
 */
public class CustomerLoginFragment extends Fragment {

    /** Refreshes the logged-in customer's stored details from ctx alone; written with the login. */
    public void getCustomerDetails(Context ctx, boolean flag) {
    }
}
