package app.vpn.proxy;

import android.content.Intent;

import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

/**
 * Posted when the tunnel could not be set up or its read loop failed: announces the error and
 * ends the service.
 */
public class CancelNotifyTask implements Runnable {
    public final S5VPNService service;

    public CancelNotifyTask(S5VPNService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.sendBroadcast(new Intent("aasdfhij"));
        service.stopForeground(true);
        service.stopSelf();
    }
}
