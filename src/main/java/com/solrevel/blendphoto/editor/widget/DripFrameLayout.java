/*
 * A FrameLayout that rejects a null context or attribute set with a NullPointerException named
 * after the argument; the checks run after the FrameLayout constructor has returned.
 */
package com.solrevel.blendphoto.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Objects;

public final class DripFrameLayout extends FrameLayout {

    public DripFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(attributeSet, "attributeSet");
    }
}
