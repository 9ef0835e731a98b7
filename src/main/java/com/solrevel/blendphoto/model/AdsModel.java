package com.solrevel.blendphoto.model;

/** One app of the apps list: its name, icon URL and store link. */
public class AdsModel {
    private String name;
    private String turl;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTurl() {
        return turl;
    }

    public void setTurl(String turl) {
        this.turl = turl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
