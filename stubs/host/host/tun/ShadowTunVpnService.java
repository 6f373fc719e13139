// Stands in for the tun device: the host has no VPN system service, so protect(DatagramSocket)
// (which needs a libcore-only method here) reports success as for a protected socket.
package host.tun;

import android.net.VpnService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

import java.net.DatagramSocket;

@Implements(VpnService.class)
public class ShadowTunVpnService extends ShadowVpnService {
    /**
     * Socket left untouched; Android returns false if protection fails.
     */
    @Implementation
    protected boolean protect(DatagramSocket socket) {
        return true;
    }
}
