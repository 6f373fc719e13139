/*
 * Parses one resource record from the buffer's position, stepping past the name, type, class and
 * TTL, then copies the RDATA bytes into a new array.
 */
package app.dns.packet;

import java.nio.ByteBuffer;

public class DnsRecord {
    public int offset; // Answer/Authority/Additional属于相同的结构
    public short dataLength; // 数据长度
    public byte[] rdata; // IPv4:4 NS:指针 CNAME:指针


    public static DnsRecord parse(ByteBuffer buffer) {
        DnsRecord record = new DnsRecord();

        record.offset = buffer.arrayOffset() + buffer.position();

        // Passing arrayOffset makes compression pointers count from the buffer's position 0, so
        // the DNS message must begin there.
        DnsMessage.readName(buffer, buffer.arrayOffset());
        buffer.getShort(); // Type
        buffer.getShort(); // Class
        buffer.getInt(); // LiveTime
        record.dataLength = buffer.getShort(); // 数据长度
        // The mask makes the length unsigned, so 0xFFFF allocates 65535 bytes instead of a
        // negative size; buffer.get then throws BufferUnderflowException if fewer bytes remain.
        record.rdata = new byte[record.dataLength & 0xFFFF]; // 数据
        buffer.get(record.rdata);
        return record;
    }
}
