// Stand-in for the ads SDK's internal video options parcel.
package com.google.android.gms.ads.internal.client;

public class zzbz {
}
