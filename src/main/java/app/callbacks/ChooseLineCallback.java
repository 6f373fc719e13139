/*
 * Abstract DialogCallback whose onConfirm only forwards to onDone, so confirming the dialog and
 * calling onDone directly run the same subclass code; the toggle listener is fixed once at
 * construction.
 */
package app.callbacks;

import app.dialog.DialogCallback;

/**
 * The RocDialog callback of the second tab. RocDialog and RocAdListener cast their callback to this
 * type, call onDone and reach the activity through toggleListener.
 */
public abstract class ChooseLineCallback implements DialogCallback {
    public final ChooseLineToggleListener toggleListener;

    public ChooseLineCallback(ChooseLineToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public abstract void onDone();

    @Override
    public void onConfirm() {
        onDone();
    }
}
