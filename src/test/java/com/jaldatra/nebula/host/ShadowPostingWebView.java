package com.jaldatra.nebula.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part for a WebView that posts a form: Robolectric's WebView loads nothing and keeps
 * no record of a POST. This one keeps the last one (address and body), still loading nothing, so a
 * test can take the form to the stand-in of the page it was meant for.
 */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {

    private String postedUrl;
    private byte[] postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = postData;
    }

    public String getPostedUrl() {
        return postedUrl;
    }

    public byte[] getPostedData() {
        return postedData;
    }
}
