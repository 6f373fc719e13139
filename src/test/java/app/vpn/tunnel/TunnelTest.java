/*
 * Starts S5VPNService with a "start" intent and talks to it through the far end of the tun that
 * ShadowTunBuilder provides, writing raw IPv4 packets in and reading the tunnel's packets out.
 * Helpers build IPv4, TCP, UDP, DNS and TLS ClientHello bytes by hand and verify checksums, and
 * ConfigStore edits set the line's expiry, byte counters and proxy. The tests cover the address
 * rewrite to the local TCP proxy, host capture into SessionCache, a full proxied connection, DNS
 * relay, stats broadcasts and the notification, each way of stopping, and pruning of sessions and
 * pending DNS queries.
 */
package app.vpn.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.google.common.util.concurrent.Uninterruptibles;

import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.vpn.proxy.PacketReceiver;
import app.vpn.proxy.SessionCache;
import host.tun.ShadowTunBuilder;
import start.LineProxy;

/** The tunnel as the app starts it, driven through the tun stand-in's other end. */
@RunWith(RobolectricTestRunner.class)
public class TunnelTest {
    static final int APP = 0x0A080002; // 10.8.0.2
    static final int REMOTE = 0x7F000005; // 127.0.0.5
    /**
     * TCP flag bits as in the header's flags byte: SYN 0x02 and ACK 0x10.
     */
    static final int SYN = 2, ACK = 16;

    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<S5VPNService> controller;
    S5VPNService service;
    /**
     * The test's end of the tun: each write is one packet into the tunnel, and each receive is one
     * packet out of it.
     */
    DatagramChannel peer;

    @After
    public void tearDown() {
        // Destroying the service stops its threads so the next test starts clean; idling the main
        // looper runs what the stop posted.
        if (controller != null) controller.destroy();
        ShadowLooper.idleMainLooper();
    }

    void start() throws Exception {
        // sessions is static and survives between tests, so it is emptied before each start.
        SessionCache.sessions.clear();
        // Cleared so sent() sees only the broadcasts of this start.
        shadowOf(app).clearBroadcastIntents();
        controller = Robolectric.buildService(S5VPNService.class, new Intent("start")).create().startCommand(0, 1);
        service = controller.get();
        // Waits until the stats task is posted, or until tunnelThread is null, which is how a
        // start ends when the line's time has already run out.
        until(() -> S5VPNService.mainHandler.hasCallbacks(service.statsTask) || service.tunnelThread == null); // up
        peer = ShadowTunBuilder.peer();
        if (peer.isOpen()) peer.socket().setSoTimeout(5000); // startCommand idles: a run-out line stops at once
        ShadowLooper.idleMainLooper();
    }

    /**
     * Load, change, save, so each edit keeps the rest of the stored config.
     */
    static void config(Consumer<RemoteConfig> change) {
        RemoteConfig config = ConfigStore.loadConfig();
        change.accept(config);
        ConfigStore.saveConfig(config);
    }

    /**
     * The expiry is relative to now, so a negative value gives a line that has already run out;
     * both byte counters start at zero.
     */
    static void openLine(long expiry) {
        config(c -> {
            c.expiry = System.currentTimeMillis() + expiry;
            c.setUploadBytes(0);
            c.downloadBytes = 0;
        });
    }

    /**
     * Any matching broadcast since the last clear counts, in any order.
     */
    boolean sent(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    /**
     * Up to 1000 checks 10 ms apart, about 10 s; the main looper is not driven, so only conditions
     * set by background threads can come true here.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
        }
    }

    /**
     * A 20-byte header without options: 0x45 is version 4 with 5 header words, TTL 64, and a zero
     * header checksum.
     */
    static byte[] ipv4(int protocol, int src, int dst, byte[] body) {
        return ByteBuffer.allocate(20 + body.length).put((byte) 0x45).put((byte) 0).putShort((short) (20 + body.length))
                .putInt(0).put((byte) 64).put((byte) protocol).putShort((short) 0).putInt(src).putInt(dst).put(body).array();
    }

    /**
     * Sequence number 7, no acknowledgement number, 5 header words (0x50), window 65535 and a zero
     * checksum, so every valid checksum the tests see was written by the tunnel.
     */
    static byte[] tcp(int srcPort, int dstPort, int flags, byte[] data) {
        return ByteBuffer.allocate(20 + data.length).putShort((short) srcPort).putShort((short) dstPort).putInt(7)
                .putInt(0).put((byte) 0x50).put((byte) flags).putShort((short) 65535).putInt(0).put(data).array();
    }

    /**
     * The UDP length covers header and data, and a zero checksum means none, which IPv4 allows.
     */
    static byte[] udp(int srcPort, int dstPort, byte[] data) {
        return ByteBuffer.allocate(8 + data.length).putShort((short) srcPort).putShort((short) dstPort)
                .putShort((short) (8 + data.length)).putShort((short) 0).put(data).array();
    }

    /**
     * 30 bytes: id, flags 0x0100 (recursion desired), one question and no other records, then
     * test.example as length-prefixed labels, type A, class IN.
     */
    static byte[] dnsQuery(int id) {
        return ByteBuffer.allocate(30).putShort((short) id).putShort((short) 0x0100).putShort((short) 1).putShort((short) 0)
                .putInt(0).put(new byte[]{4, 't', 'e', 's', 't', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0})
                .putShort((short) 1).putShort((short) 1).array();
    }

    /** A ClientHello with an empty extension before server_name, whose length claims extra bytes more. */
    static byte[] clientHello(String name, int extra) {
        // The record and handshake length fields are left at zero; the hello has version 3.3, a
        // 32-byte zero random, an empty session id, one cipher suite and the null compression
        // method. Extensions: 23 with no data (4 bytes), then server_name with one name of n
        // bytes, 13 + n in all; server_name's own length claims 5 + n + extra.
        byte[] n = name.getBytes();
        ByteBuffer b = ByteBuffer.allocate(65 + n.length).put(new byte[]{0x16, 3, 1, 0, 0, 1, 0, 0, 0, 3, 3}).put(new byte[32])
                .put((byte) 0).putShort((short) 2).putShort((short) 0x1301).put((byte) 1).put((byte) 0)
                .putShort((short) (13 + n.length)).putShort((short) 23).putShort((short) 0)
                .putShort((short) 0).putShort((short) (5 + n.length + extra)).putShort((short) (3 + n.length))
                .put((byte) 0).putShort((short) n.length).put(n);
        return b.array();
    }

    void send(byte[] packet) throws Exception {
        peer.write(ByteBuffer.wrap(packet));
    }

    ByteBuffer receive() throws Exception {
        // The 20000-byte buffer fits any packet the tunnel writes; the copy trims it to the real
        // length, and the timeout set in start() turns a missing packet into a failure.
        DatagramPacket p = new DatagramPacket(new byte[20000], 20000);
        peer.socket().receive(p);
        return ByteBuffer.wrap(Arrays.copyOf(p.getData(), p.getLength()));
    }

    /**
     * One's-complement sum of 16-bit words from from to to, added onto start; an odd last byte is
     * padded with a zero low byte, and carries are folded back until the sum fits 16 bits. Data
     * that includes a correct checksum sums to 0xFFFF.
     */
    static int sum(ByteBuffer b, int from, int to, long start) {
        long s = start;
        for (int i = from; i < to; i += 2) s += i + 1 < to ? b.getShort(i) & 0xFFFF : (b.get(i) & 0xFF) << 8;
        while (s >> 16 != 0) s = (s & 0xFFFF) + (s >> 16);
        return (int) s;
    }

    static void assertTcpChecksum(ByteBuffer p) {
        // Assumes a 20-byte IP header; the pseudo-header is the two addresses at 12 to 20 plus
        // protocol 6 and the TCP length, so a bare 20-byte segment starts the sum at 26.
        int length = p.limit() - 20;
        assertEquals(0xFFFF, sum(p, 20, p.limit(), sum(p, 12, 20, 6 + length)));
    }

    static int port(ByteBuffer p, int at) {
        return p.getShort(at) & 0xFFFF;
    }

    @Test
    public void synGoesToTheLocalProxyAndItsReplyBackToTheAppPort() throws Exception {
        openLine(3600000);
        start();
        assertTrue(sent("aqwerhij") && sent("azxcvhij"));
        // The port is held as a short, so it is masked to its unsigned value.
        int proxy = service.tcpWorker.port & 0xFFFF;
        // The SYN to REMOTE:443 comes back as if REMOTE sent it to the app, with the destination
        // port replaced by the proxy's while source port 40000 stays to identify the session.
        send(ipv4(6, APP, REMOTE, tcp(40000, 443, SYN, new byte[0])));
        ByteBuffer out = receive();
        assertEquals(REMOTE, out.getInt(12));
        assertEquals(APP, out.getInt(16));
        assertEquals(40000, port(out, 20));
        assertEquals(proxy, port(out, 22));
        assertTcpChecksum(out);

        // The proxy's reply from its port to 40000 comes out with the source port set back to 443,
        // so the app sees the peer it dialled.
        send(ipv4(6, APP, REMOTE, tcp(proxy, 40000, SYN | ACK, new byte[0])));
        out = receive();
        assertEquals(REMOTE, out.getInt(12));
        assertEquals(APP, out.getInt(16));
        assertEquals(443, port(out, 20));
        assertEquals(40000, port(out, 22));
        assertTcpChecksum(out);
    }

    @Test
    public void clientHelloAndHttpRequestPutTheirHostInTheSession() throws Exception {
        openLine(3600000);
        start();
        byte[][] payloads = {clientHello("tls.example.test", 0),
                "GET / HTTP/1.1\r\nHost: web.example.test:8080\r\n\r\n".getBytes(), // odd length
                clientHello("cut.example.test", 1)}; // server name runs past the segment
        // Each payload uses its own connection: a SYN creates the session, then an ACK carries the
        // data, whose rewritten copy must still checksum correctly.
        for (int i = 0; i < payloads.length; i++) {
            send(ipv4(6, APP, REMOTE, tcp(41000 + i, 443, SYN, new byte[0])));
            receive();
            send(ipv4(6, APP, REMOTE, tcp(41000 + i, 443, ACK, payloads[i])));
            assertTcpChecksum(receive());
        }
        assertEquals("tls.example.test", SessionCache.getSession((short) 41000).host);
        assertEquals("web.example.test", SessionCache.getSession((short) 41001).host);
        // When the server name runs past the segment, the host falls back to the destination
        // address as text.
        assertEquals("127.0.0.5", SessionCache.getSession((short) 41002).host);
    }

    Socket viaProxy(int port) throws Exception {
        Socket socket = new Socket();
        socket.bind(new InetSocketAddress("127.0.0.1", 0));
        send(ipv4(6, APP, 0x7F000001, tcp(socket.getLocalPort(), port, SYN, new byte[0])));
        receive();
        socket.connect(new InetSocketAddress("127.0.0.1", service.tcpWorker.port & 0xFFFF), 5000);
        socket.setSoTimeout(5000);
        return socket;
    }

    @Test
    public void proxiedConnectionReachesEchoServerThroughLineProxyAndCountsBytes() throws Exception {
        // The echo server reads exactly the 17 bytes of "ping-through-line", answers them plus "!"
        // (18 bytes), then echoes whatever else comes.
        try (LineProxy line = LineProxy.start(); ServerSocket echo = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = echo.accept()) {
                    s.getOutputStream().write((new String(s.getInputStream().readNBytes(17)) + "!").getBytes());
                    s.getInputStream().transferTo(s.getOutputStream());
                } catch (Exception ignored) {
                }
            }).start();
            openLine(3600000);
            config(c -> {
                c.proxyHost = line.host;
                c.proxyPort = line.port;
                c.setProxyUser(line.user);
                // A wrong password first: the proxy login fails and the app side reads end of
                // stream.
                c.setProxyPassword("wrong");
            });
            start();
            try (Socket refused = viaProxy(echo.getLocalPort())) {
                assertEquals(-1, refused.getInputStream().read());
            }
            // The corrected password is picked up by the next connection without restarting the
            // tunnel.
            config(c -> c.setProxyPassword(line.pass));
            try (Socket app = viaProxy(echo.getLocalPort())) {
                app.getOutputStream().write("ping-through-line".getBytes());
                byte[] back = new byte[18];
                InputStream in = app.getInputStream();
                // read may return fewer bytes than asked, so it loops until all 18 are in.
                for (int n = 0; n < back.length; ) n += in.read(back, n, back.length - n);
                assertEquals("ping-through-line!", new String(back));
                // The stored counters must reach 17 up and 18 down, the two payload sizes, and are
                // polled rather than read once.
                until(() -> ConfigStore.loadConfig().getUploadBytes() == 17 && ConfigStore.loadConfig().getDownloadBytes() == 18);
            }
        }
    }

    @Test
    public void dnsQueryComesBackFromTheServerWithItsOwnId() throws Exception {
        try (DatagramSocket server = new DatagramSocket(null)) {
            server.setReuseAddress(true); // beside a DNS server that holds the wildcard address
            server.bind(new InetSocketAddress("127.0.0.83", 53));
            new Thread(() -> {
                try {
                    DatagramPacket q = new DatagramPacket(new byte[512], 512);
                    server.receive(q);
                    // The server answers with the response bit set and keeps whatever id it
                    // received.
                    q.getData()[2] |= (byte) 0x80; // answer
                    server.send(q);
                } catch (Exception ignored) {
                }
            }).start();
            openLine(3600000);
            start();
            byte[] negativeCount = dnsQuery(0xDEAD);
            negativeCount[4] = (byte) 0x80; // question count 0x8001: dropped, the tunnel stays up
            send(ipv4(17, APP, 0x7F000053, udp(5353, 53, negativeCount)));
            send(ipv4(17, APP, 0x7F000053, udp(5353, 53, dnsQuery(0xBEEF))));
            ByteBuffer out = receive();
            // The reply's IPv4 header must sum to 0xFFFF, and its total length field must equal
            // the packet size.
            assertEquals(0xFFFF, sum(out, 0, 20, 0));
            assertEquals(out.limit(), port(out, 2));
            assertEquals(17, out.get(9));
            assertEquals(0x7F000053, out.getInt(12));
            assertEquals(APP, out.getInt(16));
            assertEquals(53, port(out, 20));
            assertEquals(5353, port(out, 22));
            // 38 is 8 bytes of UDP header plus the 30-byte answer; the id is back to 0xBEEF, and
            // the flags byte 0x81 is response plus recursion desired.
            assertEquals(38, port(out, 24));
            assertEquals(0xBEEF, port(out, 28));
            assertEquals(0x81, out.get(30) & 0xFF);
        }
    }

    @Test
    public void statsBroadcastCarriesDeltasAndNotificationShowsTimeLeft() throws Exception {
        long before = System.currentTimeMillis();
        openLine(3600000);
        config(c -> { // the line's totals when the tunnel comes up: the deltas start there
            c.setUploadBytes(1000);
            c.downloadBytes = 1000;
        });
        start();
        assertTrue(ConfigStore.loadConfig().startTime >= before);
        config(c -> {
            // 1536 up and 700 down since start, which the next tick must broadcast as deltas.
            c.setUploadBytes(2536);
            c.downloadBytes = 1700;
        });
        // One second of looper time lets the stats tick run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent stats = shadowOf(app).getBroadcastIntents().stream().filter(i -> "aghjkhij".equals(i.getAction()))
                .reduce((a, b) -> b).get();
        assertEquals(1536L, stats.getLongExtra("abnmphij", -1));
        assertEquals(700L, stats.getLongExtra("auiophij", -1));
        Notification n = shadowOf(service).getLastForegroundNotification();
        // With an hour left, the countdown in the title reads 00:59 after the tick.
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("00:59:"));
        // 1536 bytes shows as "1KB" and 700 as "700B", whole KB only.
        assertEquals(app.getString(R.string.noti_connected_content, "1KB", "700B"),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        config(c -> {
            c.setUploadBytes(3048);
            c.downloadBytes = 2000;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        stats = shadowOf(app).getBroadcastIntents().stream().filter(i -> "aghjkhij".equals(i.getAction())).reduce((a, b) -> b).get();
        // Second tick: 3048 - 2536 = 512 and 2000 - 1700 = 300.
        assertEquals(512L, stats.getLongExtra("abnmphij", -1));
        assertEquals(300L, stats.getLongExtra("auiophij", -1));
        // Whenever the ticks ran, their deltas add up to what moved since the tunnel came up.
        assertEquals(2048L, shadowOf(app).getBroadcastIntents().stream().filter(i -> "aghjkhij".equals(i.getAction()))
                .mapToLong(i -> i.getLongExtra("abnmphij", 0)).sum());
    }

    @Test
    public void expiryStopRevokeAndBinderCodeEachStopTheTunnel() throws Exception {
        // Way 0 is a run-out line, 1 a "stop" intent, 2 onRevoke, 3 the binder's
        // LAST_CALL_TRANSACTION code; each must stop the service, send "atyuihij" and end all
        // three threads.
        for (int way = 0; way < 4; way++) {
            openLine(way == 0 ? -1000 : 3600000);
            start(); // with the time run out, the first stats tick stops it
            // Taken before the stop so they can still be joined after it.
            Thread tunnel = service.tunnelThread, tcp = service.tcpWorker, udp = service.udpWorker;
            if (way == 1) service.onStartCommand(new Intent("stop"), 0, 2);
            if (way == 2) service.onRevoke();
            if (way == 3) service.onBind(new Intent()).transact(IBinder.LAST_CALL_TRANSACTION, Parcel.obtain(), null, 0);
            ShadowLooper.idleMainLooper();
            assertFalse(service.isRunning());
            assertTrue("way " + way, sent("atyuihij"));
            for (Thread thread : new Thread[]{tunnel, tcp, udp}) {
                if (thread == null) continue; // the run-out line stopped before start() returned
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
            // Set to null after destroying so tearDown does not destroy it twice.
            controller.destroy();
            controller = null;
        }
    }

    /** The tun stand-in whose establish() waits until released, as a slow system answer would. */
    @Implements(className = "android.net.VpnService$Builder")
    public static class HeldBuilder extends ShadowTunBuilder {
        /**
         * Static and counted down once, so only the first establish() in the process waits.
         */
        static final CountDownLatch release = new CountDownLatch(1);

        @Override
        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            Uninterruptibles.awaitUninterruptibly(release);
            return super.establish();
        }
    }

    @Test
    @Config(shadows = HeldBuilder.class)
    public void stopBeforeTheTunIsEstablishedEndsTheWorkersAndTheTunnel() throws Exception {
        openLine(3600000);
        shadowOf(app).clearBroadcastIntents();
        // Built here rather than by start(), which would wait for a stats task that cannot appear
        // while establish() is held.
        controller = Robolectric.buildService(S5VPNService.class, new Intent("start")).create().startCommand(0, 1);
        service = controller.get();
        Thread tunnel = service.tunnelThread, tcp = service.tcpWorker, udp = service.udpWorker;
        // The stop comes while establish() is blocked; releasing it afterwards shows the late tun
        // is not kept, with no up broadcast and no stats task.
        service.onStartCommand(new Intent("stop"), 0, 2);
        HeldBuilder.release.countDown();
        for (Thread thread : new Thread[]{tunnel, tcp, udp}) {
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
        ShadowLooper.idleMainLooper();
        assertNull(service.tunInterface);
        assertFalse(sent("azxcvhij"));
        assertFalse(S5VPNService.mainHandler.hasCallbacks(service.statsTask));
    }

    @Test
    public void notificationOnApi31OpensTheMainScreenThroughAnImmutableIntent() {
        // SDK_INT is a static shared with later tests, so it is set back in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            Notification n = Robolectric.buildService(S5VPNService.class).create().get().buildNotification("t", "c", false);
            assertTrue(shadowOf(n.contentIntent).isImmutable());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
    }

    @Test
    public void aFailedReadLoopAnnouncesTheErrorAndReleasesTheTunnel() throws Exception {
        openLine(3600000);
        start();
        Thread tunnel = service.tunnelThread, tcp = service.tcpWorker;
        // A 12-byte DNS header whose question count is 1 but with no question bytes makes the read
        // loop fail.
        send(ipv4(17, APP, 0x7F000054, udp(5353, 53, ByteBuffer.allocate(12).putShort(4, (short) 1).array()))); // no question
        tunnel.join(5000);
        ShadowLooper.idleMainLooper();
        assertTrue(sent("aasdfhij"));
        assertFalse(service.isRunning());
        tcp.join(5000);
        assertFalse(tcp.isAlive());
        shadowOf(app).clearBroadcastIntents();
        // Three seconds would run several one-second stats ticks if the task were still posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(sent("aghjkhij")); // the stats task went with the tunnel
        assertTrue(shadowOf(service).isForegroundStopped());
        // A new start on the same service brings the tunnel back, so the failure leaves nothing
        // that blocks a restart.
        service.onStartCommand(new Intent("start"), 0, 2);
        until(() -> S5VPNService.mainHandler.hasCallbacks(service.statsTask));
        assertTrue(service.isRunning());
    }

    @Test
    public void sessionsIdleOverAMinuteArePrunedOnlyAboveSixty() throws Exception {
        openLine(3600000);
        start();
        for (int i = 0; i < 60; i++) {
            SessionCache.Session s = new SessionCache.Session();
            // Sixty sessions, each last active 61 s ago.
            s.lastActive = System.nanoTime() - 61_000_000_000L;
            SessionCache.sessions.put(1000 + i, s);
        }
        // With only 60 entries nothing is pruned, so the new SYN makes 61.
        send(ipv4(6, APP, REMOTE, tcp(2000, 80, SYN, new byte[0])));
        receive();
        assertEquals(61, SessionCache.sessions.size());
        SessionCache.Session recent = new SessionCache.Session();
        // 59 s old, under the one-minute limit; adding it makes 62.
        recent.lastActive = System.nanoTime() - 59_000_000_000L;
        SessionCache.sessions.put(3000, recent);
        // Now above sixty, so sessions idle over a minute go: the 60 old ones leave 2000, 3000 and
        // the new 2001, three in all.
        send(ipv4(6, APP, REMOTE, tcp(2001, 80, SYN, new byte[0])));
        receive();
        assertEquals(3, SessionCache.sessions.size());
        assertNotNull(SessionCache.getSession((short) 2000));
        assertNotNull(SessionCache.getSession((short) 3000));
    }

    @Test
    public void pendingQueriesOlderThanTenSecondsAreDropped() throws Exception {
        openLine(3600000);
        start();
        PacketReceiver receiver = service.udpWorker;
        // PendingQuery is an inner class, so it is created through the receiver.
        PacketReceiver.PendingQuery stale = receiver.new PendingQuery();
        stale.createdAt = System.nanoTime() - 11_000_000_000L;
        PacketReceiver.PendingQuery recent = receiver.new PendingQuery();
        recent.createdAt = System.nanoTime() - 9_000_000_000L;
        // Every access to pendingQueries here holds its lock.
        synchronized (receiver.pendingQueries) {
            receiver.pendingQueries.put(-5, stale);
            receiver.pendingQueries.put(-6, recent);
        }
        // The query is stored under key 1 with the app's id 0x1234; the 11 s entry is dropped
        // then, while the 9 s one stays.
        send(ipv4(17, APP, 0x7F000054, udp(5353, 53, dnsQuery(0x1234))));
        until(() -> {
            synchronized (receiver.pendingQueries) {
                return receiver.pendingQueries.get(1) != null;
            }
        });
        synchronized (receiver.pendingQueries) {
            assertNull(receiver.pendingQueries.get(-5));
            assertNotNull(receiver.pendingQueries.get(-6));
            assertEquals(0x1234, receiver.pendingQueries.get(1).originalId);
        }
    }
}
