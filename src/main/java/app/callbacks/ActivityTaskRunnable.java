package app.callbacks;

import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import app.dialog.InfoDialog;

/**
 * Runs for SurfActivity.ActivityDialogTask. this$0 is the task's enclosing SurfActivity, which is
 * refreshed before the info dialog opens.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final SurfActivity.ActivityDialogTask activity;

    public ActivityTaskRunnable(SurfActivity.ActivityDialogTask activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SurfActivity.ActivityDialogTask task = this.activity;
        task.this$0.refreshView();
        new InfoDialog(task.this$0.context).show();
    }
}
