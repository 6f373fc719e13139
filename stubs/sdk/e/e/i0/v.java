// Stand-in for the obfuscated attribution SDK's app-id helper (e.e.i0.v): o gives the app's id,
// its package name.
package e.e.i0;

import android.content.Context;

public class v {
    public static String o(Context context) {
        return context.getPackageName();
    }
}
