package com.solrevel.blendphoto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BlendBackModel implements Serializable {

    private String fid;
    private String fimgurl;
    private String fthumburl;
    private Long isshowads;

    /**
     * @return The fid
     */
    public String getFid() {
        return fid;
    }

    /**
     * @param fid The fid
     */
    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * @return The fimgurl
     */
    public String getFimgurl() {
        return fimgurl;
    }

    /**
     * @param fimgurl The fimgurl
     */
    public void setFimgurl(String fimgurl) {
        this.fimgurl = fimgurl;
    }

    /**
     * @return The fthumburl
     */
    public String getFthumburl() {
        return fthumburl;
    }

    /**
     * @param fthumburl The fthumburl
     */
    public void setFthumburl(String fthumburl) {
        this.fthumburl = fthumburl;
    }

    /**
     * @return The isshowads
     */
    public Long getIsshowads() {
        return isshowads;
    }

    /**
     * @param isshowads The isshowads
     */
    public void setIsshowads(Long isshowads) {
        this.isshowads = isshowads;
    }

}
