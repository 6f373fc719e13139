/*
 * Ad callback used by ShowAdConnectListener when an interstitial is wanted. When the ad loads, it
 * closes the adapter's loading dialog and opens a NetTestDialog with that ad, the line name and
 * its server. When the ad closes, it dismisses the dialog again.
 */
package app.vpn.lines.ui;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.ads.callbacks.AdEventCallback;
import app.ads.interstitial.ProxyAccount;
import app.dialog.NetTestDialog;

public class InterstitialConnectListener extends AdEventCallback {
    public final LineAdapter adapter;
    public final String lineName;
    public final ProxyAccount server;

    public InterstitialConnectListener(final LineAdapter adapter, final String lineName, final ProxyAccount server) {
        this.adapter = adapter;
        this.lineName = lineName;
        this.server = server;
    }

    @Override
    public void onAdClosed() {
        // The loading dialog is closed again when the ad closes.
        adapter.dismissDialog();
    }

    @Override
    public void onInterstitialLoaded(final MaxInterstitialAd ad) {
        adapter.dismissDialog();
        // Unlike DelayedConnectTask, the loaded ad is passed to the dialog here.
        NetTestDialog dialog = new NetTestDialog(adapter.context, ad,lineName, server, true);
        dialog.show();
    }
}
