/*
 * Applies the ProxyAccount passed in as data to the line configuration, then starts the VPN from
 * ChooseLineActivity. The screen is asked to close after the permission result. If any step inside
 * the try throws, the exception is printed and the steps after it are skipped. Several numeric
 * fields on the activity are rewritten along the way.
 */
package app.callbacks;

import app.ads.interstitial.ProxyAccount;
import app.line.net.MiscUtils;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import app.util.MathHelper;

public class ChooseLineLoader implements Runnable {
    public final ChooseLineActivity activity;
    public final Object data;

    public ChooseLineLoader(ChooseLineActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        activity.seedValue = -70008963;

        // The data must be a ProxyAccount. Anything else throws ClassCastException here, before
        // the try, so it is not caught.
        ProxyAccount account = (ProxyAccount) this.data;
        activity.mixValue = activity.scaledSeed - activity.offsetValue;
        try {
            // Dismisses the loading dialog if showLoading already set loading; otherwise
            // pollDialog starts watching for it.
            activity.pollDialog();
            activity.productValue = activity.factorLeft * activity.factorRight;
            MiscUtils.applyLineConfig(account, true, true);
            activity.scaledSeed = activity.seedValue * 188;
            // Passing true sets finishAfterResult, so an OK permission result closes this screen
            // one second after the start intent.
            activity.startVpn(true);
            int extra = activity.extraValue;
            int seed = activity.seedValue;
            int first = MathHelper.mix(seed, 368, seed - 153, extra);
            int second = MathHelper.mix(activity.scaledSeed, 514, -287, activity.offsetValue);
            activity.mixValue = second - (seed - 772) + first;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
