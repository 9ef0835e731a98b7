package com.photoeditor.blendmephotoeditor.databinding;

import android.widget.RelativeLayout;

/** The purchase info screen's view binding. */
public class PurchaseInfoBinding {

    public final RelativeLayout root;
    public final Object e, f, g, h, i, j, k;

    public PurchaseInfoBinding(RelativeLayout root, Object cardView, Object fragmentLayout, Object textLayout, Object topLayout, Object toolbar,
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
