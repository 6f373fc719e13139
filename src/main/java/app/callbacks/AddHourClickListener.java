/*
 * Click handler that grants one more hour of connection time. It shows the loading state first,
 * then reads R1 from the stored config. When R1 is 1, the hour is tied to an interstitial handled
 * by OneHourInterstitialCallback; otherwise it is added straight away.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import app.ads.callbacks.InterstitialManager;
import app.ads.interstitial.RemoteConfig;
import app.dialog.InterstitialDialog;
import app.line.net.ConfigStore;

public final class AddHourClickListener implements View.OnClickListener {
    public final SurfActivity activity;

    public AddHourClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showLoading();
        // When R1 is 1, the hour goes through an interstitial. If not connected, connect(true,
        // true) runs instead.
        if (ConfigStore.loadConfig().getR1() == 1) {
            if (activity.isVpnConnected()) {
                // loadPopAd(0) starts the interstitial path, and the hour dialog then comes from
                // the callback's onInterstitialLoaded.
                new InterstitialManager((Activity) activity.context, false, true, new OneHourInterstitialCallback(activity)).loadPopAd(0);
            } else {
                activity.connect(true, true);
            }
        } else {
            activity.pollDialog();
            RemoteConfig config = ConfigStore.loadConfig();
            // Adds 3,600,000 ms to expiry. The config is loaded again here rather than reusing the
            // one read in the if, and it is saved straight back.
            config.expiry += 60 * 60 * 1000L;
            ConfigStore.saveConfig(config);
            new InterstitialDialog(activity.context, null, activity.getString(R.string.add_1_hour)).show();
        }
    }
}
