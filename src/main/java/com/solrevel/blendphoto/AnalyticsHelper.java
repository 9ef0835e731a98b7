package com.solrevel.blendphoto;

import android.os.Bundle;

/** Analytics events of the newer screens: an event name and the screen it belongs to. */
public class AnalyticsHelper {

    public static final String blendScreen = "Blend screen";
    public static final String editScreen = "Edit screen";
    public static final String effectScreen = "Effect screen";
    public static final String templatesScreen = "Templates screen";
    public static final String doubleScreen = "Double exposure screen";

    public static void logEvent(String event, String screen) {
        Bundle params = new Bundle();
        params.putString("screen", screen);
        BlendMeApplication.analytics.logEvent(event, params);
    }
}
