package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.webkit.WebViewClient;

/** The app's web view client (its name is the one the build gave it): pages open inside the web view. */
public class ry0 extends WebViewClient {

    public final Activity activity;
    public final int code;

    public ry0(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }
}
