// Stand-in for the media library's encryption data of an encrypted sample (its key bytes).
package ads.media;

public final class EncryptionKey {
    public final byte[] bytes;

    public EncryptionKey(byte[] bytes) {
        this.bytes = bytes;
    }
}
