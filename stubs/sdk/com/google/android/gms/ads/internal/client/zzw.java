// Stand-in for the ads SDK's internal ad request options parcel.
package com.google.android.gms.ads.internal.client;

public class zzw {
}
