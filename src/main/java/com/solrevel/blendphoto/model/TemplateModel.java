package com.solrevel.blendphoto.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** A template of the backend: its id, preview, zip, size in bytes and whether it is paid. */
@Keep
public class TemplateModel implements Serializable {
    private String _id;
    private String thumb;
    private String zipUrl;
    private long size;
    private boolean premium;

    public String get_id() {
        return _id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public long getSize() {
        return size;
    }

    public boolean isPremium() {
        return premium;
    }
}
