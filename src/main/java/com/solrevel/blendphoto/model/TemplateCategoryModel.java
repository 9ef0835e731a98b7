package com.solrevel.blendphoto.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/** A tab of the template editor: the category's id, name and templates. */
@Keep
public class TemplateCategoryModel {
    private String _id;
    private String name;
    private ArrayList<TemplateModel> templates;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TemplateModel> getTemplates() {
        return templates;
    }
}
