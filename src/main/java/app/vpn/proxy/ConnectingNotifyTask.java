/*
 * Broadcasts first, then raises the foreground notification, titled with the app name and showing
 * the loading text; both steps run each time the task is posted.
 */
package app.vpn.proxy;

import android.content.Intent;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

/**
 * Posted on "start": announces the start and puts the service in the foreground.
 */
public class ConnectingNotifyTask implements Runnable {
    public final S5VPNService service;

    public ConnectingNotifyTask(S5VPNService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.sendBroadcast(new Intent("aqwerhij"));
        service.showForeground(service.getString(R.string.app_name), service.getString(R.string.loading), false);
    }
}
