/*
 * Submit button handler for RateActivity. It posts the chosen star rating as JSON through
 * ByteOps.postJson, and RateSuccessListener or RateErrorListener then closes the screen.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.RateActivity;

import app.util.ByteOps;

import org.json.JSONObject;

public final class RateSubmitListener implements View.OnClickListener {

    public final RateActivity activity;

    public RateSubmitListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A rating of zero means no star is chosen, so a hint toast is shown and nothing is sent.
        if (activity.ratingBar.getRating() <= 0.0F) {
            Toast.makeText(activity, R.string.submit_tip, Toast.LENGTH_SHORT).show();
        } else {
            float rating = activity.ratingBar.getRating();
            activity.showLoading();

            try {
                String url = "https://feedback.sample-host.example/api?act=feedback";

                JSONObject stars = new JSONObject();
                // The float rating is sent under the single key stars.
                stars.put("stars", rating);

                ByteOps.postJson(activity, url, stars, new RateSuccessListener(activity), new RateErrorListener(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
