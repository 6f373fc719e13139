/*
 * Volley error listener for the startup config request. An HTTP 503 response shows
 * ServerErrorDialog. Any other failure, including one that carries no network response at all,
 * shows the generic InfoDialog instead.
 */
package app.callbacks;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seldenix.fotoo.chmo.olyo.act.IndexActivity;

import app.dialog.InfoDialog;
import app.dialog.ServerErrorDialog;

public final class IndexErrorListener implements Response.ErrorListener {

    public final IndexActivity activity;

    public IndexErrorListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 503) {
            (new ServerErrorDialog(activity)).show();
        } else {
            (new InfoDialog(activity)).show();
        }
    }
}
