// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd. No network and no
// screen: loadAd makes the ad ready, showAd counts as a shown and closed ad. Like the SDK, every
// callback is posted to the main looper, never delivered inside the call.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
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

    /**
     * ready stays true after showing; in MAX a shown ad is spent and needs another loadAd.
     */
    public void showAd() {
        handler.post(() -> listener.onAdDisplayed(null));
        handler.post(() -> listener.onAdHidden(null));
    }
}
