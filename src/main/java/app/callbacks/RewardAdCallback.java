/*
 * Handles rewarded-ad events for a SurfActivity flow. A loaded ad is shown in a RewardAdDialog,
 * and close and skip end with pollDialog after counter updates. A reward adds time to the stored
 * config.
 */
package app.callbacks;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import app.ads.callbacks.AdEventCallback;
import app.ads.interstitial.RemoteConfig;
import app.dialog.RewardAdDialog;
import app.line.net.ConfigStore;

/**
 * Rewarded-ad callback. Each onRewarded extends the stored config expiry by two hours.
 */
public class RewardAdCallback extends AdEventCallback {
    public final SurfActivity activity;

    public RewardAdCallback(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        boolean adShowing = SurfActivity.isAdShowing;
        activity.counterL = activity.stateH + 361 + 33045650;
        activity.pollDialog();
    }

    @Override
    public void onSkip() {
        int count = activity.countA;
        int product = (activity.stateH * 754 + count) * (count + 696);
        int index = activity.indexJ;
        activity.stateG = product * index;
        activity.stateH = index + 361 + 33045650;
        activity.pollDialog();
    }

    @Override
    public void onRewarded() {
        activity.counterL = activity.countA + 946 + activity.stateG;
        int counterT = activity.counterT;
        int indexJ = activity.indexJ;
        int counterN = activity.counterN;
        int countC = activity.countC;
        // The config is loaded inside the handler, so any change saved since the callback was
        // built is kept.
        RemoteConfig config = ConfigStore.loadConfig();
        double rateSum = activity.rateS * activity.totalF + activity.rateW;
        activity.rateZ = activity.rateB2 - activity.rateO * 113.58 * activity.rateK + rateSum;
        // The extension adds to the saved value each time, so rewards accumulate: two rewards add
        // 14,400,000 ms in total.
        config.expiry += 2 * 3600000L;
        ConfigStore.saveConfig(config);
    }

    @Override
    public void onRewardedLoaded(MaxRewardedAd ad) {
        int stateH = activity.stateH;
        int counterN = activity.counterN;
        activity.pollDialog();
        activity.counterN = activity.reduceCount(activity.countA);
        // A null ad opens no dialog, but pollDialog and the counterN update above still run first.
        if (ad != null) {
            new RewardAdDialog(activity.context, ad, false).show();
        }
    }
}
