/*
 * Closes the activity held in ActivityHolder's static field; the call goes through that static
 * reference, not through the holder instance passed in.
 */
package app.state;

import app.dialog.ConfirmCallback;

/**
 * OK of the "version has been updated" prompt: the update is required, so the start screen held
 * by ActivityHolder is closed.
 */
public final class DialogOkListener implements ConfirmCallback {
    public final ActivityHolder holder;

    public DialogOkListener(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onConfirm() {
        ActivityHolder.activity.finish();
    }
}
