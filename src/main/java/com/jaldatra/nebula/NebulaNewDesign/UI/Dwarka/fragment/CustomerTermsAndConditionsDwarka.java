package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.support.v4.app.Fragment;

/**
 * The Dwarka drawer's terms and conditions. Only the class the drawer compiles against so far: the screen is
 * written with the Dwarka section.
 */
public class CustomerTermsAndConditionsDwarka extends Fragment {
}
