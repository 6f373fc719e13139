// Stand-in for the media library's parsable byte array: big-endian reads from a reusable buffer.
package ads.media;

public final class ParsableByteArray {
    public byte[] data = new byte[0];
    public int position;

    public void reset(int limit) {
        if (this.data.length < limit) {
            this.data = new byte[limit];
        }
        this.position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readUnsignedShort() {
        return (this.data[this.position++] & 0xFF) << 8 | (this.data[this.position++] & 0xFF);
    }

    public int readUnsignedIntToInt() {
        return readUnsignedShort() << 16 | readUnsignedShort();
    }
}
