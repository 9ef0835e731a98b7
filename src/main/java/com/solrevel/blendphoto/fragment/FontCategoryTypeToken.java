package com.solrevel.blendphoto.fragment;

import com.google.gson.reflect.TypeToken;
import com.solrevel.blendphoto.model.FontCategoryModel;

import java.util.ArrayList;

/** The type of the font category list, for Gson. */
public class FontCategoryTypeToken extends TypeToken<ArrayList<FontCategoryModel>> {
}
