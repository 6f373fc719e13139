// Stand-in for the media library's allocation: one 65536-byte block of sample data at offset 0.
package ads.media;

public final class Allocation {
    public final byte[] data;

    public Allocation(byte[] data) {
        this.data = data;
    }
}
