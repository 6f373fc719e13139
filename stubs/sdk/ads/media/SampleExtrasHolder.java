// Stand-in for the media library's holder of the sample being read: size, offset, next offset and key.
package ads.media;

public final class SampleExtrasHolder {
    public int size;
    public long offset;
    public long nextOffset;
    public EncryptionKey encryptionKey;
}
