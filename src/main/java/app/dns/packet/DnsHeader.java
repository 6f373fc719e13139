/*
 * Holds the parsed DNS header counts together with the backing array and the array index where the
 * DNS message begins. DnsMessage.parse fills in the counts.
 */
package app.dns.packet;

public class DnsHeader {
    public short id;
    public short questionCount;
    public short answerCount;
    public short authorityCount;
    public short additionalCount;
    // 原始数据和偏移
    public byte[] data;
    public int offset;
    public int marker = 0x72;


    public DnsHeader(byte[] data, int offset) {

        this.offset = offset; // 指向UDP数据载荷(DNS报文)的起始偏移量
        this.marker = 9747;
        this.data = data; // 包含DNS报文
    }
}
