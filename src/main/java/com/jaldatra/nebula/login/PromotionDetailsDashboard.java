/*
 * Builds the promotion details screen: a custom action bar, four tappable text rows that slide in
 * on start, and three informational dialogs. In onCreate the activity sets its layout, configures
 * the action bar, and finds the rows. It then reads an optional "downLineProgressPopUp" string
 * extra into a field and registers itself as the click listener for every row. onClick sends each
 * row to its dialog builder. That shared string becomes the progress dialog's title and decides
 * which section the eligibility dialog shows. The up arrow returns through normal back navigation.
 */
package com.jaldatra.nebula.login;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.view.MyTextView;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

public class PromotionDetailsDashboard extends AppCompatActivity implements View.OnClickListener {

    /**
     * Row views found once in onCreate; each one also has this activity as its click listener.
     */
    MyTextView promotionDetailsProgress;
    MyTextView promotionDetailsDownLine;
    MyTextView promotionDetailsTermsCondition;
    MyTextView promotionDetailsEligable;
    /**
     * Copied from the launching intent. It stays null when the intent has no extras or no such
     * key, and is read later by both the progress and eligibility dialogs.
     */
    String downLineProgressPopUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they would find no
        // views.
        setContentView(R.layout.promotions_details);
        setActionBar();
        promotionDetailsProgress = (MyTextView) findViewById(R.id.promotion_details_progress_text);
        promotionDetailsDownLine = (MyTextView) findViewById(R.id.promotion_details_downline_text);
        promotionDetailsTermsCondition = (MyTextView) findViewById(R.id.promotion_details_terms_text);
        promotionDetailsEligable = (MyTextView) findViewById(R.id.promotion_details_eligable);
        // A single Animation instance is started on all four rows in the same pass, so they
        // animate together.
        Animation animationFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            downLineProgressPopUp = extras.getString("downLineProgressPopUp");
        }
        promotionDetailsProgress.startAnimation(animationFadeOut);
        promotionDetailsDownLine.startAnimation(animationFadeOut);
        promotionDetailsTermsCondition.startAnimation(animationFadeOut);
        promotionDetailsEligable.startAnimation(animationFadeOut);
        // Clicks from all rows arrive at onClick and are told apart by view id.
        promotionDetailsProgress.setOnClickListener(this);
        promotionDetailsDownLine.setOnClickListener(this);
        promotionDetailsTermsCondition.setOnClickListener(this);
        promotionDetailsEligable.setOnClickListener(this);
    }

    /**
     * Sets up the action bar with a custom title view and the promotion color.
     */
    void setActionBar() {
        TextView textView = new TextView(getApplicationContext());
        Typeface custom_font = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
        // MATCH_PARENT width lets the title view span the action bar's custom-view area.
        textView.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(R.string.promotion_details);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setTypeface(custom_font);
        // setDisplayOptions replaces every display flag, so the default title is hidden and only
        // the custom view shows. The home-as-up call below must come after it, or this call would
        // clear the up arrow.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);

    /* change color of action bar on promotions */
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Recolours the bar with the promotion colour resource.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_promotion)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar reports android.R.id.home; returning true marks the event
        // as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the progress, terms or eligibility dialog for the clicked item.
     */
    @Override
    public void onClick(View view) {
        // Only the progress, terms and eligibility views open a dialog; clicks on the downline
        // view match no case and do nothing.
        switch (view.getId()) {
            case R.id.promotion_details_progress_text:
                alertBoxInternationalPromo();
                break;
            case R.id.promotion_details_terms_text:
                openPrivacyPolicy();
                break;
            case R.id.promotion_details_eligable:
                openEligibilityCriteria();
                break;
        }
    }

    /**
     * Shows the international promo details dialog.
     */
    private void alertBoxInternationalPromo() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PromotionDetailsDashboard.this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent; the dialog gives it a place once setView attaches it.
        View promoDialogView = inflater.inflate(R.layout.international_promo_details, null);
        alertDialog.setView(promoDialogView);
        // The title is a separate bold TextView whose text is the intent string, attached below
        // with setCustomTitle instead of a plain title.
        TextView textView = new TextView(this);
        textView.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        textView.setTextSize(COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(downLineProgressPopUp);
        textView.setPadding(10, 10, 10, 10);
        final AlertDialog alertDialog1 = alertDialog.create();
        // Window attributes can only be set once create() has built the dialog's window, and must
        // be set before show() to take effect.
        alertDialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog1.setCustomTitle(textView);
        // Stretches the dialog to the full screen width while its height follows the content.
        alertDialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog1.show();
    }

    /**
     * Shows the promotion terms and conditions dialog.
     */
    private void openPrivacyPolicy() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(PromotionDetailsDashboard.this);
        View view = getLayoutInflater().inflate(R.layout.term_condition_promotions, null);
        alertDialog.setView(view);
        // The only button, which just dismisses the dialog.
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        alertDialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog1.show();
    }

    /**
     * Shows the eligibility dialog with either the international or the domestic criteria section,
     * chosen from the string passed in by the launching intent.
     */
    private void openEligibilityCriteria() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(PromotionDetailsDashboard.this);
        View view = getLayoutInflater().inflate(R.layout.eligibility_criteria_promotions_international, null);
        alertDialog.setView(view);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Both sections come from the same inflated layout, and the branch below always leaves
        // exactly one visible.
        LinearLayout mInLayoutLayout = (LinearLayout) view.findViewById(R.id.ln_lay_international);
        LinearLayout mDomesticLayout = (LinearLayout) view.findViewById(R.id.ln_lay_domestic);
        // The null check keeps contains from being called on a missing extra. The match is
        // case-sensitive: "International Promo 3/5" shows the international section, while
        // "international promo" or null falls back to domestic.
        if (downLineProgressPopUp != null && downLineProgressPopUp.contains("International Promo")) {
            mInLayoutLayout.setVisibility(View.VISIBLE);
            mDomesticLayout.setVisibility(View.GONE);
        } else {
            mDomesticLayout.setVisibility(View.VISIBLE);
            mInLayoutLayout.setVisibility(View.GONE);
        }
        // Same window animation and full-width layout as the terms dialog, applied between create
        // and show.
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        alertDialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog1.show();
    }
}
