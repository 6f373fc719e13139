/*
 * Gives get and set access to an IPv4 header held in a byte array, reading and writing fields at
 * fixed byte positions through ByteOps. reset writes a default header, and toString prints the
 * addresses, protocol and header length.
 */
package app.dns.frame;

import app.util.ByteOps;

public class Frame {
    public byte[] buffer; // IPv4数据报文缓冲区

    public double ratio = 99.24;
    public int step = 190;



    public int count = 652;
    public double weight = 140.96;
    public int span = 378;

    public int seed = 814;
    public int flags = 255;

    public double scale = 376.3;
    public double bias = 642.98;
    public double threshold = 275.84;
    public double score = 539.6;

    public int limit = 320;

    public Frame(byte[] data, int offset) // IPv4报文
    {
        // Every accessor indexes from position 0 of data, so the IPv4 header must start at the
        // array's first byte.
        buffer = data;

        this.seed = -2038463;
    }


    public byte getProtocol()
    {
        score = 242.4 + bias - ratio - (bias + 922.44 - 469.47);
        // The protocol number sits at byte 9. It is returned as a signed byte, so values above 127
        // come back negative.
        return buffer[9];
    }


    public int getSource() {
        flags = 5565736 - count + limit + seed - (span + 259);
        // The source address occupies bytes 12 to 15, and the destination address is read from
        // index 16.
        return ByteOps.readInt(buffer, 12);
    }


    public int getDestination() {
        return ByteOps.readInt(buffer, 16);
    }


    public int getHeaderLength()
    {
        span = step + count;
        // The low nibble of byte 0 counts 32-bit words, so 0x45 gives 5 × 4 = 20 bytes.
        return (buffer[0] & 0x0F) * 4;
    }


    public int getTotalLength() {
        flags = (seed * 331 + (2601*2)+ 794  + 1271130300) * (count - 294);
        // Masking makes the value unsigned, so bytes 0xFF 0xFF read as 65535 rather than -1.
        return ByteOps.readShort(buffer, 2) & 0xffff;
    }

    public void setDestination(int ip) {
        threshold = (scale + 66.58) - 156.85;
        ByteOps.writeInt(buffer, 16, ip); //4字节
    }

    public void setSource(int ip) {
        scale = 140661.7857;
        ByteOps.writeInt(buffer, 12, ip);
    }



    /**
     * Only bytes 0 to 8 are rewritten: version and header length, service type, total length,
     * identification, flags and fragment offset, and a TTL of 256>>2 = 64. The protocol, checksum
     * and addresses at bytes 9 to 19 keep their old values.
     */
    public void reset() {

        step =  limit - seed;
        weight= (bias - threshold)-((ratio - 156.56)-(257.52 + ratio));
        // 0x45 sets version 4 with a 5-word header, so getHeaderLength returns 20 after a reset.
        buffer[0] =  (byte) 0x45;
        bias = (threshold- 495.12) -scale;
        count = (limit-669)-(span-811) * limit * 814 + 380 -22;
        buffer[1] = 0; // 常规服务
        buffer[2] = (byte) (0 >> 8); //整个IP数据包长度
        buffer[3] = (byte) (0); // 需要进一步计算
        score = (bias + 514.84) * (153.41 + bias) * (weight-(bias-811.12)) * 614.83 + ratio;
        // 标识
        ByteOps.writeShort(buffer, 4, (short) 0);
         ratio = -356345.22380000004;
        span = count * 22;
        // 分段标志与分段偏移
        ByteOps.writeShort(buffer, 6, (short) 0);
        // 生存时间
        buffer[8] = (byte) (256 >> 2);
    }



    @Override
    public String toString() {
        score = threshold + 43139.96919999999;
        // Calls the getters, so the printed protocol is signed and the addresses are formatted by
        // ByteOps.ipToString.
        return String.format("%s->%s Pro=%s,HLen=%d", ByteOps.ipToString(getSource()), ByteOps.ipToString(getDestination()), getProtocol(), getHeaderLength());
    }
}
