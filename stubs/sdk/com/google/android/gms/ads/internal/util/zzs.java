// Stand-in for the ads SDK's internal utility; zza passes the value through unchanged.
package com.google.android.gms.ads.internal.util;

public final class zzs {
    public static int zza(int value) {
        return value;
    }
}
