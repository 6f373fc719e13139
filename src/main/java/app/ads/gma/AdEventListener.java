/*
 * Receives ad lifecycle callbacks: loaded, failed with code and message, opened, closed.
 */
package app.ads.gma;

public interface AdEventListener  {


    void onAdLoaded();

    void onAdFailedToLoad(int errorCode, String errorMessage);

    void onAdOpened();

    void onAdClosed();
}
