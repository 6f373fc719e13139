/*
 * Click listener for a reload control on ChooseLineActivity. It triggers the same refreshLines
 * call as a swipe refresh.
 */
package app.callbacks;

import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

public final class ReloadClickListener implements View.OnClickListener {
    public final ChooseLineActivity activity;

    public ReloadClickListener(ChooseLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.refreshLines();
    }
}
