/*
 * Opens a tun interface that routes all IPv4 traffic, gives its descriptor to the service as input
 * and output streams, records the start, then feeds each packet it reads to handlePacket. The loop
 * runs until the thread is interrupted or a read reports end of stream; only failures that arrive
 * without an interrupt post a CancelNotifyTask.
 */
package app.vpn.proxy;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;

/**
 * Runs on the service's tunnelThread: establishes the tun interface, announces the start and reads
 * packets into handlePacket until the thread is interrupted.
 */
public class TunnelSetupTask implements Runnable {
    public final S5VPNService service;

    public TunnelSetupTask(S5VPNService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            VpnService.Builder builder = service.new Builder();
            builder.setMtu(20000);
            builder.addAddress("10.8.0.2", 32);
            builder.addRoute("0.0.0.0", 0);
            builder.addDnsServer("8.8.8.8");
            builder.setSession(service.getString(R.string.app_name));
            ParcelFileDescriptor pfd = builder.establish();
            // establish returns null when the VPN has not been prepared; the thrown IOException
            // lands in the general catch below.
            if (pfd == null) throw new IOException("VPN not prepared");
            // A stop while the interface was being established interrupted this thread: the new
            // descriptor is released and the tunnel does not come up.
            if (Thread.currentThread().isInterrupted()) {
                pfd.close();
                return;
            }
            service.vpnInput = new FileInputStream(pfd.getFileDescriptor());
            service.vpnOutput = new FileOutputStream(pfd.getFileDescriptor());
            service.tunInterface = pfd;

            // The connection time the connect-end screen reads; the stats deltas start from the
            // line's totals.
            synchronized (ConfigStore.class) {
                RemoteConfig config = ConfigStore.loadConfig();
                config.startTime = System.currentTimeMillis();
                ConfigStore.saveConfig(config);
                service.lastTxBytes = config.getUploadBytes();
                service.lastRxBytes = config.getDownloadBytes();
            }
            service.sendBroadcast(new Intent("azxcvhij"));
            S5VPNService.mainHandler.post(service.statsTask);

            while (!Thread.currentThread().isInterrupted()) {
                // Each read takes one packet into packetBuffer from offset 0; handlePacket is
                // given the service's ipHeader and the byte count.
                int len = service.vpnInput.read(service.packetBuffer);
                if (len > 0) {
                    service.handlePacket(service.ipHeader, len);
                } else if (len == 0) {
                    // Nothing was read: a 10 ms pause keeps the loop from spinning, and an
                    // interrupt during it ends the task through the InterruptedException catch.
                    Thread.sleep(10);
                } else {
                    // A negative count is end of stream; the loop stops and run returns without
                    // posting any notice.
                    break;
                }
            }
        } catch (InterruptedException e) {
            // stopTunnel interrupted the thread
        } catch (Exception e) {
            e.printStackTrace();
            // An exception raised after a stop has interrupted the thread is not reported; only
            // unexpected failures post the cancel notice.
            if (!Thread.currentThread().isInterrupted()) {
                S5VPNService.mainHandler.post(new CancelNotifyTask(service));
            }
        }
    }
}
