/*
 * Lists the FAQs of one category from the shared AppUtils.arrayListFAQs list. Tapping a row shows
 * that answer, rendered from HTML, in a full-width dialog. The category index and name come from
 * the launch extras, and the name becomes a custom white title in the action bar. When
 * NetworkChangeReceiver reports a connection, the screen also fetches a background image URL
 * through Retrofit and loads it with Picasso into its root layout.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.NebulaNewDesign.Model.BackgroundImage;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.CustomLayout;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.FAQsDetailsAdapter;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.view.MyTextView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Response;

public class ShowFAQsDwarka extends AppCompatActivity implements AdapterView.OnItemClickListener  {

    ListView listView;
    FAQsDetailsAdapter faqsAdapter;
    String faqName;
    /**
     * Index of the category in AppUtils.arrayListFAQs. It stays 0 when the activity is launched
     * without extras.
     */
    int pos;
    /**
     * Root layout that receives the downloaded background image.
     */
    private CustomLayout ln_showfaqsDwarka;
    private APIInterface mAPIInterface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faqs_layout);
        // Built first because the background request at the end of onCreate uses it.
        mAPIInterface = APIClientCustomer.getClient(this).create(APIInterface.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pos = extras.getInt("FAQsCat");
            faqName = extras.getString("FAQsCatName");
        }

        ln_showfaqsDwarka = (CustomLayout) findViewById(R.id.ln_showfaqs);
        // The title view is built in code so it can use the app font loaded from assets.
        TextView txtView = new TextView(getApplicationContext());
        Typeface typeFace = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
        txtView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        txtView.setText(faqName);
        txtView.setTextColor(Color.WHITE);
        txtView.setTextSize(16);
        txtView.setTypeface(typeFace);

        // Showing only the custom view replaces the default title text with the category name.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(txtView);


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));

        listView = (ListView) findViewById(R.id.listview_faq);


        // Each pass binds an adapter over the category's whole FAQ list, so the last one set is
        // what shows. An empty category sets no adapter.
        for(int i =0; i< AppUtils.arrayListFAQs.get(pos).getFaqs().size();i ++){
            faqsAdapter = new FAQsDetailsAdapter(this, AppUtils.arrayListFAQs.get(pos).getFaqs());
            listView.setAdapter(faqsAdapter);
            faqsAdapter.notifyDataSetChanged();
        }
        // The background request is asynchronous, so the list is usable before it returns.
        showFAQsDwarkaGetBackground();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Row position i indexes the same FAQ list the adapter shows, which picks the tapped
        // question's answer.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflatedView = layoutInflater.inflate(R.layout.faq_answer_popup, null);
        dialog.setContentView(inflatedView);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Copying the current window attributes first means only width, height and gravity change.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);
        MyTextView faq_answer = (MyTextView) inflatedView.findViewById(R.id.faq_ans);

        // Html.fromHtml turns the stored answer markup into styled text for the popup.
        faq_answer.setText(Html.fromHtml(AppUtils.arrayListFAQs.get(pos).getFaqs().get(i).getAnswer()));

        dialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showFAQsDwarkaGetBackground() {

        // Without the connection flag no request is made, and the layout keeps its default
        // background.
        if (NetworkChangeReceiver.isInternetPresent) {

            final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setContentView(R.layout.progressdialog);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


            Call<BackgroundImage> result = mAPIInterface.getDwarkaBackground();

            result.enqueue(new retrofit2.Callback<BackgroundImage>() {

                @Override
                public void onResponse(Call<BackgroundImage> call, Response<BackgroundImage> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // The background is set only when the HTTP call succeeds with code 200 and the
                    // body's own status code is 1. Any other outcome leaves the page unchanged.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body().getStatuscode() == 1) {
                                // getData supplies the image URL that Picasso loads into the
                                // custom layout.
                                Picasso.with(ShowFAQsDwarka.this).load(response.body().getData()).into(ln_showfaqsDwarka);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BackgroundImage> call, Throwable t) {
                    // Failure only closes the dialog; no message is shown and no retry is made.
                    mProgressDialog.dismiss();
                }
            });
        }
    }
}
