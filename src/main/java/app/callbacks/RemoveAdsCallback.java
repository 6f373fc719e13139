/*
 * Confirm action of the Remove Ads tips dialog. It reads R1 from the stored config. When R1 is 1,
 * it shows loading and starts a RewardedManager whose callback shows the loaded ad. On reward,
 * that callback sets AppGlobals.adFree, stores the current day under rvtime and true under rvads
 * in the activity's preferences, and hides the main_re_ads view. For any other R1 value, the same
 * ad-free steps run directly. Closing or skipping the rewarded flow only updates counters and
 * calls pollDialog.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import e.h.vpn.cache.AppGlobals;
import app.ads.callbacks.AdEventCallback;
import app.ads.callbacks.RewardedManager;
import app.ads.interstitial.RemoteConfig;
import app.dialog.ConfirmCallback;
import app.line.net.ConfigStore;
import app.util.ByteOps;

public class RemoveAdsCallback implements ConfirmCallback {
    public final SurfActivity activity;

    public RemoveAdsCallback(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.limitI = activity.counterT + 486 - activity.counterN + activity.counterL - activity.stateH;
        RemoteConfig config = ConfigStore.loadConfig();
        final int limit = activity.limitI;
        // When R1 is 1, the limit is lifted only in onRewarded, after the rewarded flow reports
        // back. Otherwise it is lifted at once in the else branch.
        if (config.getR1() == 1) {
            activity.showLoading();
            new RewardedManager((Activity) activity.context, false, true, new AdEventCallback() {
                @Override
                public void onAdClosed() {
                    activity.limitI = activity.counterT - activity.stateG * 538;
                    activity.counterL = activity.offsetCount(activity.limitI);
                    activity.pollDialog();
                }

                @Override
                public void onSkip() {
                    activity.stateH = activity.foldCounts(activity.indexJ, activity.counterL);
                    activity.limitI = 2301;
                    activity.pollDialog();
                }

                @Override
                public void onRewarded() {
                    activity.rateV = activity.sumDecoys(activity.scoreA, activity.rateU);
                    activity.counterN = (activity.countA - (activity.counterL - 490 - 279) + activity.countC) * activity.counterT - activity.stateG + activity.rateR;
                    AppGlobals.adFree = true;
                    // Changes sit in prefsEditor until the apply call below, so rvtime and rvads
                    // are written together in one batch.
                    activity.prefsEditor.putString("rvtime", ByteOps.currentDay());
                    double rate = activity.rateV;
                    activity.prefsEditor.putBoolean("rvads", true);
                    activity.rateO = activity.rateZ * 731.8 + -15941969102.151602;
                    activity.prefsEditor.apply();
                    activity.findViewById(R.id.main_re_ads).setVisibility(View.GONE);
                }

                @Override
                public void onRewardedLoaded(MaxRewardedAd ad) {
                    boolean adShowing = SurfActivity.isAdShowing;
                    activity.rateS = -468859.05760000006;
                    activity.counterL = (activity.stateG * ((activity.counterT * 912) + activity.countA) + (activity.limitI * activity.stateH));
                    activity.pollDialog();
                    int index = activity.indexJ;
                    // The rewarded ad is shown directly with showAd after pollDialog, rather than
                    // through a dialog as in the hour flows.
                    if (ad != null) {
                        ad.showAd();
                    }
                }
            }, 0);
            activity.limitI = (activity.countA * activity.rateR * 566) + 785;
        } else {
            // These are the same ad-free steps as onRewarded, with no ad to wait for.
            AppGlobals.adFree = true;
            activity.rateQ = -1268.9900000000002;
            activity.prefsEditor.putString("rvtime", ByteOps.currentDay());
            activity.countC = activity.offsetCount(activity.counterL);
            activity.prefsEditor.putBoolean("rvads", true);
            activity.rateK = (activity.rateU * 537.88) - 107.82;
            // apply writes rvtime and rvads asynchronously in one batch, after which the
            // main_re_ads view is hidden.
            activity.prefsEditor.apply();
            activity.findViewById(R.id.main_re_ads).setVisibility(View.GONE);
        }
    }
}
