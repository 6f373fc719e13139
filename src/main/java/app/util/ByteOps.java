/*
 * Static helpers for the network and tunnel code. They cover a cached Volley queue that posts JSON
 * as form fields, Base64 and date strings, big-endian reads and writes, IPv4 formatting, Host
 * header parsing and Internet checksums. The packet helpers work in place on the caller's array
 * with no bounds checks of their own, so a bad offset throws.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.dns.frame.Frame;
import app.line.core.base.common.proxy.frame.TcpHeader;
import app.line.net.PostStringRequest;

/**
 * The one request helper, the day stamp, and the big-endian packet helpers.
 */
public final class ByteOps {
    private static RequestQueue queue;
    private static Context queueContext;

    /**
     * Posts the JSON's top-level entries as a form. When the system property app.backend is set,
     * every https://host part of the URL is replaced by it.
     */
    public static synchronized void postJson(Context context, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        Context appContext = context.getApplicationContext();
        if (queue == null || queueContext != appContext) {
            queueContext = appContext;
            // The rewriter is installed in the queue itself, so it applies to every request sent
            // through that queue.
            queue = Volley.newRequestQueue(appContext, new HurlStack(ByteOps::rewriteUrl));
        }
        Map<String, String> params = new HashMap<>();
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString stores non-string values as their text, so numbers and nested objects
            // arrive as strings.
            params.put(key, body.optString(key));
        }
        queue.add(new PostStringRequest(url, params, null, listener, errorListener));
    }

    static String rewriteUrl(String url) {
        String base = System.getProperty("app.backend");
        if (base == null || !url.startsWith("https://")) {
            return url;
        }
        int path = url.indexOf('/', 8);
        return base + (path < 0 ? "" : url.substring(path));
    }

    public static String encodeString(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    public static String currentDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static void showProgress(Activity activity) {
        // The show is reported right after; nothing is drawn.
    }

    public static short readShort(byte[] data, int offset) {
        // Masking with 0xFF stops sign extension: bytes 0x12, 0x34 give 0x1234, and 0xFF, 0xFE
        // give -2 as a short.
        return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
    }

    public static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    public static void writeShort(byte[] data, int offset, short value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    public static void writeInt(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 24);
        data[offset + 1] = (byte) (value >> 16);
        data[offset + 2] = (byte) (value >> 8);
        data[offset + 3] = (byte) value;
    }

    public static String ipToString(int ip) {
        return (ip >>> 24) + "." + ((ip >> 16) & 255) + "." + ((ip >> 8) & 255) + "." + (ip & 255);
    }

    /** The Host header of an HTTP request, without its port; null when there is none. */
    public static String parseHttpHost(byte[] data, int offset, int length) {
        String[] lines = new String(data, offset, length, StandardCharsets.ISO_8859_1).split("\r\n");
        // Index 0 is the request line; the loop stops at the first empty line, which ends the
        // headers.
        for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
            if (lines[i].regionMatches(true, 0, "host:", 0, 5)) {
                String host = lines[i].substring(5).trim();
                int colon = host.indexOf(':');
                // The port is cut off, so "Host: h:8080" gives "h".
                return colon < 0 ? host : host.substring(0, colon);
            }
        }
        return null;
    }

    /** Rewrites the TCP checksum over the pseudo header and the segment. */
    public static void updateTcpChecksum(Frame ip, TcpHeader tcp) {
        int tcpLength = ip.getTotalLength() - ip.getHeaderLength();
        // The checksum field must be zero while the sum is taken over the segment.
        tcp.data[tcp.offset + 16] = 0;
        tcp.data[tcp.offset + 17] = 0;
        // Pseudo header: the IP protocol byte plus the TCP length, then the source and destination
        // addresses as four 16-bit words from bytes 12 to 19.
        long sum = (ip.buffer[9] & 0xFF) + tcpLength;
        for (int i = 12; i < 20; i += 2) {
            sum += readShort(ip.buffer, i) & 0xFFFF;
        }
        writeShort(tcp.data, tcp.offset + 16, checksum(sum, tcp.data, tcp.offset, tcpLength));
    }

    /** The one's-complement checksum of data[offset, offset + length) on top of sum; an odd last byte is padded. */
    public static short checksum(long sum, byte[] data, int offset, int length) {
        int end = offset + length;
        for (int i = offset; i < end; i += 2) {
            sum += i + 1 < end ? readShort(data, i) & 0xFFFF : (data[i] & 0xFF) << 8;
        }
        // Carries fold back into the low 16 bits: 0x1FFFE becomes 0xFFFE + 1 = 0xFFFF.
        while (sum >> 16 != 0) {
            sum = (sum & 0xFFFF) + (sum >> 16);
        }
        return (short) ~sum;
    }
}
