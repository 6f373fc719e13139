/*
 * Click handler that closes the given NetTestDialog, calls ConfigStore.loadConfig and then shows
 * the interstitial if one was supplied. The loaded config is not used here, and a null ad just
 * closes the dialog.
 */
package app.dialog;

import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.line.net.ConfigStore;

public final class AdShowClickListener implements View.OnClickListener {
    public final NetTestDialog dialog;
    public final MaxInterstitialAd interstitialAd;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ConfigStore.loadConfig();
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    public AdShowClickListener(NetTestDialog dialog, MaxInterstitialAd interstitialAd) {
        this.dialog = dialog;
        this.interstitialAd = interstitialAd;
    }
}
