/*
 * A Runnable that, when run, hands its interstitial to the owner's listener. The listener is read
 * at run time rather than at construction, and nothing happens if it is null.
 */
package app.ads.callbacks;

import com.applovin.mediation.ads.MaxInterstitialAd;

public final class InterstitialShowTask implements Runnable {
    public final InterstitialManager owner;
    public final MaxInterstitialAd ad;

    public InterstitialShowTask(InterstitialManager owner, MaxInterstitialAd maxInterstitialAd) {
        this.owner = owner;
        this.ad = maxInterstitialAd;
    }

    @Override
    public final void run() {
        AdEventCallback callback = owner.listener;
        if (callback != null) {
            callback.onInterstitialLoaded(ad);
        }
    }
}
