package com.solrevel.blendphoto.template.models;

import androidx.annotation.Keep;

/** A template's background: its picture in the template's folder. */
@Keep
public class Background {
    private String name;

    public String getName() {
        return name;
    }
}
