package com.solrevel.blendphoto.model;

import java.io.Serializable;

/** One item of the home feed: its preview image and the background that Apply uses. */
public class HomeScreenModel implements Serializable {
    private String id;
    private String image;
    private String background;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackground() {
        return background;
    }
}
