/*
 * Handles the connect reply by reading the JSON envelope. On status 200 it parses the "result"
 * string into a ProxyAccount, derives weightC, tags the account with the country code chosen by
 * LineManager.connect and hands it to the callback. The first successful reply while
 * AllApplication.networkReady is set also updates the app-wide initialized flag and clears
 * networkReady.
 */
package app.line.net;

import com.android.volley.Response;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.act.ActivityDialogTask;

import org.json.JSONObject;

import app.ads.banner.Callback;
import app.ads.interstitial.ProxyAccount;
import app.ads.interstitial.RemoteConfig;

public final class LineConnectListener implements Response.Listener {
    public final RemoteConfig config;
    public final String countryCode;
    public final Callback callback;

    public LineConnectListener(RemoteConfig config, String countryCode, Callback callback) {
        this.config = config;
        this.countryCode = countryCode;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String responseString = (String) response;
        String responseResult = null;
        // If the envelope cannot be parsed, this stays 0, the status check fails and the callback
        // is never called.
        int responseCode = 0;
        try {
            JSONObject json = new JSONObject(responseString);
            responseCode = json.optInt("status");
            responseResult = json.optString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (responseCode == 200) {
                // Clearing networkReady makes this block run once each time the flag is set;
                // initialized ends true only when config.getR1() is non-zero.
                if (AllApplication.networkReady) {
                    AllApplication.initialized = true;
                    AllApplication.networkReady = false;
                    if (config.getR1() == 0) {
                        AllApplication.initialized = false;
                    }
                }
                ProxyAccount account = new ProxyAccount().parse(responseResult);
                // For example, threads 4 and maxRetry 3 give weightC 12.
                account.weightC = account.threads * account.maxRetry;
                account.countryCode = countryCode;
                if (callback != null) {
                    ((ActivityDialogTask) callback).onResult(account);
                }
            }
        } catch (Exception e) {
            // A result string that cannot be parsed, or a callback of the wrong type, makes the
            // callback get null.
            e.printStackTrace();
            if (callback != null) {
                ((ActivityDialogTask) callback).onResult(null);
            }
        }
    }
}
