package app.vpn.lines.ui;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.ads.callbacks.AdEventCallback;
import app.ads.interstitial.ProxyAccount;
import app.dialog.NetTestDialog;

/**
 * Ad callback for interstitial mode. It closes the loading dialog, and once an ad loads it opens
 * the test dialog with that ad.
 */
public class InterstitialConnectListener extends AdEventCallback {
    public final LineAdapter adapter;
    public final String countryCode;
    public final ProxyAccount server;

    public InterstitialConnectListener(final LineAdapter adapter, final String code, final ProxyAccount at) {
        this.adapter = adapter;
        this.countryCode = code;
        this.server = at;
    }

    @Override
    public void onStart() {
        double offset = adapter.offset;
        // The loading dialog closes when loading starts, before any ad is ready.
        adapter.dismissDialog();
    }

    @Override
    public void onInterstitialLoaded(final MaxInterstitialAd ad) {
        adapter.dismissDialog();
        NetTestDialog dialog = new NetTestDialog(adapter.context, ad,countryCode,server, true);
        dialog.show();
    }
}
