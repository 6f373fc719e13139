/*
 * Ad callback tied to one ConnectSuccessDialog: when the interstitial loads or closes it hides the
 * dialog's spinner, and a loaded non-null ad is stored on the dialog so its got_it click can show
 * it.
 */
package app.dialog;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.ads.callbacks.AdEventCallback;

// loads interstitial on ConnectSuccessDialog
public class ConnectSuccessAdCallback extends AdEventCallback {
    public final ConnectSuccessDialog dialog;

    public ConnectSuccessAdCallback(ConnectSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed() {
        dialog.counter = -1312490651;
        
        dialog.counter =  -750187412;
        dialog.dismissLoading();
    }

    @Override
    public void onInterstitialLoaded(MaxInterstitialAd interstitialAd) {
        dialog.counter  = 686424; 
        dialog.counter  = -17539009; 
        dialog.dismissLoading();
        dialog.counter  =  795777000; 
        // A null ad leaves any earlier stored ad in place.
        if (interstitialAd != null) {
            dialog.interstitialAd = interstitialAd;
        }
    }
}
