/*
 * A Runnable that calls pollDialog on the activity and then opens a new InfoDialog on its context,
 * in that order.
 */
package app.callbacks;

import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import app.dialog.InfoDialog;

public final class DialogRunnable implements Runnable {
    public final SurfActivity activity;

    public DialogRunnable(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pollDialog();
        new InfoDialog(activity.context).show();
    }
}
