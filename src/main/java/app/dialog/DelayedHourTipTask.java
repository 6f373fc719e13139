/*
 * Each run builds a fresh dialog rather than reshowing the stored one, which only supplies its
 * context.
 */
package app.dialog;

/**
 * Shows a new HourTipDialog with the given HourTipDialog's context.
 */
public class DelayedHourTipTask implements Runnable {

    public final HourTipDialog dialog;

    public DelayedHourTipTask(HourTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        new HourTipDialog(dialog.context).show();
    }
}
