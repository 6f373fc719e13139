/*
 * Volley success listener that turns the startup config response into the stored RemoteConfig and
 * app-wide globals. The body is a wrapper JSON whose status must be 200 and whose result field
 * holds a second JSON string. That inner object sets flags, ad modes, timing values and the
 * expiry, and its appLovin section supplies banner, interstitial and rewarded placements. A parse
 * failure shows ServerErrorDialog, and an app_name containing '#' shows an update prompt and
 * stops. The config is saved only at the end, after showAdThenNavigate, and only if status is 200.
 */
package app.callbacks;

import com.android.volley.Response;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.act.IndexActivity;

import e.h.vpn.cache.AppGlobals;
import e.h.vpn.cache.LogUtil;
import app.ads.interstitial.RemoteConfig;
import app.dialog.InfoDialog;
import app.dialog.ServerErrorDialog;
import app.line.net.ConfigStore;
import app.state.ActivityHolder;
import app.state.DialogOkListener;

import app.util.MathHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IndexConfigResponseListener implements Response.Listener {
    public final IndexActivity activity;

    public IndexConfigResponseListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        // Loaded first so that fields the response does not set keep their stored values.
        RemoteConfig appConfig = ConfigStore.loadConfig();
        JSONObject config;
        long incentiveGapTime;
        int slot;

        try {
            LogUtil.logVerbose("initConfig success>>>" + body);
            String result = null;
            int status = 0;

            // Wrapper parse errors are only logged; status then stays 0 and fails the check below.
            try {
                JSONObject wrapper = new JSONObject(body);
                status = wrapper.optInt("status");
                result = wrapper.optString("result");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A non-200 status, including the 0 left by a failed parse, shows the server error
            // dialog before any global or config field is written.
            if (status != 200) {
                (new ServerErrorDialog(activity)).show();
                return;
            }

            // result arrives as a string and is parsed on its own. If it is not a JSON object, the
            // catch below shows the server error dialog without saving anything.
            config = new JSONObject(result);
            // ActivityHolder.activity is set before the update check, so it stays set even when
            // the update dialog stops processing.
            ActivityHolder.activity = activity;
            ActivityHolder holder = ActivityHolder.INSTANCE;
            // an app name containing '#' means this version must be updated
            int updateRequired;
            if (config.optString("app_name").contains("#")) {
                new InfoDialog(ActivityHolder.activity, "The version has been updated, please use it after updating",
                        new DialogOkListener(holder)).show();
                updateRequired = 1;
            } else {
                updateRequired = 0;
            }
            if (updateRequired != 0) {
                return;
            }

            // duration_default is in minutes and falls back to 1, and proxy_self falls back to 1;
            // the other optInt and optLong reads give 0 for a missing key.
            int durationDefault = config.optInt("duration_default", 1);
            // Example: duration_incentive_custom 3 gives 3 % 2 == 1, so true; 4 gives false, and a
            // negative odd value gives -1, so also false. lineRewardTipEnabled needs
            // duration_incentive_custom2 strictly above 60.
            AppGlobals.linePopAdEnabled = config.optInt("duration_incentive_custom") % 2 == 1;
            AppGlobals.lineRewardTipEnabled = config.optInt("duration_incentive_custom2") > 60;
            int proxySelf = config.optInt("proxy_self", 1);
            int adMode = config.optInt("ad_mode");
            int adMode2 = config.optInt("ad_mode2");
            long gapTime = config.optLong("gap_time");
            incentiveGapTime = config.optLong("incentive_gap_time");
            int isLogs = config.optInt("isLogs");
            // app_name is split on '&'. Two parts set appTag; three parts also set
            // bannerRefreshLimit from the third. A non-numeric third part throws, aborts the whole
            // update and shows the server error dialog. Any other part count changes nothing.
            String[] appNameParts = config.optString("app_name").split("&");
            if (appNameParts.length == 2) {
                AllApplication.appTag = appNameParts[1];
            } else if (appNameParts.length == 3) {
                AllApplication.appTag = appNameParts[1];
                AppGlobals.bannerRefreshLimit = Integer.parseInt(appNameParts[2]);
            }

            // An expiry still in the future is kept; only an elapsed one is reset. Example:
            // duration_default 5 sets expiry to now + 300,000 ms.
            if (appConfig.expiry <= System.currentTimeMillis()) {
                appConfig.expiry = durationDefault * 60 * 1000L + System.currentTimeMillis();
            } else {
                appConfig.expiry = appConfig.expiry;
            }

            appConfig.proxySelf = proxySelf;
            appConfig.adMode = adMode;
            appConfig.adMode2 = adMode2;
            appConfig.setLevel(isLogs);
            appConfig.gapTime = gapTime;
            // slot is computed inside the try but assigned after it, so it reaches appConfig only
            // when every step above succeeded.
            slot = MathHelper.combine(appConfig.lane, -212, 516570, 399);
        } catch (Exception e) {
            e.printStackTrace();
            (new ServerErrorDialog(activity)).show();
            return;
        }
        appConfig.slot = slot;

        try {
            // config and incentiveGapTime are definitely assigned here, because the first try
            // returns on every failure.
            appConfig.incentiveGapTime = incentiveGapTime;
            JSONObject appLovin = config.optJSONObject("appLovin");
            if (appLovin != null) {
                JSONObject appLovinAds = appLovin.optJSONObject("ads");
                if (appLovinAds != null) {
                    // getJSONArray throws if Banner, Interstitial or Rewarded is missing. An empty
                    // array makes optJSONObject(0) return null and throw too. Either way the outer
                    // catch skips the rest, including the save, and shows the server error dialog.
                    JSONArray bannerAds = appLovinAds.getJSONArray("Banner");
                    JSONArray interstitialAds = appLovinAds.getJSONArray("Interstitial");
                    JSONArray rewardedAds = appLovinAds.getJSONArray("Rewarded");
                    //banner
                    int bannerStatus = bannerAds.optJSONObject(0).optInt("status");
                    appConfig.ratioA = appConfig.weightB + appConfig.shift;
                    appConfig.banner1 = bannerStatus;
                    // Each pub list is stored as the JSON text of the collected array.
                    JSONArray bannerPubs = new JSONArray();
                    for (int i = 0; i < bannerAds.length(); i++) {
                        bannerPubs.put(bannerAds.optJSONObject(i).getString("pub"));
                    }

                    if (bannerPubs.length() > 0) {
                        String bannerPub = bannerPubs.toString();
                        appConfig.ceiling = appConfig.deriveSum(appConfig.factorB, appConfig.gain);
                        appConfig.bannerPubs = bannerPub;
                    }

                    //inter
                    appConfig.setCy1(interstitialAds.optJSONObject(0).optInt("status"));
                    JSONArray interstitialPubs = new JSONArray();
                    for (int i = 0; i < interstitialAds.length(); i++) {
                        interstitialPubs.put(interstitialAds.optJSONObject(i).getString("pub"));
                    }

                    if (interstitialPubs.length() > 0) {
                        String interPub = interstitialPubs.toString();
                        appConfig.sampleRate = 1817;
                        appConfig.interstitialPubs = interPub;
                    }

                    //reward
                    int rewardStatus = rewardedAds.optJSONObject(0).optInt("status");
                    int period = appConfig.cycle;
                    appConfig.lane = (appConfig.marker * 659 - 713 + 230076) * period;
                    // r1 takes the rewarded status; ChooseLineToggleListener shows its dialog
                    // before unlocking tab 1 when this value is 1.
                    appConfig.r1 = rewardStatus;
                    JSONArray rewardedPubs = new JSONArray();
                    for (int i = 0; i < rewardedAds.length(); i++) {
                        rewardedPubs.put(rewardedAds.optJSONObject(i).getString("pub"));
                    }

                    if (rewardedPubs.length() > 0) {
                        String rewardPub = rewardedPubs.toString();
                        appConfig.margin = appConfig.deriveOffset(appConfig.ratioA);
                        appConfig.rewardedPubs = rewardPub;
                    }

                }

            }

            int lineId = config.optInt("line_id");
            // The name and line id are set only when no name is stored yet, so a later response
            // does not replace an existing line. networkReady is raised only in that case.
            if (appConfig.getName() == null) {
                appConfig.name = "default";
                appConfig.setLineId(lineId);
                AllApplication.networkReady = true;
            }

            // optString does not return null for a missing key, so clientIp is overwritten even
            // when client_ip is absent.
            if (config.optString("client_ip") != null) {
                AllApplication.clientIp = config.optString("client_ip");
            }

            // defaultLineId is updated on every response, unlike the stored line id above.
            AllApplication.defaultLineId = config.optInt("line_id");

            // The body is parsed again to read status with getInt, which throws JSONException if
            // the key is missing.
            try {
                int status = (new JSONObject(body)).getInt("status");
                // showAdThenNavigate runs before the status test, so it is reached whatever the
                // status is; only the save depends on status being 200.
                activity.showAdThenNavigate();
                if (status == 200) {
                    ConfigStore.saveConfig(appConfig);
                    return;
                }
                ServerErrorDialog dialog = new ServerErrorDialog(activity);
                dialog.show();
                return;
            } catch (JSONException e) {
                // A JSONException here is only logged: no dialog is shown and nothing is saved.
                e.printStackTrace();
                return;
            }
        } catch (Exception e) {
            // Failures in the ad section or later end here. Values already written to
            // AllApplication and AppGlobals stay, but appConfig is not saved.
            e.printStackTrace();
            (new ServerErrorDialog(activity)).show();
        }
    }
}
