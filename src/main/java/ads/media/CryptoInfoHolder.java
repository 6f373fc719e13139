package ads.media;

import android.annotation.TargetApi;
import android.media.MediaCodec;

/**
 * Wrapper class for MediaCodec.CryptoInfo objects to initialise and use patterns (API 24+).
 */
@TargetApi(24)
public final class CryptoInfoHolder {

    public CryptoInfoHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
        // The pattern starts as (0, 0) and is kept alongside the CryptoInfo it is applied to.
        pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public final MediaCodec.CryptoInfo cryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;
}
