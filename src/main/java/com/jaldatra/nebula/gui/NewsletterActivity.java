/*
 * Displays a web page full-screen, taking its URL from the "Newsletter" intent extra, with
 * JavaScript enabled and the page fitted to the screen width.
 */
package com.jaldatra.nebula.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.jaldatra.nebula.R;

public class NewsletterActivity extends Activity {

    WebView webView;
    String newsletter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsletter_webview);

        // If the intent carries no extras, newsletter stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            newsletter = extras.getString("Newsletter");
        }

        webView = (WebView) this.findViewById(R.id.newsletterwebview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport scales a page wider than the screen down
        // so it fits.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.loadUrl(newsletter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
