package com.jaldatra.nebula.util;

/**
 * Hears from a page of the booking form: the page asks its host to go on (Config.ACTION_NEXT),
 * back (Config.ACTION_PREVIOUS) or says it shows its summary (Config.ACTION_SUMMARY); valid tells
 * whether the page's fields passed their checks.
 */
public interface OnFormValidationListener {

    void isFormValidate(int action, boolean valid);
}
