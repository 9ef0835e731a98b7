/*
 * A serializable record of one purchase: its state, token, SKU, time, acknowledgement and renewal
 * flags, and order id, plus a user id and device id that can be set but not read through this
 * class. @Keep stops code shrinking from removing or renaming it.
 */
package com.solrevel.blendphoto.inapppurchase;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;

@Keep
public class SubscriptionStatus implements Serializable {
    public int purchaseState;
    @Nullable
    public String purchaseToken;
    @Nullable
    public String sku;
    /**
     * Defaults to 0 so the getter returns 0 rather than null when no time is set; the Boolean
     * flags start null.
     */
    public Long purchaseTime = 0L;
    public Boolean acknowledged;
    public Boolean autoRenewing;
    /**
     * Written only by its setter; no getter exists here, so only serialization or reflection reads
     * it.
     */
    private String userId;
    private String registerDeviceId;
    public String orderId;

    /**
     * No-argument constructor, leaving every field at its default.
     */
    public SubscriptionStatus( ) {

    }

    public Boolean getAcknowledged() {
        return acknowledged;
    }

    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    @Nullable
    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Nullable
    public String getSku() {
        return sku;
    }

    public void setAcknowledged(Boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAutoRenewing(Boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(@Nullable String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setRegisterDeviceId(String registerDeviceId) {
        this.registerDeviceId = registerDeviceId;
    }

    public void setSku(@Nullable String sku) {
        this.sku = sku;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
