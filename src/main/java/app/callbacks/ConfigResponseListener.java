/*
 * Volley success callback for the config request. It logs the raw body, parses it as JSON, turns
 * on the global adsEnabled flag and schedules SurfAutoRefreshTask on the UI thread.
 */
package app.callbacks;

import com.android.volley.Response;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import e.h.vpn.cache.LogUtil;

import org.json.JSONObject;

public final class ConfigResponseListener implements Response.Listener<String> {
    public final SurfActivity activity;

    public ConfigResponseListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String text) {
        LogUtil.logVerbose("initConfig success>>>" + text);
        try {
            JSONObject json = new JSONObject(text);
            json.optInt("status");
            json.optString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the body is not valid JSON, because it sits after the try and not
        // inside it.
        AllApplication.adsEnabled = true;

        activity.runOnUiThread(new SurfAutoRefreshTask(activity));
    }
}
