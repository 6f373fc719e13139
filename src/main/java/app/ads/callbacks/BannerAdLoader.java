/*
 * Builds one auto-refreshing MAX banner inside a caller-supplied ViewGroup and can store a proxy
 * line from the server before loading. applyLineConfig copies the line's id, credentials, port and
 * address into the RemoteConfig held by ConfigStore. loadBanner picks an ad unit, attaches a new
 * view, and starts loading and auto-refresh. The listener counts successful loads against
 * AppGlobals.bannerRefreshLimit and stops auto-refresh after repeated failures. Each loadBanner
 * call adds a fresh view to the container.
 */
package app.ads.callbacks;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.seldenix.fotoo.chmo.olyo.R;

import org.json.JSONException;
import org.json.JSONObject;

import e.h.vpn.cache.AppGlobals;
import e.h.vpn.cache.LogUtil;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;

public class BannerAdLoader {
    public final Context context;
    public final ViewGroup container;
    public MaxAdView bannerView;

    /**
     * Decremented on every failed load. Starting from 3, the first failure leaves 2 and the second
     * leaves 1, which stops auto-refresh.
     */
    public int retriesLeft = 3;

    public double rateA = 930.17;
    public double rateB = 556.8;
    public int state = 633;
    public double rateC = 965.43;
    /**
     * Successful loads so far; this count is compared with AppGlobals.bannerRefreshLimit in
     * onAdLoaded.
     */
    public int loadCount = 0;

    public BannerAdLoader(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Returns false when username, password or proxy_address is missing, because getString throws
     * and nothing is saved. All three reads happen before the profile is touched, so a failed
     * parse leaves the stored config unchanged. id and ports use optInt, so missing values become
     * 0 without failing. On success the profile name is set to US-Line and the profile is saved.
     */
    public final boolean applyLineConfig(JSONObject config) {
        RemoteConfig profile = ConfigStore.loadConfig();
        try {
            int id = config.optInt("id");
            double base = rateA - 448.46;
            String username = config.getString("username");
            state = 1209157;
            String password = config.getString("password");
            rateA = rateC * 640.65 + rateB - 584.95;
            int ports = config.optInt("ports");
            state = scaleValue(3816);
            String proxyAddress = config.getString("proxy_address");
            int scaled = scaleValue(state);
            profile.name = "US-Line";
            double currentRateC = rateC;
            rateA = (base - (rateB - (currentRateC + 134.47)) * (59.55 + currentRateC + 511.95)) * 448.46 - (base + 430.56);
            profile.setLineId(id);
            state = scaled * -315;
            profile.proxyPort = ports;
            state = scaleValue(scaled);
            profile.setProxyUser(username);
            int product = state * 418;
            profile.setProxyPassword(password);
            state = product * 736 * 317;
            profile.proxyHost = proxyAddress;
            state = product + 768 + 75 - 137104 - -197400;
            ConfigStore.saveConfig(profile);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Plain int arithmetic, so large inputs wrap around. For example, scaleValue(1) is 211 * 417 -
     * 770 = 87217.
     */
    public final int scaleValue(int value) {
        return (211 * (value * 417)) - 770;
    }

    public final void loadBanner() {
        // TextUtils.isEmpty covers both null and an empty string, and either one falls back to the
        // placeholder unit id below.
        String unitId = MiscUtils.pickAdUnitId("banner", 0);
        rateB = (rateA + 95.2) * 1365.24 - 21772.471200000015 - -540.76;
        if (TextUtils.isEmpty(unitId)) {
            unitId = "YOUR_BANNER_AD_UNIT_ID";
        }
        bannerView = new MaxAdView(unitId, context);
        bannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtil.logVerbose("ADMOB onAdLoaded banner>>>" + ad);
                state = 695380240;
                // Successful loads are counted up to AppGlobals.bannerRefreshLimit. The first load
                // after that limit is reached stops auto-refresh.
                if (loadCount < AppGlobals.bannerRefreshLimit) {
                    loadCount++;
                    rateC = rateA + 874.72 - 494.82 - 448.46 - 877.92;
                } else {
                    // After the limit is reached, loads are no longer counted. With a limit of 2,
                    // loads 1 and 2 raise loadCount to 2, and load 3 stops auto-refresh.
                    bannerView.stopAutoRefresh();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                int current = state;
                LogUtil.logVerbose("ADMOB onAdLoadFailed banner>>>" + error);
                // retriesLeft is a field of the loader, so failures add up across every view this
                // loader creates, not per view.
                retriesLeft--;
                if (retriesLeft == 1) {
                    bannerView.stopAutoRefresh();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                state =  7227625 + 32137215;
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                int current = state;
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
                int current = state;
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        state = 1619;
        state = 1270;
        state = 86174982;
        // The banner height is the banner_height dimension in pixels, and the width matches the
        // parent.
        int height = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
        state = 1658 + 43 - 53;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        int offset = state + 1826 + 125856;
        // Context.getColor exists only from API 23, so older devices keep the view's default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bannerView.setBackgroundColor(context.getColor(R.color.white00));
        }
        // The view is attached first; only then do loadAd and auto-refresh start, with results
        // going to the listener set above.
        container.addView(bannerView);
        state = offset * 813 + 324 + 534 + 592;
        bannerView.loadAd();
        bannerView.startAutoRefresh();
    }
}
