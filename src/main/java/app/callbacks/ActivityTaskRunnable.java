package app.callbacks;

import com.seldenix.fotoo.chmo.olyo.act.ActivityDialogTask;

import app.dialog.InfoDialog;

/**
 * Runs for ActivityDialogTask. The task's SurfActivity is refreshed before the info dialog opens.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final ActivityDialogTask task;

    public ActivityTaskRunnable(ActivityDialogTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.pollDialog();
        new InfoDialog(task.activity.context).show();
    }
}
