package app.ads.callbacks;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

// Ad flow events; subclasses override only the ones they need.
public class AdEventCallback {

    public void onAdClosed() {}

    public void onSkip() {}

    /**
     * May receive null. Overrides in this package check for null before using the ad.
     */
    public void onInterstitialLoaded(MaxInterstitialAd maxAd) {}

    public void onRewarded() {}

    public void onRewardedLoaded(MaxRewardedAd rewardedAd) {}
}
