// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd. No network and no screen:
// loadAd makes the ad ready, showAd counts as a watched ad that earns its reward. Every callback
// is posted to the main looper, never delivered inside the call. getInstance gives a new object
// on each call, so a new listener never takes over an ad that is still showing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private boolean ready;

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // MAX instead returns one shared object for each ad unit id, so listeners replace each
        // other.
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(null);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        handler.post(() -> listener.onAdDisplayed(null));
        handler.post(() -> listener.onUserRewarded(null, null));
        handler.post(() -> listener.onAdHidden(null));
    }
}
