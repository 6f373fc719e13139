/*
 * A plain parameter bag with no logic: callers set its public fields directly and pass the whole
 * object on. Any field left unassigned keeps Java's default: null for references, false for the
 * flags and 0 for mediationFlags.
 */
package ads.media;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzbz;
import com.google.android.gms.ads.internal.client.zzcd;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;

import java.util.ArrayList;

/**
 * Collects the parameters AdRequestConfig is built from. adRequestInfo must be set.
 */
public final class AdRequestConfigBuilder {
    public zzq adSize;
    public String adUnitId;
    public zzcd adOptions;
    /**
     * Nothing in this class checks that this field was set before the object is passed on.
     */
    public zzl adRequestInfo;
    public boolean flagOverride;
    public zzff targetAdView;
    public NativeAdOptionsWrapper nativeAdOptions;
    /**
     * Both lists are raw ArrayLists, so the compiler does not check what they hold.
     */
    public ArrayList imageSources;
    public ArrayList imageOptionsList;
    public zzw adRequest;
    public int mediationFlags;
    public AdManagerAdViewOptions adManagerAdViewOptions;
    public PublisherAdViewOptions publisherAdViewOptions;
    public zzbz videoOptions;
    public LoaderOptions adLoaderOptions;
    public RequestMetadata requestMetadata;
    public boolean hasVideoOptions;
    public FetchStrategy fetchStrategy;
    public boolean isAdOverlay;
}
