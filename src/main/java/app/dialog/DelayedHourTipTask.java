package app.dialog;

/**
 * Shows a new HourTipDialog with the given HourTipDialog's context.
 */
public class DelayedHourTipTask implements Runnable {

    public final HourTipDialog outer;

    public DelayedHourTipTask(HourTipDialog hourTipDialog) {
        outer = hourTipDialog;
    }

    @Override
    public void run() {
        new HourTipDialog(outer.context).show();
    }
}
