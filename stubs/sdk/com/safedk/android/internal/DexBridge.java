// Stand-in for SafeDK's com.safedk.android.internal.DexBridge, its hook run before the
// application's onCreate. Does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
