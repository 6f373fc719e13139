/*
 * Keeps one process-wide SparseArray from a local port to the Session recording that connection's
 * remote end and traffic counts.
 */
package app.vpn.proxy;

import android.util.SparseArray;

/**
 * NAT table of the tunnel: keyed by the app's local port (as a short), it keeps the remote address,
 * port and host the local proxy connects to.
 */
public class SessionCache {
    public static final SparseArray<Session> sessions = new SparseArray<>();

    /**
     * Returns null when nothing was stored under the key; the short widens with its sign, so a
     * port above 32767 is held under a negative int key.
     */
    public static Session getSession(short key) {
        return sessions.get(key);
    }

    public static class Session {
        public int remoteAddress; // remote IPv4 address
        public short remotePort;  // remote port
        public String host;       // sniffed host name, else the address text
        public long lastActive;   // System.nanoTime() of the last packet
        public int packetCount;   // packets seen
        public int payloadBytes;  // payload bytes seen
    }
}
