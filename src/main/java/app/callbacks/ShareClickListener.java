/*
 * Builds a plain-text send intent on each tap and always routes it through the system chooser.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

/**
 * Drawer entry: offers the app's store link through the system share chooser.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final SurfActivity activity;

    public ShareClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link ends in the running app's own package name, so the shared text always points at
        // the installed app.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
