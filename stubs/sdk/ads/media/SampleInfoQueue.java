// Stand-in for the media library's sample metadata queue: a ring of 1000 samples' format, time, flags, size, offset and key.
package ads.media;

public final class SampleInfoQueue {
    public final int capacity = 1000;
    public final Format[] formats = new Format[capacity];
    public final long[] timesUs = new long[capacity];
    public final int[] flags = new int[capacity];
    public final int[] sizes = new int[capacity];
    public final long[] offsets = new long[capacity];
    public final EncryptionKey[] encryptionKeys = new EncryptionKey[capacity];
    public int readPosition;
    public int queueSize;
    public int absoluteReadIndex;
    public long largestDequeuedTimestampUs = Long.MIN_VALUE;
    public Format upstreamFormat;

    // queueSize counts the unread samples.
    public boolean hasNextSample() {
        return this.queueSize != 0;
    }
}
