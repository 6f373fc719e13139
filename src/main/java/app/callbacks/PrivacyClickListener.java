/*
 * Click handler typed on VpnActivity rather than SurfActivity, so any activity of that type can
 * use it; each tap starts the privacy policy screen with a plain explicit intent.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.PrivacyPolicyActivity;

/**
 * Opens the privacy policy screen; used by the main screen's drawer and by the about screen.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final VpnActivity activity;

    public PrivacyClickListener(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
