/*
 * Runs on three kinds of threads. This one only accepts; each accepted connection gets a thread
 * that performs the SOCKS5 handshake and then relays download traffic, and a further thread relays
 * upload traffic. Either relay ending closes both channels, which stops the other one as well.
 */
package app.vpn.proxy;

import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;

/**
 * Local proxy of the tunnel. handlePacket rewrites the app's TCP packets to this port; each
 * accepted connection is looked up in SessionCache by its peer port and carried to the session's
 * host and port through the line's SOCKS5 proxy (user/password) from the stored config.
 */
public class ProxyServer extends Thread {
    public S5VPNService service;
    public VpnServiceHolder holder;
    public ServerSocketChannel serverChannel;
    public short port;

    public ProxyServer(S5VPNService service, int port, VpnServiceHolder holder) throws IOException {
        this.service = service;
        this.holder = holder;
        serverChannel = ServerSocketChannel.open();
        serverChannel.socket().bind(new InetSocketAddress(port));
        // The port actually bound is kept, which matters when 0 was requested and the system chose
        // one.
        this.port = (short) serverChannel.socket().getLocalPort();
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                final SocketChannel local = serverChannel.accept();
                // The handshake runs off this thread, so a slow proxy never holds up accept.
                new Thread(() -> handle(local)).start();
            }
        } catch (ClosedByInterruptException e) {
            // stopTunnel interrupted the thread
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(serverChannel, null);
        }
    }

    public void handle(SocketChannel local) {
        SocketChannel remote = null;
        try {
            // The accepted socket's remote port is the lookup key; connections without a session
            // are closed at once.
            SessionCache.Session session = SessionCache.getSession((short) local.socket().getPort());
            if (session == null) {
                local.close();
                return;
            }
            // The config is read once per connection, so new proxy settings apply from the next
            // connection on.
            RemoteConfig config = ConfigStore.loadConfig();
            remote = SocketChannel.open();
            // Only this socket leaves the VPN; the accepted one must answer through the tun.
            holder.protect(remote.socket());
            remote.connect(new InetSocketAddress(config.proxyHost, config.proxyPort));

            // 600 bytes fits the largest message built here, the authentication request of 1 + 1 +
            // 255 + 1 + 255 = 513 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(600);
            // Greeting: version 5 and two methods offered, no authentication (0) and
            // username/password (2).
            buffer.put(new byte[]{5, 2, 0, 2});
            MiscUtils.writeBuffer(remote, buffer);
            byte[] reply = readFully(remote, 2);
            // The reply must be version 5 and pick one of the two offered methods.
            if (reply[0] != 5 || (reply[1] != 0 && reply[1] != 2)) throw new IOException("socks method");
            if (reply[1] == 2) {
                byte[] user = config.getProxyUser().getBytes();
                byte[] pass = config.proxyPassword.getBytes();
                buffer.clear();
                // Username/password request: subversion 1, then the user and the password, each
                // after a one-byte length.
                buffer.put((byte) 1).put((byte) user.length).put(user).put((byte) pass.length).put(pass);
                MiscUtils.writeBuffer(remote, buffer);
                reply = readFully(remote, 2);
                if (reply[1] != 0) throw new IOException("socks auth");
            }
            byte[] host = session.host.getBytes();
            buffer.clear();
            // Connect request: version 5, command 1, reserved 0 and address type 3 (domain name)
            // with its length byte, then the port, which ByteBuffer writes big-endian.
            buffer.put(new byte[]{5, 1, 0, 3, (byte) host.length}).put(host).putShort(session.remotePort);
            MiscUtils.writeBuffer(remote, buffer);
            reply = readFully(remote, 4);
            if (reply[0] != 5 || reply[1] != 0) throw new IOException("socks connect");
            // The bound address length depends on its type: 1 is 4 bytes, 4 is 16, otherwise a
            // domain whose length byte is read first. The two-byte port follows, so type 1 leaves
            // 6 more bytes to read.
            int skip = reply[3] == 1 ? 4 : reply[3] == 4 ? 16 : (readFully(remote, 1)[0] & 0xFF);
            readFully(remote, skip + 2);

            final SocketChannel target = remote;
            new Thread(() -> relay(local, target, true)).start();
            relay(target, local, false);
        } catch (Exception e) {
            e.printStackTrace();
            close(local, remote);
        }
    }

    // Copies src to dst until either side ends; the byte counts go to the stored upload or
    // download total.
    public void relay(SocketChannel src, SocketChannel dst, boolean upload) {
        ByteBuffer buffer = ByteBuffer.allocate(16384);
        try {
            int n;
            while ((n = src.read(buffer)) >= 0) {
                MiscUtils.writeBuffer(dst, buffer);
                buffer.clear();
                // All relay threads share this lock, so their load-add-save steps never interleave
                // and no count is lost.
                synchronized (ConfigStore.class) {
                    RemoteConfig config = ConfigStore.loadConfig();
                    if (upload) {
                        config.setUploadBytes(config.getUploadBytes() + n);
                    } else {
                        config.downloadBytes += n;
                    }
                    ConfigStore.saveConfig(config);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing both ends makes the opposite relay's next read or write fail, so it stops too.
        close(src, dst);
    }

    public static byte[] readFully(SocketChannel channel, int count) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(count);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) throw new IOException("closed");
        }
        return buffer.array();
    }

    public static void close(Channel a, Channel b) {
        try {
            if (a != null) a.close();
        } catch (IOException ignored) {
        }
        try {
            if (b != null) b.close();
        } catch (IOException ignored) {
        }
    }
}
