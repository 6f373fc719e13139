/*
 * Immutable snapshot of one ad request, filled once from an AdRequestConfigBuilder. The
 * constructor copies most builder fields as they are, builds a new zzl for adRequestInfo with one
 * flag that may be forced on, and derives targetAdView and nativeAdOptions from builder values
 * with fallbacks. getAdViewOptions then picks between the two kinds of view options the builder
 * may have supplied, preferring the publisher options.
 */
package ads.media;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzbz;
import com.google.android.gms.ads.internal.client.zzcd;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.util.zzs;

import java.util.ArrayList;

/**
 * Holds the different parameters configurations of an ad request.
 */
public final class AdRequestConfig {

    /**
     * Retrieve the ad view options if they exist.
     *
     * @return the publisher ad view options if set, else the ad manager ad view options, or null if neither is set.
     */
    @Nullable
    public final AdViewOptionsDelegate getAdViewOptions() {
        if (publisherAdViewOptions != null || adManagerAdViewOptions != null) {
            return publisherAdViewOptions != null ? publisherAdViewOptions.zzb() :
                    adManagerAdViewOptions.zza();
        }
        return null;
    }

    public final String adUnitId;
    public final RequestMetadata requestMetadata;
    public final boolean isAdOverlay;
    public final zzq adSize;
    public final zzl adRequestInfo;
    public final zzw adRequest;
    public final NativeAdOptionsWrapper nativeAdOptions;
    @Nullable
    public final LoaderOptions adLoaderOptions;
    public final zzbz videoOptions;
    /**
     * Copied from the builder as given, so it does not depend on whether videoOptions is null.
     */
    public final boolean hasVideoOptions;
    public final PublisherAdViewOptions publisherAdViewOptions;
    /**
     * Whether this list is null decides whether nativeAdOptions is set at all; see the
     * constructor.
     */
    public final ArrayList imageSources;
    public final AdManagerAdViewOptions adManagerAdViewOptions;
    @Nullable
    public final zzff targetAdView;
    @Nullable
    public final FetchStrategy fetchStrategy;

    public final int mediationFlags;
    public final ArrayList imageOptionsList;
    @Nullable
    public final zzcd adOptions;

    public AdRequestConfig(AdRequestConfigBuilder builder) {
        adSize = builder.adSize;
        adUnitId = builder.adUnitId;
        adOptions = builder.adOptions;
        // Builds a new zzl from the builder's adRequestInfo values in the same order, with two
        // changes: the eighth argument is true when either builder.flagOverride or the original
        // zzh is true (flagOverride true with zzh false gives true), and the zzw value first
        // passes through zzs.zza.
        adRequestInfo = new zzl(builder.adRequestInfo.zza,
                builder.adRequestInfo.zzb,
                builder.adRequestInfo.zzc,
                builder.adRequestInfo.zzd,
                builder.adRequestInfo.zze,
                builder.adRequestInfo.zzf,
                builder.adRequestInfo.zzg,
                builder.flagOverride || builder.adRequestInfo.zzh,
                builder.adRequestInfo.zzi,
                builder.adRequestInfo.zzj,
                builder.adRequestInfo.zzk,
                builder.adRequestInfo.zzl,
                builder.adRequestInfo.zzm,
                builder.adRequestInfo.zzn,
                builder.adRequestInfo.zzo,
                builder.adRequestInfo.zzp,
                builder.adRequestInfo.zzq,
                builder.adRequestInfo.zzr,
                builder.adRequestInfo.zzs,
                builder.adRequestInfo.zzt,
                builder.adRequestInfo.zzu,
                builder.adRequestInfo.zzv,
                zzs.zza(builder.adRequestInfo.zzw),
                builder.adRequestInfo.zzx);
        // The builder's own targetAdView wins; otherwise the one carried by the builder's native
        // options is used, and the field is null when neither exists.
        targetAdView = builder.targetAdView != null ? builder.targetAdView :
                (builder.nativeAdOptions != null ? builder.nativeAdOptions.targetAdView : null);
        imageSources = builder.imageSources;
        imageOptionsList = builder.imageOptionsList;
        // With no imageSources the native options become null even if the builder set them. With
        // imageSources but no builder native options, a default NativeAdOptions from an empty
        // builder is wrapped, so in that case the field is never null.
        nativeAdOptions = imageSources != null
                ? (builder.nativeAdOptions == null
                    ? new NativeAdOptionsWrapper(new NativeAdOptions.Builder().build())
                    : builder.nativeAdOptions) : null;
        adRequest = builder.adRequest;
        mediationFlags = builder.mediationFlags;
        adManagerAdViewOptions = builder.adManagerAdViewOptions;
        publisherAdViewOptions = builder.publisherAdViewOptions;
        videoOptions = builder.videoOptions;
        adLoaderOptions = builder.adLoaderOptions;
        // A new RequestMetadata is constructed from the builder's value instead of storing the
        // builder's reference.
        requestMetadata = new RequestMetadata(builder.requestMetadata);
        hasVideoOptions = builder.hasVideoOptions;
        fetchStrategy = builder.fetchStrategy;
        isAdOverlay = builder.isAdOverlay;
    }
}
