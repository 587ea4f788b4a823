/*
 * Shows a payment summary screen filled from the JSON that PaymentMerchantActivity keeps in
 * MerchantConstants.Payments after a successful payment. onCreate parses that JSON into a
 * PaymentSummary and adds the IBO id from the launching intent and a traveller type and label
 * taken from MerchantConstants.TravellerType. It then hands the summary to the data-bound layout.
 * Part of the "more details" text is made into a link that opens PackageDetailsActivity, and the
 * action bar's up arrow goes back.
 */
package com.jaldatra.nebula.PaymentMerchant;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.PackageDetailsActivity;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.databinding.ActivityPaymentSummaryBinding;

public class PaymentDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        ActivityPaymentSummaryBinding mBinding = DataBindingUtil.setContentView(this, R.layout.activity_payment_summary);
        Initialization();

        PaymentSummary mPaymentSummary = new PaymentSummary() ;
        Gson mGson = new Gson() ;
        // The object from fromJson replaces the empty PaymentSummary made above, so only fields
        // present in the stored JSON, plus those set below, reach the layout.
        mPaymentSummary = mGson.fromJson(MerchantConstants.Payments, PaymentSummary.class) ;
        mPaymentSummary.setIBOId(getIntent().getStringExtra("IBO_ID")); ;

        // Case is ignored, so "ibo" also counts as IBO; any other value, such as "Guest", is shown
        // as a customer.
        if(MerchantConstants.TravellerType.equalsIgnoreCase("IBO")){
            mPaymentSummary.setTravellerType("IBO") ;
            mPaymentSummary.setTravellerName("IBO Name ");
        }else {
            mPaymentSummary.setTravellerType("Customer") ;
            mPaymentSummary.setTravellerName("Customer Name ");
        }

        mBinding.setPaymentSummary(mPaymentSummary);

        //  Click on More Details
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PaymentDetailsActivity.this, PackageDetailsActivity.class);
                startActivity(intent);
            }
        };

        SpannableString spannableString = new SpannableString(getString(R.string.prompt_more_click));
        // The span covers string indexes 97 up to but not including 108, so 11 characters of the
        // prompt string become the link, and they move if that string's text changes length.
        spannableString.setSpan(clickableSpan, 97, 108, 0);
        mBinding.txtMoreDetails.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would do nothing.
        mBinding.txtMoreDetails.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow that Initialization enables on the action bar.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void Initialization() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment Summary");
    }
}
