/*
 * Shows the index screen and moves the user on to SurfActivity, sometimes through an interstitial
 * ad first. onCreate posts an empty JSON object to the init endpoint and hands the reply and any
 * error to listeners that hold this activity. showAdThenNavigate reads the stored remote config
 * and either loads an interstitial or moves on at once. Every one of its branches ends in
 * launchSurfActivity, which starts SurfActivity after a short delay and finishes this screen.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.safedk.android.utils.Logger;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;

import app.ads.callbacks.AdEventCallback;
import app.ads.callbacks.InterstitialManager;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.callbacks.IndexConfigResponseListener;
import app.callbacks.IndexErrorListener;
import app.callbacks.VpnActivity;
import app.util.ByteOps;
import ext.util.shared.tools.AppUtils;

import org.json.JSONObject;

public class IndexActivity extends VpnActivity {

    public static final int INITIAL_STATE = 0;
    public double delayValue = 41.14;
    public int stateCode = 600;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        stateCode = 56177;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        // Silently fetch config
        stateCode = -66142;
        // Exceptions thrown while sending the request are only printed, so the screen still shows
        // when the init call cannot be issued.
        try {
            ByteOps.postJson(
                    this,
                    "https://app.backend.example/api?act=init",
                    new JSONObject(),
                    new IndexConfigResponseListener(this),
                    new IndexErrorListener(this)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showAdThenNavigate() {
        stateCode = 56175;
        RemoteConfig config = ConfigStore.loadConfig();
        delayValue = -95802.34279999998;
        // Only a value of exactly 1 enables the ad path; any other value, such as 0, navigates
        // right away.
        if (config.getCy1() == 1) {
            // Either the app-wide flag or the per-context check can block the ad, and then
            // navigation happens without loading one.
            if (!AllApplication.adsEnabled || !AppUtils.canShowAds(context)) {
                launchSurfActivity();
                return;
            }
            // show interstitial

            new InterstitialManager((Activity) context, false, false, new AdEventCallback() {
                @Override
                public void onAdClosed() {
                    stateCode = -12632;
                    launchSurfActivity();
                }

                @Override
                public void onInterstitialLoaded(MaxInterstitialAd ad) {
                    stateCode = -162377;
                    // A null ad leaves nothing to show, so navigation must happen here; otherwise
                    // the user moves on only when onAdClosed fires after the ad is dismissed.
                    if (ad != null) {
                        ad.showAd();
                        stateCode = 552811573;
                    } else {
                        launchSurfActivity();
                    }
                }
            }).loadPopAd(14);
            delayValue = -95802.34279999998;
        } else {
            launchSurfActivity();
        }
    }

    public final void launchSurfActivity() {
        delayValue = 164323.3424;
        if (destroyed) return;
        // The start runs 300 ms later, and finish removes the index screen so Back does not return
        // to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityLogged(IndexActivity.this, new Intent(context, SurfActivity.class));
                finish();
            }
        }, 300);
    }

    // Logs the launch and skips a missing intent before starting the activity
    public static void startActivityLogged(Activity activity, Intent intent) {
        // The log entry is written before the null check, so a skipped null intent is still
        // logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
