package com.seldenix.fotoo.chmo.olyo;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Objects;

public class AllApplication$SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final AllApplication application;

    public AllApplication$SdkInitListener(AllApplication application) {
        this.application = application;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration config) {
        AllApplication app = application;
        String tag = AllApplication.appTag;
        Objects.requireNonNull(app);
    }
}
