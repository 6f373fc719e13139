/*
 * Drives BaseRenderer through a LoggingRenderer over a real SampleQueue that the tests fill by
 * hand: write lays out stream bytes, queueSample adds sample metadata, and enable hands the queue
 * to the renderer. JUnit builds fresh fields for each test, and released collects every allocation
 * the queue frees.
 */
package ads.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRendererTest {
    static class LoggingRenderer extends BaseRenderer {
        final List<String> log = new ArrayList<>();

        LoggingRenderer() {
            super(2);
        }

        /**
         * Logs whether stream was still null when onEnabled ran, showing the stream is not yet
         * attached when this hook runs.
         */
        @Override public void onEnabled(boolean joining) { log.add("enabled " + (stream == null)); }
        @Override public void onPositionReset(long positionUs, boolean joining) { log.add("reset " + positionUs); }
        @Override public void onStarted() { log.add("started"); }
        @Override public void onStopped() { log.add("stopped"); }
        @Override public void onStreamChanged(Format[] formats, long offsetUs) { log.add("stream " + offsetUs); }
        @Override public void onDisabled() { log.add("disabled"); }
    }

    final List<Allocation> released = new ArrayList<>();
    final ExtractorPeriod period = new ExtractorPeriod();
    final SampleQueue queue = new SampleQueue(released::add);
    final LoggingRenderer renderer = new LoggingRenderer();
    final FormatHolder holder = new FormatHolder();
    final DecoderInputBuffer buffer = new DecoderInputBuffer();

    static Format format(long subsampleOffsetUs) {
        return new Format("v", null, "video/avc", null, -1, -1, 640, 480, 30f, 0, 1f, null, -1, null, -1,
                -1, -1, 0, 0, 0, "en", -1, subsampleOffsetUs, Collections.emptyList(), null, null);
    }

    // Lays the stream bytes into 65536-byte allocations from position 0, ending with an empty node.
    void write(byte[] stream) {
        AllocationNode node = queue.firstAllocationNode;
        for (int start = 0; start < stream.length; start += 65536) {
            node.allocation = new Allocation(Arrays.copyOfRange(stream, start, start + 65536));
            // Each node starts where the last one ends, so 67000 bytes fill two allocations, the
            // second zero-padded by copyOfRange past byte 67000.
            node.next = new AllocationNode(node.endPosition);
            node = node.next;
        }
    }

    void queueSample(Format format, long timeUs, int flags, long offset, int size, EncryptionKey key) {
        SampleInfoQueue info = queue.infoQueue;
        int i = info.queueSize++;
        info.formats[i] = format;
        info.timesUs[i] = timeUs;
        info.flags[i] = flags;
        info.offsets[i] = offset;
        info.sizes[i] = size;
        info.encryptionKeys[i] = key;
        info.upstreamFormat = format;
    }

    void enable() throws Exception {
        period.sampleQueues.put(0, queue);
        // No formats, start position 0, joining false and a stream offset of 5_000_000 µs, which
        // later shifts every sample time and subsample offset.
        renderer.enable(new RendererConfiguration(), new Format[0], new SampleStream(period, 0), 0, false, 5_000_000);
    }

    @Test
    public void lifecycleChecksStatesAndCallsHooksInOrder() throws Exception {
        assertThrows(IllegalStateException.class, renderer::start);
        enable();
        assertEquals(1, renderer.getState());
        renderer.start();
        // A started renderer must be stopped before it can be disabled.
        assertThrows(IllegalStateException.class, renderer::disable);
        renderer.stop();
        renderer.markEndOfStream();
        assertTrue(renderer.isEnded());
        // Once marked ended, the stream can no longer be replaced; resetPosition clears the ended
        // mark.
        assertThrows(IllegalStateException.class, () -> renderer.replaceStream(new Format[0], renderer.getStream(), 0));
        renderer.resetPosition(7);
        assertFalse(renderer.isEnded());
        period.loader.fatalError = new IOException("load failed");
        assertThrows(IOException.class, renderer::maybeThrowStreamError);
        renderer.disable();
        assertEquals(0, renderer.getState());
        assertNull(renderer.getStream());
        // The hooks run in this order: onEnabled, onStreamChanged with the offset, then
        // onPositionReset with start position 0; stop and the later reset each add one entry.
        assertEquals(Arrays.asList("enabled true", "stream 5000000", "reset 0", "started", "stopped", "reset 7", "disabled"), renderer.log);
    }

    @Test
    public void readsFormatThenSampleAcrossAllocationsThenNothing() throws Exception {
        byte[] stream = new byte[67000];
        for (int i = 0; i < stream.length; i++) {
            stream[i] = (byte) (i * 31);
        }
        write(stream);
        // A subsample offset of Long.MAX_VALUE leaves the format as it is, so the holder gets this
        // very object.
        Format format = format(Long.MAX_VALUE);
        // The sample spans bytes 65000 to 67000, so 536 bytes come from the first allocation and
        // 1464 from the second.
        queueSample(format, 1_000_000, 1, 65000, 2000, null);
        enable();
        period.lastSeekPositionUs = 2_000_000;
        buffer.data = ByteBuffer.allocate(4096);
        // The first read yields -5 and hands out the format, since none has gone downstream yet;
        // the sample comes on the next read.
        assertEquals(-5, renderer.readData(holder, buffer, false));
        assertSame(format, holder.format);
        assertEquals(-4, renderer.readData(holder, buffer, false));
        assertEquals(6_000_000, buffer.timeUs);
        // The sample time 1_000_000 lies before lastSeekPositionUs 2_000_000, and the buffer is
        // expected to carry flag Integer.MIN_VALUE.
        assertTrue(buffer.getFlag(Integer.MIN_VALUE));
        assertArrayEquals(Arrays.copyOfRange(stream, 65000, 67000), Arrays.copyOf(buffer.data.array(), buffer.data.position()));
        // Reading past byte 65536 frees the first allocation; the second stays, since the read
        // stopped inside it.
        assertEquals(1, released.size());
        assertEquals(-3, renderer.readData(holder, buffer, false));
        assertFalse(renderer.isSourceReady());
    }

    @Test
    public void endOfStreamCountsOnlyAfterMarkEndOfStream() throws Exception {
        enable();
        period.loadingFinished = true;
        // A finished load with no samples gives -3 but still flags the buffer as end of stream and
        // makes the source ready.
        assertEquals(-3, renderer.readData(holder, buffer, false));
        assertTrue(buffer.isEndOfStream());
        assertTrue(renderer.isSourceReady());
        renderer.markEndOfStream();
        // After markEndOfStream the same read reports -4 instead of -3.
        assertEquals(-4, renderer.readData(holder, buffer, false));
    }

    @Test
    public void encryptedSampleHeadersFillCryptoInfo() throws Exception {
        byte[] stream = new byte[300];
        // Subsample encryption with an 8-byte IV and subsamples (5 clear, 10 encrypted), (3, 7).
        byte[] header = {(byte) 0x88, 1, 2, 3, 4, 5, 6, 7, 8, 0, 2, 0, 5, 0, 0, 0, 10, 0, 3, 0, 0, 0, 7};
        System.arraycopy(header, 0, stream, 100, header.length);
        for (int i = 0; i < 25; i++) {
            stream[123 + i] = (byte) (i + 1);
        }
        // No subsamples: everything after the signal byte and the 8-byte IV is encrypted.
        stream[148] = 8;
        write(stream);
        Format format = format(Long.MAX_VALUE);
        // The downstream format is preset, so the first read returns the sample instead of a
        // format.
        queue.downstreamFormat = format;
        byte[] key = {9, 9};
        // The first sample is 23 header bytes plus 25 data bytes, 48 in all; the second starts at
        // 148 and runs 100 bytes.
        queueSample(format, 0, 0x40000001, 100, 48, new EncryptionKey(key));
        queueSample(format, 0, 0x40000001, 148, 100, new EncryptionKey(key));
        enable();
        buffer.data = ByteBuffer.allocate(256);
        assertEquals(-4, renderer.readData(holder, buffer, false));
        SampleCryptoInfo info = buffer.cryptoInfo;
        assertEquals(2, info.numSubSamples);
        assertArrayEquals(new int[]{5, 3}, info.numBytesOfClearData);
        assertArrayEquals(new int[]{10, 7}, info.numBytesOfEncryptedData);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, Arrays.copyOf(info.iv, 8));
        assertSame(key, info.key);
        assertEquals(1, info.mode);
        assertEquals(2, info.frameworkCryptoInfo.numSubSamples);
        assertSame(info.numBytesOfClearData, info.frameworkCryptoInfo.numBytesOfClearData);
        // Only the 25 data bytes reach the buffer; the header is consumed into info.
        assertArrayEquals(Arrays.copyOfRange(stream, 123, 148), Arrays.copyOf(buffer.data.array(), buffer.data.position()));
        buffer.data.clear();
        assertEquals(-4, renderer.readData(holder, buffer, false));
        assertEquals(1, info.numSubSamples);
        assertEquals(0, info.numBytesOfClearData[0]);
        // 100 bytes minus the signal byte and the 8-byte IV leave 91 encrypted bytes; the same
        // info object is refilled.
        assertEquals(91, info.numBytesOfEncryptedData[0]);
        assertEquals(91, buffer.data.position());
    }

    @Test
    public void formatWithSubsampleOffsetIsRebuiltWithStreamOffset() throws Exception {
        Format format = format(10);
        queue.infoQueue.upstreamFormat = format;
        enable();
        // With formatRequired true and no samples queued, the read still hands out the upstream
        // format.
        assertEquals(-5, renderer.readData(holder, buffer, true));
        // The subsample offset 10 plus the stream offset 5_000_000; other fields such as width and
        // language are copied across.
        assertEquals(5_000_010, holder.format.subsampleOffsetUs);
        assertEquals(640, holder.format.width);
        assertEquals("en", holder.format.language);
        // The queue records the original format as sent downstream, while the holder gets the
        // shifted copy.
        assertSame(format, queue.downstreamFormat);
    }
}
