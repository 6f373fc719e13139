/*
 * Lets proxy code keep a socket out of the tunnel's routing through VpnService.protect, returning
 * the service's result unchanged.
 */
package app.vpn.proxy;

import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

import java.net.Socket;

public class VpnServiceHolder {
    public final S5VPNService service;

    public VpnServiceHolder(S5VPNService service) {
        this.service = service;
    }

    public boolean protect(Socket socket) {
        return service.protect(socket);
    }
}
