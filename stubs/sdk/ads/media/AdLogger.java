// Stand-in for the ads SDK's logger: zzl logs a warning.
package ads.media;

import android.util.Log;

public final class AdLogger {
    public static void zzl(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
