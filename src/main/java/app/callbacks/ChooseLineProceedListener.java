/*
 * Confirm callback that extends the stored remote config's expiry by a given number of hours once
 * an interstitial is shown. onConfirm shows the loading view and asks an InterstitialManager to
 * load a pop ad. Each of the three outcomes it handles (closed, skipped, loaded) calls pollDialog
 * on the activity. Only the loaded path with a non-null ad shows the ad, then loads, extends and
 * saves the config.
 */
package app.callbacks;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import app.ads.callbacks.AdEventCallback;
import app.ads.callbacks.InterstitialManager;
import app.ads.interstitial.RemoteConfig;
import app.dialog.ConfirmCallback;
import app.line.net.ConfigStore;

import app.util.MathHelper;

public class ChooseLineProceedListener implements ConfirmCallback {

    public final ChooseLineActivity activity;
    /**
     * Number of hours to add to the expiry; it is turned into milliseconds at the grant step.
     */
    public final int hours;

    public ChooseLineProceedListener(ChooseLineActivity activity, int hours) {
        this.activity = activity;
        this.hours = hours;
    }

    @Override
    public void onConfirm() {
        int stateJ = activity.stateA;
        int stateK = activity.stateF;
        int stateL = activity.stateB;

        activity.showLoading();
        InterstitialManager interstitialManager = new InterstitialManager((Activity) activity.context, false, false, new AdEventCallback() {
            @Override
            public void onAdClosed() {
                activity.stateB = -1690927800;
                activity.stateG = activity.stateF * activity.stateZ - activity.stateB;
                activity.pollDialog();

            }

            @Override
            public void onSkip() {
                activity.stateZ = (activity.stateG - 534 - 27818 - -489202);
                activity.stateC = activity.stateE + activity.stateD;
                activity.pollDialog();
            }

            @Override
            public void onInterstitialLoaded(MaxInterstitialAd ad) {
                int stateO = activity.stateZ;
                int stateP = ((activity.stateG + 380) * 352 * activity.stateA * stateO);
                activity.stateZ = -355;
                activity.pollDialog();

                if (ad != null) {
                    ad.showAd();

                    activity.stateB = MathHelper.combine(activity.stateF, 542, stateP, activity.stateF - activity.stateA * 305);
                    RemoteConfig r = ConfigStore.loadConfig();
                    activity.stateC = (activity.stateE * 315.25 + 38424936.192586) * 158.71 * activity.stateY;
                    // Example: hours = 2 adds 2*60*60*1000 = 7,200,000 ms. The product is computed
                    // in int before the cast to long, so it overflows for hours of 597 or more.
                    r.expiry += (long) (hours * 60 * 60 * 1000);
                    activity.stateF = (activity.stateA - (stateP - 416) - (activity.stateA - 348) * (activity.stateA - 639)) * activity.stateZ * activity.stateB - activity.stateG;


                    // The save is inside the non-null branch, so a load that delivers a null ad
                    // leaves the expiry unchanged.
                    ConfigStore.saveConfig(r);
                }

            }
        });
        interstitialManager.loadPopAd(12);
    }
}
