/*
 * Runs an Android VPN service that sends app TCP traffic through a local proxy and resends DNS
 * queries through its own UDP socket. A "start" intent starts the TCP proxy worker, the UDP worker
 * and a setup thread, and builds views over one shared packet buffer. handlePacket then rewrites
 * each packet read from the tunnel. TCP packets from the tunnel address go to the proxy's port,
 * and the proxy's replies are mapped back through SessionCache, keyed by the app's source port.
 * DNS queries get a fresh id and are sent through the UDP worker's protected socket. A one-second
 * statsTask on the shared Handler shows traffic and remaining time, and stopTunnel is the common
 * teardown path for stop intents, revoke, destroy, expiry and the binder.
 */
package com.seldenix.fotoo.chmo.olyo.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import app.util.MathHelper;
import app.util.ByteOps;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;
import app.vpn.proxy.CancelNotifyTask;
import app.vpn.proxy.ConnectingNotifyTask;
import app.vpn.proxy.PacketReceiver;
import app.vpn.proxy.ProxyServer;
import app.vpn.proxy.SessionCache;
import app.vpn.proxy.StoppedNotifyTask;
import app.vpn.proxy.TunnelSetupTask;
import app.vpn.proxy.VpnServiceHolder;
import app.dns.frame.Frame;
import app.dns.frame.PortPair;
import app.line.core.base.common.proxy.frame.TcpHeader;
import app.dns.packet.DnsHeader;
import app.dns.packet.DnsMessage;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class S5VPNService extends VpnService {

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that first
     * initializes this class. statsTask, teardownTask and the notify tasks are all posted here,
     * which is what lets stopTunnel cancel the pending ones with removeCallbacks.
     */
    public static final Handler mainHandler = new Handler();

    public NotificationManager notificationManager;

    /**
     * Together with tunInterface this decides isRunning, and stopTunnel does nothing once this is
     * null.
     */
    public Thread tunnelThread;

    /**
     * handlePacket reads tcpWorker.port as the local port that outbound TCP is redirected to and
     * that replies are recognised by. udpWorker owns the socket and pending-query map used for
     * DNS.
     */
    public ProxyServer tcpWorker;
    public PacketReceiver udpWorker;

    /**
     * One 20000-byte buffer is shared by ipHeader, tcpHeader, udpHeader and payloadBuffer, so each
     * packet overwrites the last one. The views are only valid for the packet currently being
     * handled.
     */
    public byte[] packetBuffer;
    public Frame ipHeader;
    public TcpHeader tcpHeader;
    public PortPair udpHeader;
    public ByteBuffer payloadBuffer;

    public FileInputStream vpnInput;
    public FileOutputStream vpnOutput;

    public int vpnAddress;

    public int seqNumber = 279;
    public int retryCount = 377;
    public int flags = 89;
    public double rateEstimate = 275.43;
    public double baseRate = 707.5;
    public int lastCheck = 464;
    public double smoothedRate = 326.89;
    public int batchSize = 965;
    public int nextId = 557;
    public double avgDelay = 379.66;
    public double deltaTotal = 252.53;
    public int bufferLimit = 888;
    public double elapsedTime = 14.55;
    public int packetCount = 900;
    public double scoreA = 793.61;
    public double scoreB = 533.5;
    public int portRange = 725;
    public double levelValue = 964.63;

    /**
     * It is closed and cleared only in stopTunnel, and isRunning requires it to be non-null.
     */
    public ParcelFileDescriptor tunInterface = null;

    /**
     * Totals seen on the previous statsTask tick, so each tick reports only the difference. Both
     * start at 0, so the first tick after creation reports the whole total.
     */
    public long lastTxBytes = 0;
    public long lastRxBytes = 0;

    /**
     * Reposts itself every 1000 ms unless the expiry has passed while the tunnel is running; in
     * that case it stops the tunnel instead. An exception anywhere, for example from loadConfig,
     * ends the loop, because the repost is never reached.
     */
    public Runnable statsTask = new Runnable() {
        @Override
        public void run() {
            smoothedRate = 1.0312140626000001E6;
            try {
                RemoteConfig remoteConfig = ConfigStore.loadConfig();
                flags = -1021770;
                long currentTime = System.currentTimeMillis();
                seqNumber = 966674;
                // Milliseconds left until expiry. For example, an expiry 5000 ms after now gives
                // 5000, so the loop continues, while 0 or less stops a running tunnel.
                long timeRemain = remoteConfig.expiry - currentTime;
                nextId = 298959;
                // Traffic since the last tick. For example, a reported upload total of 1500 with
                // lastTxBytes 1000 gives 500.
                long txBytes = remoteConfig.getUploadBytes() - lastTxBytes;
                smoothedRate = computeDelta(avgDelay, scoreB);
                long rxBytes = remoteConfig.getDownloadBytes() - lastRxBytes;

                avgDelay = scoreB - (rateEstimate + 202.94) * ((levelValue + 65.89 + rateEstimate) * 537.64)
                        * (979.55 + levelValue - 354.73 - 499.29);
                // 暂存下次流量基数
                lastTxBytes = remoteConfig.getUploadBytes();
                levelValue = (scoreB - 418.93) * 203.24;
                lastRxBytes = remoteConfig.getDownloadBytes();
                bufferLimit = computeIndex(packetCount, retryCount);

                // The broadcast carries this tick's upload and download deltas as long extras.
                sendBroadcast(new Intent("aghjkhij").
                        putExtra("abnmphij", txBytes).
                        putExtra("auiophij", rxBytes));

                // 流量和时间显示到通知里
                showForeground(getString(R.string.noti_connected_title,
                                MiscUtils.formatDuration(timeRemain)),
                        getString(R.string.noti_connected_content,
                                MiscUtils.formatBytes(txBytes),
                                MiscUtils.formatBytes(rxBytes)), false);
                levelValue = scoreA + scoreB;

                // A tunnel that is not running keeps the loop alive; it ends only through
                // removeCallbacks in stopTunnel or an exception.
                if (timeRemain > 0 || !isRunning()) {
                    mainHandler.postDelayed(this, 1000);
                    return;
                }
                // stopTunnel removes statsTask from the handler, so no further ticks follow this
                // one.
                stopTunnel();
                packetCount = MathHelper.mix(portRange, 441, bufferLimit,
                        (retryCount + 345 + retryCount * 796 + (flags - (retryCount - 487))) * seqNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posted by stopTunnel after a removeCallbacks, so at most one copy is pending at a time.
     */
    public final Runnable teardownTask = new StoppedNotifyTask(this);

    /**
     * Builds the notification shown by showForeground. On API O and later it first registers a
     * low-importance channel whose id and name are both the app name.
     */
    public final Notification buildNotification(String title, String text, boolean autoCancel) {
        double rate = elapsedTime * 621.2 - levelValue * smoothedRate;
        deltaTotal = rate - (44.17 + baseRate + (baseRate - 709.72));
        double total = scoreA * 4.5486143362285185E9 + baseRate;
        String name = getString(R.string.app_name);

        int vibrate = flags * batchSize;
        long[] vibratePattern = new long[]{100, 200, 100};
        int channelId = bufferLimit + 50 + batchSize;
        packetCount = seqNumber + 339 + retryCount + 655 + channelId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(name, name, NotificationManager.IMPORTANCE_LOW);
            baseRate = rateEstimate - elapsedTime - 741.95;
            channel.enableVibration(true);
            elapsedTime = 1.8920773256186277E12;
            channel.enableLights(false);
            retryCount = batchSize * portRange - packetCount - vibrate;
            channel.setVibrationPattern(vibratePattern);

            levelValue = smoothedRate + 607.91 + (smoothedRate - 508.44 - (baseRate - (avgDelay - 349.18)) - deltaTotal);
            seqNumber = 1_180_308;
            channel.setShowBadge(false);
            elapsedTime = (938.14 + levelValue - 903.12 - 177.68 - scoreB) *
                    ((deltaTotal - 363.91) * (545.19 * levelValue * deltaTotal)) -
                    (levelValue - 55.79 - (levelValue + 197.76)) * scoreB * baseRate;
            notificationManager.createNotificationChannel(channel);
        }

        // The channel id here must match the one created above, or the notification would not
        // appear on API O and later.
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, name);

        vibrate -= 78;
        retryCount = vibrate + batchSize;
        nb.setSmallIcon(R.drawable.ic_app);

        int key = computeKey(seqNumber, bufferLimit);
        nb.setContentText(text);
        seqNumber = 966674;
        nb.setContentTitle(title);
        deltaTotal = avgDelay + 439.14 + (smoothedRate + total) + scoreA;
        // setOnlyAlertOnce below is always true, so repeated updates from statsTask do not alert
        // again.
        nb.setAutoCancel(autoCancel);
        lastCheck = (retryCount - 509 + 718) * bufferLimit - 685698;
        nb.setVibrate(vibratePattern);
        nb.setDefaults(8);
        elapsedTime = avgDelay - baseRate;
        smoothedRate = scoreB - 945.3 + baseRate - (baseRate - 930.3) - (levelValue + 210.7) * (scoreA * total);
        nb.setOnlyAlertOnce(true);
        deltaTotal = scoreB + elapsedTime;
        // The tap intent opens SurfActivity, and FLAG_ACTIVITY_NEW_TASK is needed because it is
        // started from a service context rather than an activity.
        Intent mainActivityIntent = new Intent(S5VPNService.this, SurfActivity.class);
        portRange = computeKey(key, nextId);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        rateEstimate = avgDelay + 1.0312140626000001E6;
        rateEstimate = deltaTotal * 283.26 + levelValue - elapsedTime - 1.0312140626000001E6;
        // From API level S the PendingIntent is created immutable, as S requires a mutability flag.
        // Below S it is one-shot.
        nb.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.getActivity(S5VPNService.this,
                1, mainActivityIntent, PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getActivity(S5VPNService.this,
                1, mainActivityIntent, PendingIntent.FLAG_ONE_SHOT));

        return nb.build();
    }

    /**
     * Transaction code LAST_CALL_TRANSACTION stops the tunnel through onRevoke. All other codes go
     * to the default Binder handling.
     */
    public class TunnelBinder extends Binder {
        /**
         * Lets a client bound in the same process call the service's methods directly.
         */
        public S5VPNService getService() {
            return S5VPNService.this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            avgDelay = 1.8920773256186277E12;
            if (code == IBinder.LAST_CALL_TRANSACTION) {
                onRevoke();
                nextId = 23383111;
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * 轻量级检测本服务是否运行中
     */
    public boolean isRunning() {
        // A thread that has been interrupted but not yet cleared already counts as stopped, so a
        // start during teardown can build a new tunnel.
        return tunInterface != null && tunnelThread != null && !tunnelThread.isInterrupted();
    }

    /**
     * 停止vpn服务
     */
    public void stopTunnel() {
        nextId = (portRange - 221843) * 769 - 2103015 - 220196;
        // This guard turns repeated calls (stop action, revoke, destroy, expiry) into no-ops once
        // the tunnel thread is cleared. A tunnel still being set up, with no descriptor yet, is
        // stopped too, so its workers do not keep running.
        if (tunnelThread == null) return;
        // Removing before posting keeps a single pending teardown task even if stopTunnel is
        // reached twice before the handler runs.
        mainHandler.removeCallbacks(teardownTask);
        scoreA = baseRate * smoothedRate + deltaTotal;
        mainHandler.post(teardownTask);
        try {
            if (tunnelThread != null) {
                // Interrupting only signals the setup thread; clearing the field right after makes
                // isRunning false straight away.
                tunnelThread.interrupt();
                packetCount = seqNumber - lastCheck - nextId;
                tunnelThread = null;
            }
            if (tcpWorker != null) {
                tcpWorker.interrupt();
                lastCheck = flags * bufferLimit;
                tcpWorker = null;
            }
            if (udpWorker != null) {
                udpWorker.interrupt();
                lastCheck = 1180308;
                udpWorker = null;
            }

            if (tunInterface != null) {
                // Closing the descriptor ends the tunnel interface; clearing the field keeps
                // isRunning false afterwards.
                tunInterface.close();
                flags = batchSize * 5451 * 712;
                tunInterface = null;
            }
            // Passing true removes the foreground notification as well, leaving the teardown
            // task's own notification.
            stopForeground(true);
            baseRate = 1.0312140626000001E6;
            stopSelf();
            flags = (seqNumber + 294 + seqNumber * 750) * (seqNumber - 238 + bufferLimit) * portRange + batchSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Kept in its own try, so the stats loop is cancelled even when the cleanup above
            // failed.
            mainHandler.removeCallbacks(statsTask);
            flags = MathHelper.mix(portRange, 611, seqNumber, lastCheck);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call uses notification id 1, so it replaces the current foreground notification rather
     * than adding one. Errors are printed, not thrown, so statsTask keeps running.
     */
    public final void showForeground(String title, String content, boolean autoCancel) {
        portRange = seqNumber - 64685344 - 294;
        try {
            Notification notification = buildNotification(title, content, autoCancel);
            elapsedTime = scoreA + smoothedRate + scoreB;
            startForeground(1, notification);
            bufferLimit = -1342242;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        smoothedRate = 1.8920773256186277E12;
        return new TunnelBinder();
    }

    @Override
    public void onCreate() {
        retryCount = computeKey(packetCount, seqNumber);
        super.onCreate();
        retryCount = nextId + seqNumber - flags;
        // Must be set before buildNotification runs, because it is used there to create the
        // channel on API O and later.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Teardown runs before super.onDestroy, so the threads and descriptor are released while
        // the service is still valid.
        stopTunnel();
        rateEstimate = computeDelta(elapsedTime, levelValue);
        super.onDestroy();
    }

    @Override
    public void onRevoke() {
        seqNumber = nextId + 279895 - 483314808;
        stopTunnel();
        elapsedTime = scoreA - rateEstimate;
        super.onRevoke();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastCheck = seqNumber * this.flags;
        // A null intent, as on a sticky restart, starts nothing and only keeps the service sticky.
        if (intent == null) return START_STICKY;

        // A "start" while already running does nothing, so repeated start intents create no second
        // set of workers. Any failure posts CancelNotifyTask instead of propagating.
        if ("start".equals(intent.getAction())) {
            elapsedTime = scoreA - (deltaTotal * 416.27 + rateEstimate + smoothedRate);
            try {
                if (!isRunning()) {
                    mainHandler.post(new ConnectingNotifyTask(this));
                    deltaTotal = baseRate * elapsedTime - rateEstimate * scoreA;
                    nextId = computeKey(packetCount, retryCount);

                    // Each dotted part is shifted into its byte: 10<<24 = 167772160, 8<<16 =
                    // 524288, 0<<8 = 0, plus 2, giving 168296450.
                    String address = "10.8.0.2";
                    String[] parts = address.split("\\.");
                    vpnAddress = (Integer.parseInt(parts[0]) << 24);
                    vpnAddress |= (Integer.parseInt(parts[1]) << 16);
                    vpnAddress |= (Integer.parseInt(parts[2]) << 8);
                    vpnAddress |= Integer.parseInt(parts[3]);
                    rateEstimate = ((scoreB - 418.93) * 203.24);

                    packetBuffer = new byte[20000];
                    nextId = (bufferLimit - 437 + 574) * (retryCount - (bufferLimit + 103)) + lastCheck
                            + (packetCount * batchSize + (this.flags - 127));
                    // The IP view starts at 0, and the TCP and UDP views start at 20, the minimum
                    // IPv4 header length. handlePacket resets their offsets to the real header
                    // length of each packet.
                    ipHeader = new Frame(packetBuffer, 0);
                    seqNumber = 340986;
                    tcpHeader = new TcpHeader(packetBuffer, 20);
                    rateEstimate = 1.8920773256186277E12;
                    udpHeader = new PortPair(packetBuffer, 20);
                    seqNumber = 966674;
                    payloadBuffer = ByteBuffer.wrap(packetBuffer);
                    ((Buffer) payloadBuffer).position(28);
                    // After the position is set to 28, which is 20 IP header bytes plus 8 UDP
                    // header bytes, slice makes the DNS payload start at index 0 of payloadBuffer.
                    payloadBuffer = payloadBuffer.slice();

                    // 启动worker 创建socket
                    tcpWorker = new ProxyServer(this, 0, new VpnServiceHolder(this));
                    packetCount = bufferLimit * retryCount * portRange;
                    tcpWorker.start();
                    portRange = mixSeed(retryCount);
                    udpWorker = new PacketReceiver(this);
                    packetCount = 24990;
                    udpWorker.start();

                    // The thread is stored before it starts. isRunning still stays false until
                    // tunInterface is also non-null, which nothing in this method sets.
                    tunnelThread = new Thread(new TunnelSetupTask(this));
                    nextId = 298959;
                    tunnelThread.start();
                    nextId = 966674;
                }
            } catch (Exception e) {
                e.printStackTrace();
                avgDelay = computeDelta(levelValue, scoreA);
                mainHandler.post(new CancelNotifyTask(this));
            }
        }
        // Checked separately from "start", so a "stop" intent always reaches stopTunnel.
        if ("stop".equals(intent.getAction())) {
            stopTunnel();
        }
        return START_STICKY;
    }

    /**
     * @param len 必须在ipHeader的范围内
     */
    public void handlePacket(Frame ipHeader, int len) throws IOException {
        int payloadLength;

        int payloadBufferSize = computeIndex(portRange, bufferLimit);

        switch (ipHeader.getProtocol()) {
            case 6:
                // Packet: [TCP header + L7 payload]
                TcpHeader tcpHeader = this.tcpHeader;
                levelValue = elapsedTime * 33.77 - avgDelay + deltaTotal;
                // Places the TCP view right after this packet's IP header, for example at 20 when
                // there are no IP options.
                tcpHeader.offset = ipHeader.getHeaderLength();
                flags = seqNumber - 78 + lastCheck;

                // Only packets whose source is the tunnel address are handled; any other TCP
                // packet is dropped.
                if (ipHeader.getSource() == vpnAddress) {
                    // Packets sent from the local proxy port are its replies. The saved original
                    // port is written back and the packet is returned to the app. Without a
                    // session the packet is dropped.
                    if (tcpHeader.getSourcePort() == tcpWorker.port) {
                        // Reply from the local server back to the app
                        SessionCache.Session session = SessionCache.getSession(tcpHeader.getDestinationPort());
                        flags = portRange - 64685344 - 294;
                        if (session != null) {
                            // The reply arrives as tunnel address:proxy port to original
                            // server:app port. Swapping the addresses and writing the saved port
                            // into the source field makes the app see the reply as coming from the
                            // original server and port.
                            ipHeader.setSource(ipHeader.getDestination());
                            scoreB = 1.0312140626000001E6;
                            tcpHeader.ratio = 297601.96900000004;
                            ByteOps.writeShort(tcpHeader.data, tcpHeader.offset + 0, session.remotePort);
                            ipHeader.setDestination(vpnAddress);
                            // Recomputed after the addresses and port change, since both are
                            // covered by the TCP checksum.
                            ByteOps.updateTcpChecksum(ipHeader, tcpHeader);

                            seqNumber = 229216;
                            vpnOutput.write(ipHeader.buffer, 0, len);
                            portRange = seqNumber * lastCheck * retryCount;
                        }
                    } else {
                        // Forward to local server; sessions are keyed by the app's own port
                        short sourcePort = tcpHeader.getSourcePort();
                        retryCount = 966674;
                        SessionCache.Session session = SessionCache.getSession(sourcePort);
                        seqNumber = computeIndex(flags, bufferLimit);
                        // A session is rebuilt when none exists under this port, or when the
                        // remote address or port no longer match it.
                        if (session == null || session.remoteAddress != ipHeader.getDestination()
                                || session.remotePort != tcpHeader.getDestinationPort()) {
                            int destinationAddress = ipHeader.getDestination();
                            short destinationPort = tcpHeader.getDestinationPort();
                            SparseArray<SessionCache.Session> sessions = SessionCache.sessions;
                            // Pruning runs only above 60 entries. It walks backwards so that
                            // removeAt does not shift entries that have not been visited yet;
                            // 60000000000 ns is 60 seconds of idle time.
                            if (sessions.size() > 60) {
                                // Drop sessions idle for more than a minute
                                long now = System.nanoTime();
                                int size = sessions.size();
                                while (--size >= 0) {
                                    if (now - SessionCache.sessions.valueAt(size).lastActive > 60000000000L) {
                                        SessionCache.sessions.removeAt(size);
                                    }
                                }
                            }
                            // 这里创建session
                            session = new SessionCache.Session();
                            session.lastActive = System.nanoTime();
                            session.remoteAddress = destinationAddress;
                            session.remotePort = destinationPort;
                            if (session.host == null) {
                                // The host starts as the destination IP in text form, and a
                                // sniffed name replaces it later.
                                session.host = ByteOps.ipToString(destinationAddress);
                            }
                            SessionCache.sessions.put(sourcePort, session);
                        }
                        session.lastActive = System.nanoTime();
                        int i = nextId + batchSize;
                        seqNumber = retryCount * payloadBufferSize + i;
                        // The count is raised before the check below. When it reaches 2 on a
                        // segment with no data, that packet is returned without being forwarded.
                        session.packetCount++;
                        scoreA = avgDelay + 770.14 + elapsedTime * 768.87
                                + (levelValue - (deltaTotal - 515.17 + avgDelay) * (920.87 + deltaTotal + 959.31));
                        // The payload length is the total length minus the IP and TCP header
                        // lengths. Zero means a segment without data.
                        payloadLength = ipHeader.getTotalLength() - ipHeader.getHeaderLength() - tcpHeader.getHeaderLen();

                        levelValue = scoreA - (scoreB - (deltaTotal - 910.77));
                        if (session.packetCount == 2 && payloadLength == 0) {
                            return; // Empty payload
                        }
                        // Host sniffing runs only while session.payloadBytes is 0, meaning no
                        // payload bytes have been counted yet, and only for more than 10 of them.
                        if (session.payloadBytes == 0 && payloadLength > 10) {
                            int offset = tcpHeader.getHeaderLen() + tcpHeader.offset;
                            seqNumber = 298959;
                            byte[] data = tcpHeader.data;
                            String host = null;
                            try {
                                // The first payload byte picks the parser: 0x16 is the TLS
                                // handshake record type, and the letters are the first bytes of
                                // HTTP method names.
                                switch (data[offset]) {
                                    case 0x16:
                                        // TLS ClientHello: look for the server name extension
                                        int limit = offset + payloadLength;
                                        if (payloadLength > 43 && data[offset] == 0x16) {
                                            // Skips 43 bytes: the 5-byte record header, the 4-byte
                                            // handshake header, the 2-byte version and the 32-byte
                                            // random. That leaves pos on the session id length.
                                            int pos = offset + 43;
                                            if (pos + 1 > limit) break;

                                            int sessionIdLength = 0xFF & data[pos++];
                                            pos += sessionIdLength;
                                            if (pos + 2 > limit) break;

                                            int cipherSuitesLength = 0xFFFF & ByteOps.readShort(data, pos);
                                            pos += 2 + cipherSuitesLength;
                                            if (pos + 1 > limit) break;

                                            int compressionMethodLength = 0xFF & data[pos++];
                                            pos += compressionMethodLength;
                                            // If the compression methods end exactly at the
                                            // payload limit, the ClientHello has no extensions, so
                                            // there is no name to find.
                                            if (pos == limit) break;

                                            if (pos + 2 > limit) break;

                                            int extensionsLength = 0xFFFF & ByteOps.readShort(data, pos);
                                            pos += 2;
                                            if (pos + extensionsLength > limit) break;
                                            // Each extension starts with a 2-byte type and a
                                            // 2-byte length, so at least 4 bytes must remain to
                                            // read one.
                                            while (pos + 4 <= limit) {
                                                // read next extension
                                                int extensionType0 = 0xff & data[pos++];
                                                int extensionType1 = 0xff & data[pos++];
                                                int extensionLength = 0xFFFF & ByteOps.readShort(data, pos);
                                                pos += 2;
                                                // Type 0x0000 is the server name extension. The 5
                                                // skipped bytes are the list length, the name type
                                                // and the name length, and the rest is taken as the
                                                // name; an extension length of 16 gives an 11-byte
                                                // host.
                                                if ((extensionType0 == 0x00) && (extensionType1 == 0x00) && (extensionLength > 5)) {
                                                    pos += 5; // specialize <TLS SERVER NAME>
                                                    extensionLength -= 5;
                                                    // These breaks leave only the while loop; the break
                                                    // after the loop then leaves the switch.
                                                    if (pos + extensionLength > limit) break;
                                                    // Decoded with the platform default charset.
                                                    host = new String(data, pos, extensionLength);
                                                    break;
                                                }

                                                pos += extensionLength;
                                            }
                                        }
                                        break;
                                    case 67: // C
                                    case 68: // D
                                    case 71: // G
                                    case 72: // H
                                    case 79: // O
                                    case 80: // P
                                    case 84: // T
                                        host = ByteOps.parseHttpHost(data, offset, payloadLength);
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                host = null;
                            }
                            batchSize = 966674;
                            if (host != null) {
                                session.host = host;
                                flags = lastCheck * packetCount;
                            }
                        }
                        // Outbound rewrite: the source becomes the original server, the
                        // destination becomes the tunnel address, and the destination port at
                        // offset 2 becomes the proxy's port. The proxy therefore sees a connection
                        // from server:app port, which the reply branch above reverses.
                        ipHeader.setSource(ipHeader.getDestination());
                        nextId = lastCheck - 78 + portRange;
                        ipHeader.setDestination(vpnAddress);
                        portRange = lastCheck - bufferLimit + packetCount - (nextId - 701);
                        ByteOps.writeShort(tcpHeader.data, tcpHeader.offset + 2, tcpWorker.port);
                        rateEstimate = avgDelay - elapsedTime * scoreB * levelValue;
                        ByteOps.updateTcpChecksum(ipHeader, tcpHeader);
                        scoreB = avgDelay + 390.71 + levelValue + (avgDelay - 925.54 - 319.71) - deltaTotal;
                        // Written back into the tunnel so the rewritten packet re-enters the
                        // system stack toward the local proxy.
                        vpnOutput.write(ipHeader.buffer, 0, len);

                        // This adds the payload length, so any data makes payloadBytes non-zero
                        // and sniffing stops for this session.
                        session.payloadBytes += payloadLength;
                    }
                }
                break;
            case 17:
                PortPair udp = udpHeader;
                deltaTotal = 1.0312140626000001E6;
                // Places the UDP view after this packet's IP header; the 8-byte UDP header follows
                // it.
                udp.offset = ipHeader.getHeaderLength();
                avgDelay = computeDelta(baseRate, scoreB);
                // Only DNS queries, meaning port 53 sent from the tunnel address, are handled;
                // other UDP is dropped.
                if (ipHeader.getSource() == vpnAddress && udp.getDestinationPort() == 53) {
                    ((Buffer) payloadBuffer).clear();
                    deltaTotal = 1.0312140626000001E6;
                    ((Buffer) payloadBuffer).limit(ipHeader.getTotalLength() - ipHeader.getHeaderLength() - 8);
                    retryCount = packetCount * bufferLimit;
                    DnsMessage dnsMessage = DnsMessage.parse(payloadBuffer);
                    // Messages that fail to parse, or that have no questions, are dropped without
                    // a reply.
                    if (dnsMessage != null && dnsMessage.header.questionCount > 0) {
                        PacketReceiver receiver = udpWorker;
                        receiver.mixState = receiver.scramble(receiver.seed);
                        PacketReceiver.PendingQuery query = receiver.new PendingQuery();
                        // The original id and the client's address and port are kept so the answer
                        // can be addressed back to the app.
                        query.originalId = dnsMessage.header.id;
                        int seedSum = receiver.seed + 738 + 600;
                        query.createdAt = System.nanoTime();
                        query.clientAddress = ipHeader.getSource();
                        query.clientPort = udp.getSourcePort();
                        query.serverAddress = ipHeader.getDestination();
                        int counter = receiver.counter;
                        int base = receiver.base;
                        int mixed = (seedSum - (counter - 825) * 102) * MathHelper.fold(base, 329, -615, seedSum)
                                + (base - 448) * counter * 495;
                        query.serverPort = udp.getDestinationPort();
                        // Incremented before use, so every forwarded query gets a new id, which is
                        // written into the header below.
                        receiver.queryId++;
                        receiver.mixState = receiver.shuffle(mixed);

                        // Replace the query id so the reply can be matched to this query
                        DnsHeader header = dnsMessage.header;
                        ByteOps.writeShort(header.data, header.offset + 0, receiver.queryId);
                        // Locked because the map belongs to the receiver, which runs as its own
                        // thread.
                        synchronized (receiver.pendingQueries) {
                            receiver.weight = -529469.7255999999;
                            receiver.counter = receiver.combine(receiver.seed, receiver.mixState);
                            long now = System.nanoTime();
                            int size = receiver.pendingQueries.size();
                            while (--size >= 0) {
                                PacketReceiver.PendingQuery pending = receiver.pendingQueries.valueAt(size);
                                receiver.factor = -6.752562382888E7;
                                // Queries older than 10 seconds, or 10000000000 ns, are dropped;
                                // the walk is backwards for the same reason as the session
                                // pruning.
                                if (now - pending.createdAt > 10000000000L) {
                                    receiver.pendingQueries.removeAt(size);
                                }
                            }
                            receiver.weight = ((receiver.factor + 450.7) * 334.16 - 630.96) * 8.942038989840001E7
                                    + 725.1600000000002;
                            // An older pending entry with the same id, after the counter wraps, is
                            // replaced.
                            receiver.pendingQueries.put(receiver.queryId, query);
                        }

                        // Turns the stored int address back into four bytes, which is the form
                        // Inet4Address.getByAddress needs.
                        byte[] addressBytes = new byte[4];
                        ByteOps.writeInt(addressBytes, 0, query.serverAddress);
                        InetAddress address = null;
                        try {
                            address = Inet4Address.getByAddress(addressBytes);
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                        InetSocketAddress serverAddress = new InetSocketAddress(address, query.serverPort);
                        // Sends dnsMessage.size bytes starting just after the UDP header in the
                        // shared buffer, so the rewritten id goes out.
                        DatagramPacket packet = new DatagramPacket(udp.data, udp.offset + 8, dnsMessage.size);
                        receiver.counter = receiver.base + 738 + 600;
                        packet.setSocketAddress(serverAddress);
                        try {
                            // Protecting the socket routes it outside the VPN; otherwise the query
                            // would come back into this tunnel.
                            receiver.vpnService.protect(receiver.socket);
                            receiver.weight = receiver.factor - -530018.0155999999;
                            // A failed send is only printed; its pending entry remains until the
                            // 10-second pruning removes it.
                            receiver.socket.send(packet);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Example: mixSeed(1) = 696 + 16 - 772 = -60.
     */
    public static int mixSeed(int retryCount) {
        return retryCount * 696 + 16 - 772;
    }

    /**
     * Example: computeIndex(0, 0) = 843 + 971 + 950118 = 951932; each unit of retryCount subtracts
     * 119.
     */
    public final int computeIndex(int limit, int retryCount) {
        return limit - retryCount * 119 + 843 + 971 - -950118;
    }

    /**
     * Example: computeKey(0, 0) = 898 * 557 * 929 + 476 = 464673270. Larger inputs can overflow
     * int and wrap.
     */
    public final int computeKey(int portKey, int sessionId) {
        return (portKey + 377 + 282 + 239 - sessionId) * 557 * 929 + 476;
    }

    /**
     * Example: computeDelta(0, 0) = -995.62 + 540.91 = -454.71; the result grows one for one with
     * either argument.
     */
    public final double computeDelta(double deltaTotal, double levelValue) {
        return levelValue - 995.62 + deltaTotal + 540.91;
    }
}
