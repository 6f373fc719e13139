/*
 * Click handler for the VPN button on SurfActivity. It shows the loading dialog and chooses a path
 * by the stored config's R1 value. With R1 equal to 1, it connects when the VPN is down or opens a
 * rewarded ad with RewardAdCallback when it is up. Any other value closes the dialog, extends the
 * stored expiry by two hours and shows RewardAdDialog.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.ads.callbacks.RewardedManager;
import app.ads.interstitial.RemoteConfig;
import app.dialog.RewardAdDialog;
import app.line.net.ConfigStore;

import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

public final class VpnToggleListener implements View.OnClickListener {
    public final SurfActivity activity;

    public VpnToggleListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showLoading();
        if (ConfigStore.loadConfig().getR1() == 1) {
            if (!activity.isVpnConnected()) {
                activity.connect(true, true);
            } else {
                new RewardedManager((Activity) activity.context, false, false, new RewardAdCallback(activity), 1);
            }

        } else {
            activity.pollDialog();

            RemoteConfig config = ConfigStore.loadConfig();
            long expiry = config.expiry;
            // 7,200,000 ms is two hours, added to the expiry of a freshly loaded config before
            // that config is saved back.
            expiry += 7200000L;
            config.expiry = expiry;
            ConfigStore.saveConfig(config);
            RewardAdDialog rewardAdDialog = new RewardAdDialog(activity.context, null, false);
            rewardAdDialog.show();
        }
    }
}
