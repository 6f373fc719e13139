// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAdView, the banner: an empty
// FrameLayout. loadAd delivers onAdLoaded once, posted to the main looper; there is no refresh
// timer, so start/stopAutoRefresh do nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Passes null as the ad, whereas MAX passes the loaded MaxAd object.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(null));
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
