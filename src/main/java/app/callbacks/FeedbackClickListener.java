/*
 * Click handler tied to one activity: each tap starts the feedback screen from that activity with
 * a plain explicit intent that carries no extras or flags.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.FeedBackActivity;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

/**
 * Drawer entry: opens the feedback screen.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final SurfActivity activity;

    public FeedbackClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }
}
