package com.jaldatra.nebula.form;

import android.support.v7.app.AppCompatActivity;

/**
 * The host of the holiday booking form's steps. So far only the sale id that the payment's
 * thank-you hands on after a name change.
 */
public class NewBookingForm extends AppCompatActivity {

    public static String SaleId_BookingForm;
}
