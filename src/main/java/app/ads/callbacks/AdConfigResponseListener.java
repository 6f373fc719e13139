/*
 * Handles a Volley string response that decides whether the owning BannerAdLoader shows a banner.
 * The body is parsed as an envelope whose "result" field is itself a JSON string, and only a
 * status of 200 goes further. With forceReload false, load_ads true loads the banner at once.
 * Otherwise a "line" object is first passed to applyLineConfig, and the banner loads only when
 * that returns true.
 */
package app.ads.callbacks;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigResponseListener implements Response.Listener {
    public final BannerAdLoader owner;
    public final boolean forceReload;

    public AdConfigResponseListener(BannerAdLoader owner, boolean forceReload) {
        this.owner = owner;
        this.forceReload = forceReload;
    }

    @Override
    public final void onResponse(Object obj) {
        String body = (String) obj;
        String result = null;
        // status stays 0 when the body is not valid JSON, so a malformed response fails the 200
        // check and nothing happens.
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
                // optString gives an empty string for a missing result, and parsing that throws
                // JSONException, which the catch below absorbs.
                JSONObject config = new JSONObject(result);
                boolean loadAds = config.optBoolean("load_ads");
                if (!forceReload) {
                    if (loadAds) {
                        owner.loadBanner();
                    } else {
                        JSONObject line = config.optJSONObject("line");
                        if (line != null && owner.applyLineConfig(line)) {
                            owner.loadBanner();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
