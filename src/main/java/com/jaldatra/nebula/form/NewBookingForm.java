package com.jaldatra.nebula.form;

import android.support.v7.app.AppCompatActivity;

/**
 * The host of the holiday booking form's pages. Only what the callers compile against so far: the
 * screen is written with the booking form.
 */
public class NewBookingForm extends AppCompatActivity {

    /** The sale whose traveller's name is being changed. */
    public static String SaleId_BookingForm;
}
