// Stand-in for the ads SDK's internal video options of an ad view.
package com.google.android.gms.ads.internal.client;

public class zzff {
}
