package com.solrevel.blendphoto;

import android.app.Activity;
import android.webkit.WebViewClient;

/** The app's web view client: pages open inside the web view. */
public class InAppWebViewClient extends WebViewClient {

    public final Activity activity;
    public final int code;

    public InAppWebViewClient(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }
}
