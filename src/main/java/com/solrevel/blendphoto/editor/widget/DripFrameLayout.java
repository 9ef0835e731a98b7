package com.solrevel.blendphoto.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor requires both arguments to be non-null; the checks run after FrameLayout has
 * received them.
 */
public final class DripFrameLayout extends FrameLayout {

    public DripFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
    }
}
