// Stands in for the tun device: establish() returns a descriptor over one end of a connected pair
// of loopback datagram channels; each write on it is one packet out of the tunnel, each datagram
// sent from the other end (peer()) one packet into it. The String address setters, which need a
// libcore-only parser on this host, have nothing to configure on the pair and return the builder.
package host.tun;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

@Implements(className = "android.net.VpnService$Builder")
public class ShadowTunBuilder {
    private static volatile DatagramChannel peer;

    @RealObject
    VpnService.Builder real;

    /** The other end of the last established tunnel. */
    public static DatagramChannel peer() {
        return peer;
    }

    /**
     * This and the next two setters skip Android's check, which throws IllegalArgumentException
     * for an invalid address or prefix length.
     */
    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return real;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return real;
    }

    /**
     * Always gives a descriptor, where Android returns null when the app has not been prepared
     * through VpnService.prepare.
     */
    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        DatagramChannel tun = DatagramChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
        DatagramChannel other = DatagramChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
        tun.connect(other.getLocalAddress());
        other.connect(tun.getLocalAddress());
        FileDescriptor fd = descriptorOf(tun);
        peer = other;
        return new ParcelFileDescriptor(fd) {
            @Override
            public FileDescriptor getFileDescriptor() {
                return fd;
            }

            @Override
            public void close() throws IOException {
                tun.close();
                // Closing does not wake a thread blocked reading the descriptor: a 20-byte IPv4
                // header of protocol 0, which the packet loop skips, does.
                byte[] wake = new byte[20];
                wake[0] = 0x45;
                wake[3] = 20;
                other.write(ByteBuffer.wrap(wake));
                other.close();
            }
        };
    }

    private static FileDescriptor descriptorOf(DatagramChannel channel) throws IOException {
        try {
            Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            Field fd = Class.forName("sun.nio.ch.DatagramChannelImpl").getDeclaredField("fd");
            return (FileDescriptor) unsafe.getObject(channel, unsafe.objectFieldOffset(fd));
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }
}
