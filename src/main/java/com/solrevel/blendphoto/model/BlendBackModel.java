package com.solrevel.blendphoto.model;

import java.io.Serializable;

/** A downloadable item (background, overlay, sticker, font): its id, image and thumbnail URLs and lock flag. */
public class BlendBackModel implements Serializable {
    private String id;
    private String url;
    private String turl;
    private Long isads = 0L;
    private Long likecount = 0L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTurl() {
        return turl;
    }

    public void setTurl(String turl) {
        this.turl = turl;
    }

    /** 1 when the item is locked behind a rewarded ad or a purchase. */
    public Long getIsads() {
        return isads;
    }

    public void setIsads(Long isads) {
        this.isads = isads;
    }

    public Long getLikecount() {
        return likecount;
    }

    public void setLikecount(Long likecount) {
        this.likecount = likecount;
    }
}
