/*
 * Writes verbose log messages under one fixed tag. Null content is skipped, and anything else is
 * logged through its toString.
 */
package e.h.vpn.cache;

import android.util.Log;

public final class LogUtil {
    public static final String TAG;

    static {
        TAG = "e.h.a.a.a.c";
    }

    public static void logVerbose(Object content) {
        if (content != null) {
            Log.v(TAG, content.toString());
        }
    }
}
