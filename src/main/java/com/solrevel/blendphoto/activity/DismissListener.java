package com.solrevel.blendphoto.activity;

import android.content.DialogInterface;

/** A dialog of the newer screens was dismissed; nothing more to do. */
public class DismissListener implements DialogInterface.OnDismissListener {

    public final int code;

    public DismissListener(int code) {
        this.code = code;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
