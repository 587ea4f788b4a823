package com.jaldatra.nebula.form;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.OnFormValidationListener;

/**
 * The holiday booking form: step 1 (the traveller), then step 2 (emergency contact, documents,
 * summary and payment). A new booking (extra "NewForm" true; "IsIBO" true when a member books)
 * or a change of the traveller's name on the sale "SaleID" ("NewForm" false). The legacy
 * name-change list opens it without "IsIBO": its documents step is step 5.
 */
public class NewBookingForm extends AppCompatActivity implements OnFormValidationListener {

    /** The sale whose traveller's name is being changed. */
    public static String SaleId_BookingForm;
    /** A member (IBO) books; else a customer. */
    public static boolean isIBO;
    /** A new booking; else a change of the traveller's name. */
    public static boolean isNewBookingForm;

    /** The step shown: 1, 2 or 5. */
    int step;
    /** The step after step 1. */
    private int documentsStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_booking_form);
        isNewBookingForm = getIntent().getBooleanExtra("NewForm", true);
        isIBO = getIntent().getBooleanExtra("IsIBO", false);
        SaleId_BookingForm = getIntent().getStringExtra("SaleID");
        documentsStep = getIntent().hasExtra("IsIBO") ? 2 : 5;
        setTitle(isNewBookingForm ? R.string.title_new_booking_form : R.string.title_name_change_form);

        Config.form.clear();
        Config.bookingForm.clear();
        if (isNewBookingForm) {
            // the package's price for a member and for a customer
            AppUtils.getHolidayCharges(this);
        }
        if (savedInstanceState == null) {
            showStep(1);
        } else {
            step = savedInstanceState.getInt("step", 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
    }

    @Override
    public void isFormValidate(int action, boolean valid) {
        if (action == Config.ACTION_NEXT && valid) {
            showStep(documentsStep);
        } else if (action == Config.ACTION_PREVIOUS) {
            if (step == 1) {
                finish();
            } else {
                showStep(1);
            }
        }
    }

    /** Shows the page of a step; a page once made keeps what was typed into it. */
    private void showStep(int step) {
        this.step = step;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment page : fm.getFragments()) {
            transaction.hide(page);
        }
        Fragment page = fm.findFragmentByTag("step" + step);
        if (page == null) {
            page = step == 1 ? new NewBookingForm1() : step == 2 ? new NewBookingForm2() : new NewBookingForm5();
            transaction.add(R.id.booking_form_pages, page, "step" + step);
        } else {
            transaction.show(page);
        }
        transaction.commit();
    }
}
