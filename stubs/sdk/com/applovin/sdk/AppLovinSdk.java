// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdk: one object per process; choosing the
// mediation provider and initialising do nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    /**
     * Never calls the listener; AppLovin calls onSdkInitialized after initialising.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
    }

    public void setMediationProvider(String provider) {
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }
}
