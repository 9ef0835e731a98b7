/*
 * Stand-in for Fabric (README: stubs), a crash-reporting service that is no longer served: it starts the
 * kits it is given, which report nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
