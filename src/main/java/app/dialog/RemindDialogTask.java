package app.dialog;

/**
 * Shows a new RemindDialog with the given HourTipDialog's context.
 */
public class RemindDialogTask implements Runnable {

    public final HourTipDialog outer;

    public RemindDialogTask(HourTipDialog hourTipDialog) {
        outer = hourTipDialog;
    }

    @Override
    public void run() {
        new RemindDialog(outer.context).show();
    }
}
