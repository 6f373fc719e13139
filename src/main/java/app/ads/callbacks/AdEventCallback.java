package app.ads.callbacks;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

// Ad flow events; subclasses override only the ones they need.
public class AdEventCallback {

    public void onStart() {}

    public void onSkip() {}

    /**
     * May receive null. Overrides in this package check for null before using the ad.
     */
    public void onInterstitialLoaded(MaxInterstitialAd maxAd) {}

    public void onRefresh() {}

    public void onRewardedLoaded(MaxRewardedAd rewardedAd) {}
}
