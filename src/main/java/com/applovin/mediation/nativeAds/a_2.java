package com.applovin.mediation.nativeAds;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;

/** The splash editor's reset button (its name is the one the build gave it): the whole picture is grey again. */
public class a_2 implements View.OnClickListener {

    public final SplashLayout activity;
    public final int code;

    public a_2(SplashLayout activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.reset();
    }
}
