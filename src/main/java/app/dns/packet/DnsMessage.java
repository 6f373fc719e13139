/*
 * Parses a DNS message from a ByteBuffer into header counts, question name offsets and raw
 * resource records. parse moves the buffer through the header and then through each section in
 * wire order, relying on readName to skip names and on DnsRecord.parse for records. Messages that
 * are too short, too long or claim implausible counts yield null; truncated data makes the
 * buffer's relative gets throw BufferUnderflowException out of parse.
 */
package app.dns.packet;

import java.nio.ByteBuffer;

public class DnsMessage {
    public DnsHeader header;
    public DnsQuestion[] questions;
    public DnsRecord[] answers;
    public DnsRecord[] authorities;
    public DnsRecord[] additionals;
    public int size;


    /**
     * Reads from the buffer's current position and leaves it just past the last counted record;
     * any bytes after that are ignored.
     */
    public static DnsMessage parse(ByteBuffer buffer) {
        int limit = buffer.limit(); // 获取数据长度

        // 长度不足最短DNS报文
        //一般来说，DNS消息长度小于512就可以了。同时DNS规范里也要求，不管是DNS请求或者应答，DNS消息对长度不能超过512个字节
        if (limit < 12) return null;
        // Both checks use limit, not remaining bytes, so they assume the position starts at 0.
        if (limit > 512) return null;

        // 创建DNS报文对象, 提取"Questions/Resource Records"的偏移(指向域名或字节数组)
        DnsMessage message = new DnsMessage();
        message.size = buffer.limit(); // 数据长度


//        DnsHeader读dns header,包括12个字节，主要包含Questions、Answer RRs、Authority RRs、Additional RRs个数。
        DnsHeader header = new DnsHeader(buffer.array(), buffer.arrayOffset() + buffer.position()); //读取DNS头部
        // The relative gets advance through the 12-byte header in wire order. The header object
        // keeps the array index captured before these reads.
        header.id = buffer.getShort(); // 事务ID
        buffer.getShort(); // 标志位
        header.questionCount = buffer.getShort(); // 查询计数
        header.answerCount = buffer.getShort(); // 回答计数
        header.authorityCount = buffer.getShort(); // 权威计数
        header.additionalCount = buffer.getShort(); // 附加计数

        // The counts are unsigned 16-bit values, so one with the high bit set fails the check below.
        int answerCount = header.answerCount & 0xFFFF;
        int questionCount = header.questionCount & 0xFFFF;
        int authorityCount = header.authorityCount & 0xFFFF;
        int additionalCount = header.additionalCount & 0xFFFF;


        // 存在异常数据包: Question大于2或记录数大于50
        //The DNS header is always 12 bytes long.
        if (questionCount > 2 || answerCount > 50 || authorityCount > 50 || additionalCount > 50) {
            return null;
        }

        message.header = header;

        // 以下已获取"DnsHeader(Id/Flags/Questions/Answer RRs/Authority RRs/Additional RRs)"

        // 提取每个Question请求
        message.questions = new DnsQuestion[questionCount]; // 设置问题个数
        message.answers = new DnsRecord[answerCount]; // 设置回答个数
        message.authorities = new DnsRecord[authorityCount]; // 设置权威个数
        message.additionals = new DnsRecord[additionalCount]; // 设置附加个数

        for (int i = 0; i < message.questions.length; i++) {
            DnsQuestion question = new DnsQuestion();
            // Captured before readName moves the buffer, so the offset points at the first byte of
            // the question's name.
            question.offset = buffer.arrayOffset() + buffer.position();
            // The decoded text is discarded; the call only moves the position past the name.
            // Passing arrayOffset makes compression pointers count from the buffer's position 0,
            // where the message must start.
            readName(buffer, buffer.arrayOffset());
            buffer.getShort(); // Type
            buffer.getShort(); // Class
            message.questions[i] = question;
        }

        // 提取每个答案
        for (int i = 0; i < message.answers.length; i++)
            message.answers[i] = DnsRecord.parse(buffer);

        // 提取每个授权
        for (int i = 0; i < message.authorities.length; i++)
            message.authorities[i] = DnsRecord.parse(buffer);

        // 提取每个附加
        for (int i = 0; i < message.additionals.length; i++)
            message.additionals[i] = DnsRecord.parse(buffer);

        // A question count of zero leaves an empty questions array; null is returned only by the
        // early checks.
        return message;
    }

    /**
     * Decodes a possibly compressed name from the current position and leaves the position just
     * after it: after the zero terminator, or after the two pointer bytes when a pointer ends the
     * name. poffset is the array index that pointer offsets are added to.
     */
    public static String readName(ByteBuffer buffer, int poffset) {
        // WWW . LG .COM == > 3WWW2LG3COM0 => WWW.LG.COM Message.<WWW.LG.COM>
        int len = 0;
        int start = buffer.arrayOffset() + buffer.position();
        StringBuilder sb = new StringBuilder();
        while (buffer.hasRemaining() && (len = (buffer.get() & 0xFF)) > 0) {
            if ((len & 0xC0) == 0xC0) { // 压缩域名(高2位为11代表的是指针)
                // A pointer keeps 14 bits: 0xC0 0x0C gives offset 12, the first name right after
                // the header, so target becomes 12 + poffset.
                int offset = (len & 0x3F) << 8 | (buffer.get() & 0xFF); // 获取偏移量
                int target = offset + poffset;
                int end = buffer.arrayOffset() + buffer.limit();
                // 指针只能指向当前域名之前的位置
                if (target >= start || target >= end) {
                    return sb.toString();
                }
                // The wrapped view has array offset 0 and starts at target, so the recursive
                // call's start check uses the same array indexes, while the outer buffer's
                // position stays after the pointer.
                ByteBuffer nbuff = ByteBuffer.wrap(buffer.array(), target, end - target);
                sb.append(readName(nbuff, poffset));
                return sb.toString(); //读取完返回
            } else {
                // 非压缩域名(3 W W W 2 L G 3 C O M 0)
                while (len > 0 && buffer.hasRemaining()) {
                    sb.append((char) (buffer.get() & 0xFF));
                    len--;
                }
                sb.append('.');
            }
        }
        // Drops the dot left after the last complete label; if the data ran out partway through a
        // label, len is still above zero and the dot stays.
        if (len == 0 && sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1); // 删除最后一个"."
        return sb.toString();
    }
}
