package com.jaldatra.nebula.util;

import android.content.Context;

/**
 * The Dwarka customer's session: the same values as SessionVacation, kept in a file of its own.
 */
public class SessionVacationDwarka extends SessionVacation {

    public static final String VACATION_PREFERENCES_DWARKA = "VacationPrefsDwarka";

    public SessionVacationDwarka(Context mcontext) {
        super(mcontext, VACATION_PREFERENCES_DWARKA);
    }
}
