/*
 * Volley error callback for the config request on SurfActivity. Every failure is reported to it as
 * handleCheckResult with 0.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

public final class ConfigErrorListener implements Response.ErrorListener {
    public final SurfActivity activity;

    public ConfigErrorListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.handleCheckResult(0);
    }
}
