// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkConfiguration, the configuration handed to
// an init listener. The app reads nothing from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
