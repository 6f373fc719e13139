/*
 * Drops the Volley error's details entirely: the updater learns only that no list arrived, and
 * with no updater set the failure is ignored.
 */
package app.line.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.callbacks.LineListUpdater;

/**
 * Reports a failed line-list request as updateLines(null), the same value LineListListener sends
 * when parsing fails.
 */
public final class LineListErrorListener implements Response.ErrorListener {
    public final LineListUpdater callback;

    public LineListErrorListener(LineListUpdater callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.updateLines(null);
        }
    }
}
