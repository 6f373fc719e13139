/*
 * Holds the service passed in and, each time it runs, sends one broadcast Intent with a fixed
 * action through it.
 */
package app.vpn.proxy;

import android.content.Intent;

import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

/**
 * The service's teardownTask, posted by stopTunnel: announces that the tunnel has stopped.
 */
public class StoppedNotifyTask implements Runnable {
    public final S5VPNService service;

    public StoppedNotifyTask(S5VPNService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.sendBroadcast(new Intent("atyuihij"));
    }
}
