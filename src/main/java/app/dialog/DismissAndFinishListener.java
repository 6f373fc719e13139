/*
 * Click handler for ServerErrorDialog's button: it dismisses the dialog, then finishes the context
 * as an Activity. A ClassCastException from a non-Activity context, or any other failure, is
 * printed and ignored after the dismiss has run.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class DismissAndFinishListener implements View.OnClickListener {
    public final ServerErrorDialog dialog;
    public final Context context;

    @Override
    public final void onClick(View view) {
        try {
            dialog.dismiss();
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DismissAndFinishListener(ServerErrorDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
}
