/*
 * Reports a failed connect request by passing null to onResult, the same signal
 * LineConnectListener sends when a response cannot be used; the callback must be an
 * ActivityDialogTask or the cast throws.
 */
package app.line.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seldenix.fotoo.chmo.olyo.act.ActivityDialogTask;

import app.ads.banner.Callback;

public final class ConnectErrorListener implements Response.ErrorListener {
    public final Callback callback;

    public ConnectErrorListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (callback != null) {
            ((ActivityDialogTask) callback).onResult(null);
        }
    }
}
