package app.dns.packet;

import java.nio.ByteBuffer;

public class DnsRecord {
    public int offset; // Answer/Authority/Additional属于相同的结构
    public short type; // 数据长度
    public byte[] rdata; // IPv4:4 NS:指针 CNAME:指针


    public static DnsRecord parse(ByteBuffer buffer) {
        DnsRecord answer = new DnsRecord();

        answer.offset = buffer.arrayOffset() + buffer.position();

        String domain = DnsMessage.readName(buffer, buffer.arrayOffset());
        int type = buffer.getShort(); // Type
        int clazz = buffer.getShort(); // Class
        int liveTime = buffer.getInt(); // LiveTime
        answer.type = buffer.getShort(); // 数据长度
        answer.rdata = new byte[answer.type & 0xFFFF]; // 数据
        buffer.get(answer.rdata);
        return answer;
    }
}
