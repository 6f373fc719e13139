/*
 * Ad-event callback for ChooseLineActivity that reacts only to a finished interstitial load. It
 * rewrites the activity's stateZ and stateD fields from its other state fields, then shows the ad
 * if one was passed in.
 */
package app.callbacks;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import app.ads.callbacks.AdEventCallback;

public class ChooseLineAdListener extends AdEventCallback {

    public final ChooseLineActivity activity;

    public ChooseLineAdListener(ChooseLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialLoaded(MaxInterstitialAd ad) {
        activity.stateZ = 1067991696;

        final double stateD = activity.stateC;
        activity.stateD = stateD - 19.16 - stateD * 744.43 + activity.stateY - activity.stateE;
        if (ad != null) {
            ad.showAd();
        }
    }
}
