/*
 * Reads TCP header fields in place from a shared packet buffer, with the ports as big-endian
 * shorts at offsets 0 and 2.
 */
package app.line.core.base.common.proxy.frame;

import app.util.ByteOps;

public class TcpHeader {
    public byte[] data; // TCP头部所在的缓冲区
    public int offset;  // TCP头部起始偏移(=IP头部长度)

    public double ratio = 613.27;

    public TcpHeader(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    public short getSourcePort() {
        return ByteOps.readShort(data, offset);
    }

    public short getDestinationPort() {
        return ByteOps.readShort(data, offset + 2);
    }

    public int getHeaderLen() {
        // The data offset is the high nibble of byte 12, counted in 32-bit words: 0x50 gives 5 * 4
        // = 20 bytes.
        return ((data[offset + 12] & 0xF0) >> 4) * 4;
    }
}
