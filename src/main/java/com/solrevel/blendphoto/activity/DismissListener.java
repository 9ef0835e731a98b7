package com.solrevel.blendphoto.activity;

import android.content.DialogInterface;

/** A dialog of the newer screens was dismissed, or its button asks to dismiss it. */
public class DismissListener implements DialogInterface.OnDismissListener, DialogInterface.OnClickListener {

    public final int code;

    public DismissListener(int code) {
        this.code = code;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
