package com.solrevel.blendphoto.template;

import com.google.gson.reflect.TypeToken;
import com.solrevel.blendphoto.model.TemplateModel;

import java.util.ArrayList;

/** The type of the template list, for Gson. */
public class TemplateTypeToken extends TypeToken<ArrayList<TemplateModel>> {
}
