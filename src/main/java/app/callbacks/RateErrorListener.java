/*
 * Volley error listener for the rating request. It ends the same way as RateSuccessListener: it
 * shows the successful string as a long toast and closes RateActivity, and the error is never
 * read.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.RateActivity;

public final class RateErrorListener implements Response.ErrorListener {

    public final RateActivity activity;

    public RateErrorListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.context, R.string.successful, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
