package com.solrevel.blendphoto.template.models;

import androidx.annotation.Keep;

/** A picture laid over a template's item, from the template's folder. */
@Keep
public class Overlay {
    private String name;

    public String getName() {
        return name;
    }
}
