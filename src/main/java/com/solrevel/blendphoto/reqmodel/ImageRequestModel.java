/*
 * Carries the parameters of an image request: a category type and id, lists of hash tags and ids,
 * a page number, a page size and a type, each exposed through a plain getter and setter. @Keep
 * stops code shrinking from removing or renaming the class and its members, so the field names
 * stay exactly as written.
 */
package com.solrevel.blendphoto.reqmodel;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class ImageRequestModel {
    private String cate_type;
    private String categoryId;
    private ArrayList<String> hash_tag;
    private ArrayList<String> ids;
    /**
     * limit and page are primitives, so they stay 0 until a setter runs.
     */
    private int limit;
    private int page;
    private String type;


    public String getCate_type() {
        return cate_type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public ArrayList<String> getHash_tag() {
        return hash_tag;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public String getType() {
        return type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setHash_tag(ArrayList<String> hash_tag) {
        this.hash_tag = hash_tag;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }
}
