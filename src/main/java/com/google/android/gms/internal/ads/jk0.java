package com.google.android.gms.internal.ads;

import android.content.Context;

/** The font list's loading helper (its name is the one the build gave it); the screen makes it and never uses it. */
public class jk0 {
    public final Context context;
    public final int code;

    public jk0(Context context, int code) {
        this.context = context;
        this.code = code;
    }
}
