/*
 * Gives Gson the SubscriptionStatus type for parsing stored purchase records.
 */
package com.solrevel.blendphoto.inapppurchase;

import com.google.gson.reflect.TypeToken;

class SubscriptionStatusTypeToken
        extends TypeToken<SubscriptionStatus> {
    public SubscriptionStatusTypeToken() {}
}
