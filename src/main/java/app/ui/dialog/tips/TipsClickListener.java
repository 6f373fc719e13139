/*
 * Closes a TipsDialog when its button is clicked, then calls the dialog's listener if one is set.
 * The listener is read at click time, not when this listener is built.
 */
package app.ui.dialog.tips;

import android.view.View;

/**
 * Click callback under prompt dialog box
 */
public class TipsClickListener implements View.OnClickListener {
    public final TipsDialog dialog;

    public TipsClickListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.seedB = dialog.seedC + 333243;
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
