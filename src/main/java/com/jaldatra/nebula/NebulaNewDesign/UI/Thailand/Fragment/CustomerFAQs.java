package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.support.v4.app.Fragment;

/**
 * The Thailand drawer's FAQs. Only the class the drawer compiles against so far: the screen is
 * written with the drawer's videos, gallery, reviews, terms and FAQs, and its drawer entry stays
 * out of the menu until then.
 */
public class CustomerFAQs extends Fragment {
}
