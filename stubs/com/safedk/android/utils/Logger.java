/*
 * Stand-in for SafeDK's logger (README: stubs), which an ad-review tool weaves into the build: it writes to the log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
