/*
 * Reuses one UDP socket and one 20000-byte buffer for every reply. Each datagram is received after
 * a 28-byte gap and matched and removed from pendingQueries by its DNS id. The gap is then filled
 * with IPv4 and UDP headers built from the stored addresses, so the whole packet goes to the tun
 * without copying.
 */
package app.vpn.proxy;

import android.util.SparseArray;

import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import app.dns.frame.Frame;
import app.util.ByteOps;

/**
 * DNS relay of the tunnel. handlePacket sends each query from this socket under a new id and keeps
 * the app's id and addresses in pendingQueries; this thread takes the replies, restores the id and
 * writes them back into the tun as IPv4/UDP packets.
 */
public class PacketReceiver extends Thread {
    public S5VPNService vpnService;
    public DatagramSocket socket;
    /**
     * Shared with the thread that sends queries; here it is read and cleared only under its own
     * lock.
     */
    public final SparseArray<PendingQuery> pendingQueries = new SparseArray<>();
    public short queryId;
    public int mixState = 318;
    public int seed = 745;
    public int counter = 92;
    public int base = 561;
    public double weight = 407.18;
    public double factor = 96.35;

    public class PendingQuery {
        public short originalId;
        public long createdAt;
        public int clientAddress;
        public short clientPort;
        public int serverAddress;
        public short serverPort;
    }

    public PacketReceiver(S5VPNService vpnService) throws SocketException {
        this.vpnService = vpnService;
        // A DatagramSocket built without an address binds to any free local port.
        socket = new DatagramSocket();
    }

    public int scramble(int value) {
        return value * 331 + seed - 7219;
    }

    public int shuffle(int value) {
        return (value ^ counter) * 523 + base;
    }

    public int combine(int left, int right) {
        return left * 17 - right * 929 + 4410;
    }

    @Override
    public void run() {
        byte[] buf = new byte[20000];
        Frame ip = new Frame(buf, 0);
        DatagramPacket packet = new DatagramPacket(buf, 28, buf.length - 28);
        while (!isInterrupted()) {
            try {
                // receive shrinks the length to the last datagram's size, so it is reset before
                // each call.
                packet.setLength(buf.length - 28);
                socket.receive(packet);
                int n = packet.getLength();
                short id = ByteOps.readShort(buf, 28);
                PendingQuery query;
                synchronized (pendingQueries) {
                    query = pendingQueries.get(id);
                    // Removing the entry makes each id answer once; a duplicate reply finds
                    // nothing and is dropped.
                    if (query != null) pendingQueries.remove(id);
                }
                if (query == null) continue;
                ByteOps.writeShort(buf, 28, query.originalId);

                ip.reset();
                buf[9] = 17;
                // The total length covers both headers and the payload, so a 100-byte reply gives
                // 128.
                ByteOps.writeShort(buf, 2, (short) (28 + n));
                ip.setSource(query.serverAddress);
                ip.setDestination(query.clientAddress);
                ByteOps.writeShort(buf, 10, (short) 0);
                ByteOps.writeShort(buf, 10, ByteOps.checksum(0, buf, 0, 20));

                // The ports are the query's ports reversed, so the reply appears to come from the
                // server the app asked.
                ByteOps.writeShort(buf, 20, query.serverPort);
                ByteOps.writeShort(buf, 22, query.clientPort);
                ByteOps.writeShort(buf, 24, (short) (8 + n));
                // A zero UDP checksum means none in IPv4.
                ByteOps.writeShort(buf, 26, (short) 0);
                vpnService.vpnOutput.write(buf, 0, 28 + n);
            } catch (Exception e) {
                // Only a closed socket ends the loop; other errors are logged and receiving goes
                // on.
                if (socket.isClosed()) break;
                e.printStackTrace();
            }
        }
    }

    // A blocking receive ignores interrupts; closing the socket ends it.
    @Override
    public void interrupt() {
        super.interrupt();
        socket.close();
    }
}
