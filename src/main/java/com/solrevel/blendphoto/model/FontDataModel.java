package com.solrevel.blendphoto.model;

import androidx.annotation.Keep;

/** A font of the backend's font list: its ids, its name and where its file is. */
@Keep
public class FontDataModel {
    private String id;
    private String _id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
