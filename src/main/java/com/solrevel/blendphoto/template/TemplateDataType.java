package com.solrevel.blendphoto.template;

import com.google.gson.reflect.TypeToken;
import com.solrevel.blendphoto.template.models.Data;

/** The type of a template's config.json, for Gson. */
public class TemplateDataType extends TypeToken<Data> {
}
