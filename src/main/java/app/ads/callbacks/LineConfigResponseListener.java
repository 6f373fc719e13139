/*
 * Handles the server reply for the rewarded-ad path. A 200-status envelope's result JSON either
 * triggers loadRewardedAd(adType) at once or supplies a line. The line's id, credentials, port and
 * address are written into the profile given at construction, saved through ConfigStore, and
 * followed by a rewarded load. Unlike the banner and interstitial listeners, the line is applied
 * inline here rather than through an owner method.
 */
package app.ads.callbacks;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;

public final class LineConfigResponseListener implements Response.Listener {
    public final RewardedManager owner;
    public final boolean forceReload;
    public final int adType;
    /**
     * This profile is changed in place when a line arrives, so any other holder of the same object
     * sees the new values.
     */
    public final RemoteConfig profile;

    public LineConfigResponseListener(RewardedManager owner, boolean forceReload, int adType, RemoteConfig profile) {
        this.owner = owner;
        this.forceReload = forceReload;
        this.adType = adType;
        this.profile = profile;
    }

    @Override
    public final void onResponse(Object obj) {
        String body = (String) obj;
        String result = null;
        // status stays 0 if the body fails to parse, which skips everything below.
        int status = 0;
        try {
            JSONObject root = new JSONObject(body);
            status = root.optInt("status");
            result = root.optString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status == 200) {
            try {
                JSONObject config = new JSONObject(result);
                boolean loadAds = config.optBoolean("load_ads");
                if (!forceReload) {
                    if (loadAds) {
                        owner.loadRewardedAd(adType);
                    } else {
                        JSONObject line = config.optJSONObject("line");
                        if (line != null) {
                            int id = line.optInt("id");
                            // A missing username, password or proxy_address makes getString throw,
                            // and control goes to the catch with no save and no load. A missing id
                            // or ports reads as 0.
                            String username = line.getString("username");
                            String password = line.getString("password");
                            int ports = line.optInt("ports");
                            String proxyAddress = line.getString("proxy_address");
                            // Every read above has succeeded by this point, so the profile is
                            // never partly filled from a failed parse.
                            profile.name = "US-Line";
                            profile.setLineId(id);
                            profile.proxyPort = ports;
                            profile.setProxyUser(username);
                            profile.setProxyPassword(password);
                            profile.proxyHost = proxyAddress;
                            // The save happens before loadRewardedAd, so the stored config already
                            // holds the new line when the rewarded ad loads.
                            ConfigStore.saveConfig(profile);
                            owner.loadRewardedAd(adType);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
