/*
 * Tears the tunnel down in a fixed order: worker threads first, then the tun descriptor, then the
 * stats task, and only after that the broadcast and the end of the foreground service.
 */
package app.vpn.proxy;

import android.content.Intent;

import java.io.IOException;

import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

/**
 * Posted when the tunnel could not be set up or its read loop failed: releases what is left of the
 * tunnel and its stats task (without the stopped broadcast of stopTunnel, which is then a no-op),
 * announces the error and ends the service.
 */
public class CancelNotifyTask implements Runnable {
    public final S5VPNService service;

    public CancelNotifyTask(S5VPNService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.tcpWorker != null) {
            // Each worker is interrupted and its field nulled, so a second run finds nothing left
            // to stop.
            service.tcpWorker.interrupt();
            service.tcpWorker = null;
        }
        if (service.udpWorker != null) {
            service.udpWorker.interrupt();
            service.udpWorker = null;
        }
        try {
            if (service.tunInterface != null) service.tunInterface.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared even when close threw, so no later code reuses a half-closed interface.
        service.tunInterface = null;
        service.tunnelThread = null;
        S5VPNService.mainHandler.removeCallbacks(service.statsTask);
        service.sendBroadcast(new Intent("aasdfhij"));
        service.stopForeground(true);
        service.stopSelf();
    }
}
