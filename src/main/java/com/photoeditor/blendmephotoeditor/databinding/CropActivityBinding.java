/*
 * Holds the crop screen's views as final fields, each set once by the constructor from the
 * argument in the same position. Nothing is inflated or looked up here, so whoever builds the
 * binding decides every value, nulls included.
 */
package com.photoeditor.blendmephotoeditor.databinding;

import android.view.View;

/** The crop screen's view binding, the views in layout order. */
public class CropActivityBinding {

    public final View root, confirm, cropImageView, flipH, rotate, rotate90, flipV, rotateLayout, ratioList,
            rotate90Layout, flipHLayout, loadingLayout, rotateLayout2, flipVLayout, name, name90;
    /**
     * Typed as Object rather than View, so a caller must cast it before using it as a view.
     */
    public final Object topBar;

    /**
     * Arguments map one to one onto the fields of the same name in declaration order; since
     * fifteen of them share the View type, swapping two still compiles yet binds the wrong views.
     */
    public CropActivityBinding(View root, View confirm, View cropImageView, View flipH, View rotate, View rotate90, View flipV, View rotateLayout,
               View ratioList, View rotate90Layout, View flipHLayout, View loadingLayout, View rotateLayout2, View flipVLayout,
               View name, View name90, Object topBar) {
        this.root = root;
        this.confirm = confirm;
        this.cropImageView = cropImageView;
        this.flipH = flipH;
        this.rotate = rotate;
        this.rotate90 = rotate90;
        this.flipV = flipV;
        this.rotateLayout = rotateLayout;
        this.ratioList = ratioList;
        this.rotate90Layout = rotate90Layout;
        this.flipHLayout = flipHLayout;
        this.loadingLayout = loadingLayout;
        this.rotateLayout2 = rotateLayout2;
        this.flipVLayout = flipVLayout;
        this.name = name;
        this.name90 = name90;
        this.topBar = topBar;
    }
}
