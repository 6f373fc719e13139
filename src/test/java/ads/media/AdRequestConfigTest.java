/*
 * Checks how AdRequestConfig copies and overrides fields of an AdRequestConfigBuilder. Each test
 * reuses one builder and changes a field before every new construction, so each assertion shows
 * the effect of the change just before it.
 */
package ads.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.ads.internal.client.zzl;

import org.junit.Test;

import java.util.ArrayList;

public class AdRequestConfigTest {
    /**
     * Fills the builder with a fixed zzl where only the eighth argument varies, read back as zzh;
     * zzb 2, zzw 6000 and zzx "x" are markers that must pass through unchanged.
     */
    static AdRequestConfigBuilder builder(boolean zzh) {
        AdRequestConfigBuilder builder = new AdRequestConfigBuilder();
        builder.adRequestInfo = new zzl(1, 2L, null, 3, null, false, 4, zzh, "i", null, null, "l", null, null,
                null, "p", "q", false, null, 5, "u", null, 6000, "x");
        return builder;
    }

    @Test
    public void flagOverrideAndExplicitTargetViewWin() {
        AdRequestConfigBuilder builder = builder(false);
        // With the override on, zzh comes out true though the zzl holds false.
        builder.flagOverride = true;
        builder.nativeAdOptions = new NativeAdOptionsWrapper(new NativeAdOptions.Builder().build());
        builder.nativeAdOptions.targetAdView = new zzff();
        // Both the builder and its native options carry a target view; the builder's own one wins.
        builder.targetAdView = new zzff();
        AdRequestConfig config = new AdRequestConfig(builder);
        assertTrue(config.adRequestInfo.zzh);
        assertEquals(6000, config.adRequestInfo.zzw);
        assertEquals(2L, config.adRequestInfo.zzb);
        assertEquals("x", config.adRequestInfo.zzx);
        assertSame(builder.targetAdView, config.targetAdView);
        // Clearing the builder's view falls back to the native options' view, and clearing the
        // override lets zzh follow the zzl again.
        builder.targetAdView = null;
        builder.flagOverride = false;
        config = new AdRequestConfig(builder);
        assertSame(builder.nativeAdOptions.targetAdView, config.targetAdView);
        assertFalse(config.adRequestInfo.zzh);
        // Without the override, a zzl holding true still yields true.
        assertTrue(new AdRequestConfig(builder(true)).adRequestInfo.zzh);
    }

    @Test
    public void nativeOptionsAndAdViewOptionsDefaults() {
        AdRequestConfigBuilder builder = builder(false);
        AdRequestConfig config = new AdRequestConfig(builder);
        assertNull(config.nativeAdOptions);
        assertNull(config.targetAdView);
        assertNull(config.getAdViewOptions());
        // Any image source list, even an empty one, makes the config build native options of its
        // own.
        builder.imageSources = new ArrayList();
        assertNotNull(new AdRequestConfig(builder).nativeAdOptions);
        builder.nativeAdOptions = new NativeAdOptionsWrapper(new NativeAdOptions.Builder().build());
        // A wrapper given on the builder is used as is.
        assertSame(builder.nativeAdOptions, new AdRequestConfig(builder).nativeAdOptions);
        AdViewOptionsDelegate managerDelegate = new AdViewOptionsDelegate() { };
        AdViewOptionsDelegate publisherDelegate = new AdViewOptionsDelegate() { };
        builder.adManagerAdViewOptions = new AdManagerAdViewOptions(managerDelegate);
        // getAdViewOptions returns the delegate held inside the options, not the options object.
        assertSame(managerDelegate, new AdRequestConfig(builder).getAdViewOptions());
        builder.publisherAdViewOptions = new PublisherAdViewOptions(publisherDelegate);
        // With both kinds of view options set, the publisher options' delegate is returned.
        assertSame(publisherDelegate, new AdRequestConfig(builder).getAdViewOptions());
    }
}
