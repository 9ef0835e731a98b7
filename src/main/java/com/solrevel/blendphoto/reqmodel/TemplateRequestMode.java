/*
 * Holds template request parameters: category type and id, a single hash tag string, a list of ids
 * and a limit, each with a getter and setter. Unlike ImageRequestModel it has no page or type
 * field, and hash_tag is one String rather than a list. The fields are declared after the
 * accessors, which Java allows.
 */
package com.solrevel.blendphoto.reqmodel;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class TemplateRequestMode {

    public String getCate_type() {
        return cate_type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getHash_tag() {
        return hash_tag;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public int getLimit() {
        return limit;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setHash_tag(String hash_tag) {
        this.hash_tag = hash_tag;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    private String cate_type;
    private String categoryId;
    private String hash_tag;
    private ArrayList<String> ids;
    /**
     * limit stays 0 until setLimit runs.
     */
    private int limit;


}
