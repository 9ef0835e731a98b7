package com.google.android.gms.internal.ads;

import android.widget.RelativeLayout;

/** The purchase info screen's view binding (its name is the one the build gave it). */
public class bc {

    public final RelativeLayout root;
    public final Object e, f, g, h, i, j, k;

    public bc(RelativeLayout root, Object cardView, Object fragmentLayout, Object textLayout, Object topLayout, Object toolbar,
              Object cancelSubscription, Object privacyPolicy, int layout) {
        this.root = root;
        e = cardView;
        f = fragmentLayout;
        g = textLayout;
        h = topLayout;
        i = toolbar;
        j = cancelSubscription;
        k = privacyPolicy;
    }

    public RelativeLayout c() {
        return root;
    }
}
