/*
 * Click handler that opens a TipsDialog saying that watching an ad removes the day's ad limit,
 * with RemoveAdsCallback as its confirm action.
 */
package app.callbacks;

import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import app.ui.dialog.tips.TipsDialog;

public final class RemoveAdsClickListener implements View.OnClickListener {
    public final SurfActivity activity;

    public RemoveAdsClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new TipsDialog(activity, "Remove Ads", "Watch an ad \n Can remove the ad limit of the day", new RemoveAdsCallback(activity)).show();
    }
}
