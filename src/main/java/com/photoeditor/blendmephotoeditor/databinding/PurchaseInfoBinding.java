/*
 * Keeps the purchase info screen's root layout and its other views, all set once by the
 * constructor; getRoot returns the root typed as RelativeLayout.
 */
package com.photoeditor.blendmephotoeditor.databinding;

import android.widget.RelativeLayout;

/** The purchase info screen's view binding. */
public class PurchaseInfoBinding {

    public final RelativeLayout root;
    /**
     * Typed as Object, so a caller must cast each one to its view class before use.
     */
    public final Object cardView, fragmentLayout, textLayout, topLayout, toolbar, cancelSubscription, privacyPolicy;

    public PurchaseInfoBinding(RelativeLayout root, Object cardView, Object fragmentLayout, Object textLayout, Object topLayout, Object toolbar,
              Object cancelSubscription, Object privacyPolicy, int layout) {
        this.root = root;
        this.cardView = cardView;
        this.fragmentLayout = fragmentLayout;
        this.textLayout = textLayout;
        this.topLayout = topLayout;
        this.toolbar = toolbar;
        this.cancelSubscription = cancelSubscription;
        this.privacyPolicy = privacyPolicy;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
