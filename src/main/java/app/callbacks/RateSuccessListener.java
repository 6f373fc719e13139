/*
 * Volley success listener for the rating request. It ignores the response body, shows the
 * successful string as a long toast and closes RateActivity.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.RateActivity;

public final class RateSuccessListener implements Response.Listener {

    public final RateActivity activity;

    public RateSuccessListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        Toast.makeText(activity.context, R.string.successful, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
