/*
 * Shows a RemindDialog built on the HourTipDialog's context when the posted task runs.
 */
package app.dialog;

public class RemindDialogTask implements Runnable {

    public final HourTipDialog dialog;

    public RemindDialogTask(HourTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        new RemindDialog(dialog.context).show();
    }
}
