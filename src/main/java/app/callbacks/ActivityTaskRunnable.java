package app.callbacks;

import com.seldenix.fotoo.chmo.olyo.act.ActivityDialogTask;

import app.dialog.InfoDialog;

/**
 * Runs for ActivityDialogTask. activity is the task's SurfActivity, which is
 * refreshed before the info dialog opens.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final ActivityDialogTask activity;

    public ActivityTaskRunnable(ActivityDialogTask activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityDialogTask task = this.activity;
        task.activity.pollDialog();
        new InfoDialog(task.activity.context).show();
    }
}
