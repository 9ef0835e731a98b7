package com.solrevel.blendphoto.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/** A tab of the double exposure backgrounds: the category's name and its pictures. */
@Keep
public class ExposureCategoryModel {
    private String name;
    private ArrayList<BlendBackModel> images;

    public String getName() {
        return name;
    }

    public ArrayList<BlendBackModel> getImages() {
        return images;
    }
}
