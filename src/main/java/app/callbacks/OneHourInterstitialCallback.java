/*
 * Receives interstitial events for the add-one-hour flow that AddHourClickListener starts. When
 * the interstitial loads, a non-null ad is shown through an InterstitialDialog titled with the
 * add_1_hour string. A skip recomputes counters and then calls pollDialog. onAdClosed and the
 * loaded handler also recompute several SurfActivity counter fields.
 */
package app.callbacks;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import app.ads.callbacks.AdEventCallback;
import app.dialog.InterstitialDialog;

public class OneHourInterstitialCallback extends AdEventCallback {
    public final SurfActivity activity;

    public OneHourInterstitialCallback(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        int base = (activity.counterN - 271) * 250;
        int rate = activity.rateR;
        int sum = rate * 365 + (base - (rate + 507 - (activity.counterL - 289 + 376))) + activity.countC;
        activity.limitI = -298 * activity.counterL + sum + activity.counterT;
        double rateV = activity.rateV;
        double rateD = activity.rateD2;
        double rateO = activity.rateO;
    }

    @Override
    public void onSkip() {
        boolean adShowing = SurfActivity.isAdShowing;
        activity.indexJ = 1092;
        // indexJ is set to 1092 before foldCounts reads it, so the result depends only on that
        // fixed value and the current stateH.
        activity.counterL = activity.foldCounts(activity.indexJ, activity.stateH);
        activity.pollDialog();
    }

    @Override
    public void onInterstitialLoaded(MaxInterstitialAd ad) {
        activity.limitI = (activity.rateR - 434 + activity.counterT) * activity.indexJ + activity.stateH - activity.counterN;
        double rateD = activity.rateD2;
        activity.rateV = (rateD * 866.59 + 371.61 * rateD) * activity.rateS * activity.rateO + activity.rateW;
        // A null ad opens no dialog, but the counter updates above have already run.
        if (ad != null) {
            new InterstitialDialog(activity.context, ad, activity.getString(R.string.add_1_hour)).show();
        }
    }
}
