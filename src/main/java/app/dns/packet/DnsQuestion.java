/*
 * Records only where a question's name starts in the backing array.
 */
package app.dns.packet;

public class DnsQuestion {
    public int offset; // 在数据数组中的偏移
}
