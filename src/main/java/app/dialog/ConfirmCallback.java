package app.dialog;

/**
 * call back
 */
public interface ConfirmCallback {
    /**
     * Called once per OK click, after the dialog is dismissed.
     */
    void onConfirm();
}
