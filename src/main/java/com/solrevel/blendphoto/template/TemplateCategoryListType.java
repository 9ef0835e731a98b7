package com.solrevel.blendphoto.template;

import com.google.gson.reflect.TypeToken;
import com.solrevel.blendphoto.model.TemplateCategoryModel;

import java.util.ArrayList;

/** The type of the template category list, for Gson. */
public class TemplateCategoryListType extends TypeToken<ArrayList<TemplateCategoryModel>> {
}
