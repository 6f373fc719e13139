/*
 * Click handler that only dismisses the InfoDialog it was built with; InfoDialog's one-argument
 * constructor uses it.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final InfoDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissClickListener(InfoDialog dialog) {
        this.dialog = dialog;
    }
}
