/* Stand-in for the AppLovin SDK (README: stubs). */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
