// Stand-in for the media library's decoder input buffer (sample data, time, flags, crypto info).
package ads.media;

import java.nio.ByteBuffer;

public class DecoderInputBuffer {
    public final SampleCryptoInfo cryptoInfo = new SampleCryptoInfo();
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    public final boolean getFlag(int flag) {
        return (this.flags & flag) == flag;
    }

    // Flag 4 marks end of stream.
    public final boolean isEndOfStream() {
        return getFlag(4);
    }

    // No replacement buffer is ever made, so a buffer too small for the sample is an error.
    public void ensureSpaceForWrite(int length) {
        // Throws for every length; ExoPlayer's returns when the capacity already suffices.
        int capacity = this.data == null ? 0 : this.data.capacity();
        throw new IllegalStateException("Buffer too small (" + capacity + " < " + length + ")");
    }
}
