/*
 * Inflates the colour splash layout and looks up each of its child views by id once, in the
 * constructor, keeping typed references so the editor needs no further findViewById calls. The
 * only way in is inflate, which hands the inflated root to the private constructor. getRoot then
 * gives that root back to the caller, for example to set as content or to return from a fragment.
 */
package com.photoeditor.blendmephotoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.photoeditor.blendmephotoeditor.R;

/** View binding of layout_splash, the colour splash editor. */
public class LayoutSplashBinding {

    public final View root;
    public final View brushView, drawingImageView, rvSplashFrag;
    public final ImageView imageViewColor, imageViewGray, imageViewManual, imageViewZoom, imageViewReset, imageViewFit,
            imageViewSaveSplash, imageViewCloseSplash;
    public final TextView textViewColor, textViewGray, textViewManual;
    public final RelativeLayout relativeLayoutView, relativeLayoutManual, relativeLayoutColor, relativeLayoutGray;
    public final SeekBar seekBarSize, seekBarOpacity;

    /**
     * Each lookup searches the root's tree. An id absent from the layout leaves that field null,
     * and a view whose class does not match the field's type fails at the assignment with a
     * ClassCastException.
     */
    private LayoutSplashBinding(View root) {
        this.root = root;
        brushView = root.findViewById(R.id.brushView);
        drawingImageView = root.findViewById(R.id.drawingImageView);
        rvSplashFrag = root.findViewById(R.id.rvSplashFrag);
        imageViewColor = root.findViewById(R.id.imageViewColor);
        imageViewGray = root.findViewById(R.id.imageViewGray);
        imageViewManual = root.findViewById(R.id.imageViewManual);
        imageViewZoom = root.findViewById(R.id.imageViewZoom);
        imageViewReset = root.findViewById(R.id.imageViewReset);
        imageViewFit = root.findViewById(R.id.imageViewFit);
        imageViewSaveSplash = root.findViewById(R.id.imageViewSaveSplash);
        imageViewCloseSplash = root.findViewById(R.id.imageViewCloseSplash);
        textViewColor = root.findViewById(R.id.textViewColor);
        textViewGray = root.findViewById(R.id.textViewGray);
        textViewManual = root.findViewById(R.id.textViewManual);
        relativeLayoutView = root.findViewById(R.id.relativeLayoutView);
        relativeLayoutManual = root.findViewById(R.id.relativeLayoutManual);
        relativeLayoutColor = root.findViewById(R.id.relativeLayoutColor);
        relativeLayoutGray = root.findViewById(R.id.relativeLayoutGray);
        seekBarSize = root.findViewById(R.id.seekBarSize);
        seekBarOpacity = root.findViewById(R.id.seekBarOpacity);
    }

    /**
     * When attachToParent is true, LayoutInflater returns the parent instead of the inflated
     * layout, so root and every lookup then start from the parent.
     */
    public static LayoutSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new LayoutSplashBinding(inflater.inflate(R.layout.layout_splash, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
