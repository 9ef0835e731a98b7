/*
 * Wraps one payload string that can be set but has no getter here.
 */
package com.solrevel.blendphoto.reqmodel;

import androidx.annotation.Keep;

@Keep
public class PayLoadData {
    private String payLoad;


    public void setPayLoad(String payLoad) {
        this.payLoad = payLoad;
    }
}
