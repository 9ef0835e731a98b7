package com.solrevel.blendphoto.doubleexposure;

import com.google.gson.reflect.TypeToken;
import com.solrevel.blendphoto.model.ExposureCategoryModel;

import java.util.ArrayList;

/** The type of the background category list, for Gson. */
public class ExposureCategoryTypeToken extends TypeToken<ArrayList<ExposureCategoryModel>> {
}
