/*
 * Click handler tied to one activity: each tap starts ChooseLineActivity from that activity with a
 * plain explicit intent that carries no extras or flags.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

/**
 * Line button: opens the line chooser.
 */
public final class LineClickListener implements View.OnClickListener {
    public final SurfActivity activity;

    public LineClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, ChooseLineActivity.class));
    }
}
