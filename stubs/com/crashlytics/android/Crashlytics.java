/*
 * Stand-in for Fabric's Crashlytics kit (README: stubs): it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
