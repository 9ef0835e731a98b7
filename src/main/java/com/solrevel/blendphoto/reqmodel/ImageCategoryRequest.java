package com.solrevel.blendphoto.reqmodel;

import androidx.annotation.Keep;

/** Request for a category list: the user's country and, where it matters, the kind of images. */
@Keep
public class ImageCategoryRequest {
    private String country;
    private String type;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setType(String type) {
        this.type = type;
    }
}
