/*
 * Runs the same decision flow as the banner path, but for an InterstitialManager. A 200-status
 * envelope's result JSON either asks for loadInterstitial(adType) right away or carries a line
 * object for applyServerConfig. adType is passed unchanged to both load calls.
 */
package app.ads.callbacks;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdLoadResponseListener implements Response.Listener {
    public final InterstitialManager owner;
    public final boolean forceReload;
    public final int adType;

    public AdLoadResponseListener(InterstitialManager owner, boolean forceReload, int adType) {
        this.owner = owner;
        this.forceReload = forceReload;
        this.adType = adType;
    }

    @Override
    public final void onResponse(Object obj) {
        // The response must be a String; the cast sits outside the try, so any other type is not
        // caught here.
        String body = (String) obj;
        String result = null;
        int status = 0;
        try {
            JSONObject root = new JSONObject(body);
            status = root.optInt("status");
            result = root.optString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A body that failed to parse leaves status at 0, so no load is attempted.
        if (status == 200) {
            try {
                JSONObject config = new JSONObject(result);
                boolean loadAds = config.optBoolean("load_ads");
                // forceReload suppresses loading entirely. A line config allows loading only when
                // applyServerConfig returned true.
                if (!forceReload) {
                    if (loadAds) {
                        owner.loadInterstitial(adType);
                    } else {
                        JSONObject line = config.optJSONObject("line");
                        // optJSONObject returns null when line is absent or is not an object, and
                        // the null check keeps applyServerConfig from ever receiving null.
                        if (line != null && owner.applyServerConfig(line)) {
                            owner.loadInterstitial(adType);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
