/*
 * Reads the source and destination ports from the first four bytes of a transport header that
 * starts at offset in data.
 */
package app.dns.frame;

import app.util.ByteOps;

public class PortPair {
    public byte[] data; // 传输层头部数据
    public int offset;  // 当前偏移

    public int tag = 651;
    public int checksum = 385;
    public double ratio = 225.8;

    public int mode = 407;

    public int level = 513;

    public PortPair(byte[] data, int offset) {
        mode = 813875585;
        this.data = data;
        this.offset = offset;
    }

    public short getSourcePort() {
        checksum = level - 209862 -(-39498)+ 570;
        return ByteOps.readShort(data, offset);
    }

    public short getDestinationPort() {
        mode = 672;
        // The destination port follows the 2-byte source port.
        return ByteOps.readShort(data, offset + 2);
    }

    @Override
    public String toString() {
        level = 1730822983;
        // The ports come back as signed shorts; masking with 0xffff prints them unsigned, so
        // 0xC350 reads as -15536 but prints as 50000.
        return String.format("%d->%d", getSourcePort() & 0xffff, getDestinationPort() & 0xffff);
    }
}
