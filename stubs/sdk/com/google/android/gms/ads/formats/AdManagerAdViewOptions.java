// Stand-in for the ads SDK's ad manager ad view options; zza hands out its delegate.
package com.google.android.gms.ads.formats;

import ads.media.AdViewOptionsDelegate;

public final class AdManagerAdViewOptions {
    private final AdViewOptionsDelegate delegate;

    public AdManagerAdViewOptions(AdViewOptionsDelegate delegate) {
        this.delegate = delegate;
    }

    public final AdViewOptionsDelegate zza() {
        return this.delegate;
    }
}
