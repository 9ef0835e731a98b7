package com.solrevel.blendphoto.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/** A tab of the font list: the category's name and its fonts. */
@Keep
public class FontCategoryModel {
    private String name;
    private ArrayList<FontDataModel> fonts;

    public String getName() {
        return name;
    }

    public ArrayList<FontDataModel> getFonts() {
        return fonts;
    }
}
