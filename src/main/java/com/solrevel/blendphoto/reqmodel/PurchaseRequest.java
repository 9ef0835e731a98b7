/*
 * Carries one user id string that can be set but has no getter here.
 */
package com.solrevel.blendphoto.reqmodel;

import androidx.annotation.Keep;

@Keep
public class PurchaseRequest {
    private String userId;

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
