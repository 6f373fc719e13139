// Stand-in for the ads SDK's parcel of native ad options; targetAdView holds the options' video settings (none here).
package ads.media;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.internal.client.zzff;

public final class NativeAdOptionsWrapper {
    public zzff targetAdView;

    public NativeAdOptionsWrapper(NativeAdOptions options) {
    }
}
