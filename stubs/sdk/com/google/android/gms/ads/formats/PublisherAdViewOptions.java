// Stand-in for the ads SDK's publisher ad view options; zzb hands out its delegate.
package com.google.android.gms.ads.formats;

import ads.media.AdViewOptionsDelegate;

public final class PublisherAdViewOptions {
    private final AdViewOptionsDelegate delegate;

    public PublisherAdViewOptions(AdViewOptionsDelegate delegate) {
        this.delegate = delegate;
    }

    public final AdViewOptionsDelegate zzb() {
        return this.delegate;
    }
}
