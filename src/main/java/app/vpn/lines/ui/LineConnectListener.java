package app.vpn.lines.ui;

import android.os.Handler;
import android.view.View;

import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import app.ads.interstitial.ProxyAccount;
import app.callbacks.ChooseLineLoader;
import app.callbacks.LineSelectCallback;

/**
 * A click listener attached to each line item of a country's line list.
 *
 * <p>
 * When a line is clicked, the hosting {@link ChooseLineActivity} resets the connection
 * flags, disconnects if needed and, after a short delay, switches to the selected line.
 * </p>
 */
public final class LineConnectListener implements View.OnClickListener {
    public final LineAdapter adapter;
    public final int position;
    public final ProxyAccount server;

    public LineConnectListener(final LineAdapter adapter, final int position, final ProxyAccount server) {
        this.adapter = adapter;
        this.position = position;
        this.server = server;
    }

    @Override
    public final void onClick(View v) {
        // Handle item click, switch to other child line.
        // host must be a LineSelectCallback. Any other HolderCallback fails this cast, and the
        // cast sits outside the try.
        ChooseLineActivity activity = ((LineSelectCallback) adapter.host).activity;
        try {
            activity.showLoading();
            // Both static auto-connect flags are cleared before the switch starts.
            SurfActivity.isFirstLoad = false;
            AllApplication.initialized = false;
            if (activity.isVpnConnected()) {
                activity.stopVpn();
            }
            // ChooseLineLoader switches to the chosen server one second after the disconnect call.
            // The no-argument Handler posts to the calling thread's looper.
            new Handler().postDelayed(new ChooseLineLoader(activity, server), 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
