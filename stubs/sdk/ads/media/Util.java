// Stand-in for the media library's Util (the device API level).
package ads.media;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
