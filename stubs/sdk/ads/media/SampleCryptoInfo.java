// Stand-in for the media library's crypto info of an encrypted sample, with the framework CryptoInfo.
package ads.media;

import android.media.MediaCodec;

public final class SampleCryptoInfo {
    public byte[] iv;
    public byte[] key;
    public int mode;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int numSubSamples;
    // Present on the same API levels where BaseRenderer fills them (16 and 24).
    public final MediaCodec.CryptoInfo frameworkCryptoInfo;
    public final CryptoInfoHolder patternHolder;

    public SampleCryptoInfo() {
        this.frameworkCryptoInfo = Util.SDK_INT >= 16 ? new MediaCodec.CryptoInfo() : null;
        this.patternHolder = Util.SDK_INT >= 24 ? new CryptoInfoHolder(this.frameworkCryptoInfo) : null;
    }
}
