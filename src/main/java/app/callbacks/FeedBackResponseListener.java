/*
 * Volley success listener for the feedback request. Whatever the response holds, it shows the
 * successful string as a long toast and then closes FeedBackActivity; the response object itself
 * is never read.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.FeedBackActivity;

public final class FeedBackResponseListener implements Response.Listener {

    public final FeedBackActivity activity;

    public FeedBackResponseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        Toast.makeText(this.activity.context, R.string.successful, Toast.LENGTH_LONG).show();
        this.activity.finish();
    }
}
