package app.vpn.lines.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.ads.callbacks.InterstitialManager;
import app.ads.interstitial.ProxyAccount;
import app.dialog.LoadingDialog;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;

/**
 * A click listener attached to the content area of each line item.
 *
 * <p>
 * It shows a loading dialog and then, depending on the configuration, either loads an
 * interstitial ad or waits a short delay before opening the network test dialog for
 * the selected line.
 * </p>
 */
public final class ShowAdConnectListener implements View.OnClickListener {
    public final LineAdapter adapter;
    public final String lineName;
    public final ProxyAccount server;

    public ShowAdConnectListener(final LineAdapter adapter, final String lineName, final ProxyAccount server) {
        this.adapter = adapter;
        this.lineName = lineName;
        this.server = server;
    }

    @Override
    public final void onClick(View v) {
        // Handle item click, switch to other child line.
        adapter.dismissDialog();
        try {
            // If the dialog cannot be shown, the error is only printed and the flow below still
            // runs.
            adapter.loadingDialog = new LoadingDialog(adapter.context);
            adapter.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In mode 1 the ad callback opens the test dialog. Any other mode waits randomDelay() plus
        // 500 ms.
        if (ConfigStore.loadConfig().getCy1() == 1) {
            // The context must be an Activity, or this cast throws.
            InterstitialManager im = new InterstitialManager((Activity) adapter.context, false, false, new InterstitialConnectListener(adapter, lineName, server));
            im.loadPopAd(5);
        } else {
            new Handler().postDelayed(new DelayedConnectTask(adapter, lineName, server), MiscUtils.randomDelay() + 500);
        }
    }
}
