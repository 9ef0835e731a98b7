/*
 * Holds a category's title, id and image string with plain getters and setters. Every field starts
 * null and each setter stores its argument unchanged.
 */
package com.solrevel.blendphoto.model;

/** A sticker category: its title, id and tab image. */
public class CategoryModel {
    private String title;
    private String cat_id;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
