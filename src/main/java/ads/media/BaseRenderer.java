/*
 * Base class for renderers with a three-state lifecycle: 0 after construction or disable, 1 after
 * enable or stop, and 2 after start. The final enable, start, stop and disable methods check the
 * current state, update the shared fields and then call the abstract hooks, so a subclass only
 * implements the hooks. readData takes the next format or sample from the sample queue of the
 * installed SampleStream's period. It parses the header of an encrypted sample, copies the sample
 * bytes into the DecoderInputBuffer, and shifts timestamps and subsample offsets by offsetUs.
 */
package ads.media;

import android.media.MediaCodec;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class BaseRenderer implements Renderer {
    public final int trackType;
    /**
     * True at construction and after readData reads an end-of-stream buffer; enable, replaceStream
     * and resetPosition set it back to false.
     */
    public boolean sourceReady;
    public RendererConfiguration configuration;
    public int index;
    /**
     * Holds 0, 1 or 2 as described for the lifecycle; every transition is guarded by a checkState
     * on the expected previous value.
     */
    public int state;
    public SampleStream stream;
    /**
     * Set only by markEndOfStream and cleared by resetPosition and disable; readData reports an
     * end-of-stream buffer as read only while this is set.
     */
    public boolean streamEnded;
    /**
     * Added to each sample timestamp and to any format subsample offset that readData returns.
     */
    public long offsetUs;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        this.sourceReady = true;
    }

    public abstract void onEnabled(boolean joining) throws PlaybackException;

    public abstract void onPositionReset(long positionUs, boolean joining) throws PlaybackException;

    public abstract void onStarted() throws PlaybackException;

    public abstract void onStopped() throws PlaybackException;

    /**
     * Empty by default; enable and replaceStream call it after the new stream and offset are
     * installed.
     */
    public void onStreamChanged(Format[] formats, long offsetUs) throws PlaybackException {
    }

    public abstract void onDisabled();

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean isSourceReady() {
        return this.sourceReady;
    }

    @Override
    public final boolean isEnded() {
        return this.streamEnded;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final int getTrackType() {
        return this.trackType;
    }

    @Override
    public final BaseRenderer getRenderer() {
        return this;
    }

    @Override
    public MediaClock getMediaClock() {
        // Null unless a subclass overrides this, because the method is not final.
        return null;
    }

    @Override
    public final void start() throws PlaybackException {
        // A renderer can only be started from the enabled state, so start without a prior enable,
        // or a second start, fails the check.
        ads.common.Checks.checkState(this.state == 1);
        this.state = 2;
        onStarted();
    }

    @Override
    public final void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining, long offsetUs) throws PlaybackException {
        ads.common.Checks.checkState(this.state == 0);
        this.configuration = configuration;
        this.state = 1;
        onEnabled(joining);
        // disable clears streamEnded, so this check passes after a normal disable; it fails only
        // if the stream was marked ended in between.
        ads.common.Checks.checkState(!this.streamEnded);
        this.stream = stream;
        this.sourceReady = false;
        this.offsetUs = offsetUs;
        onStreamChanged(formats, offsetUs);
        onPositionReset(positionUs, joining);
    }

    @Override
    public final void resetPosition(long positionUs) throws PlaybackException {
        // Both flags are cleared before the hook, so readData must reach the end of the stream
        // again before isEnded or isSourceReady report true. The hook always receives joining as
        // false.
        this.streamEnded = false;
        this.sourceReady = false;
        onPositionReset(positionUs, false);
    }

    @Override
    public final void replaceStream(Format[] formats, SampleStream stream, long offsetUs) throws PlaybackException {
        // A stream that is already marked ended cannot be replaced; the lifecycle state is left
        // unchanged.
        ads.common.Checks.checkState(!this.streamEnded);
        this.stream = stream;
        this.sourceReady = false;
        this.offsetUs = offsetUs;
        onStreamChanged(formats, offsetUs);
    }

    @Override
    public final SampleStream getStream() {
        return this.stream;
    }

    @Override
    public final void markEndOfStream() {
        this.streamEnded = true;
    }

    @Override
    public final void maybeThrowStreamError() throws IOException {
        // Goes through stream.period.loader, so calling this after disable, when stream is null,
        // throws NullPointerException.
        this.stream.period.loader.maybeThrowError(Integer.MIN_VALUE);
    }

    @Override
    public final void stop() throws PlaybackException {
        // Only a started renderer can stop, which returns it to the enabled state.
        ads.common.Checks.checkState(this.state == 2);
        this.state = 1;
        onStopped();
    }

    @Override
    public final void disable() {
        // Only an enabled renderer can be disabled, so a started one must be stopped first.
        // Clearing stream and streamEnded lets the next enable pass its checks.
        ads.common.Checks.checkState(this.state == 1);
        this.state = 0;
        this.stream = null;
        this.streamEnded = false;
        onDisabled();
    }

    // Results: -5 a format was read, -4 a buffer was read, -3 nothing was read.
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
        // The stream's period and its track index pick which of the period's sample queues is
        // read.
        SampleStream sampleStream = this.stream;
        ExtractorPeriod period = sampleStream.period;
        int track = sampleStream.track;
        int result;
        // While the period has a reset pending, or notifyReset is set, nothing is read and the
        // result is -3.
        if (!period.notifyReset && !period.isPendingReset()) {
            SampleQueue queue = (SampleQueue) period.sampleQueues.valueAt(track);
            boolean loadingFinished = period.loadingFinished;
            long lastSeekPositionUs = period.lastSeekPositionUs;
            SampleInfoQueue infoQueue = queue.infoQueue;
            Format downstreamFormat = queue.downstreamFormat;
            SampleExtrasHolder extrasHolder = queue.extrasHolder;
            int peekResult;
            // Inspecting and advancing the info queue happens under its lock, so the read
            // position, queue size and per-sample arrays are read together as one consistent set.
            synchronized (infoQueue) {
                if (infoQueue.hasNextSample()) {
                    // A sample is taken only when the caller does not need the format and the
                    // sample's Format is the same object already sent downstream. Otherwise that
                    // format is reported as -5 and the sample stays queued.
                    if (!formatRequired && infoQueue.formats[infoQueue.readPosition] == downstreamFormat) {
                        // A buffer without a data ByteBuffer leaves the sample in the queue and
                        // reads nothing.
                        if (buffer.data == null) {
                            peekResult = -3;
                        } else {
                            int readPosition = infoQueue.readPosition;
                            long timeUs = buffer.timeUs = infoQueue.timesUs[readPosition];
                            buffer.flags = infoQueue.flags[readPosition];
                            // Size and offset go into the extras holder; the byte copy below reads
                            // from there instead of from the queue arrays.
                            extrasHolder.size = infoQueue.sizes[readPosition];
                            extrasHolder.offset = infoQueue.offsets[readPosition];
                            extrasHolder.encryptionKey = infoQueue.encryptionKeys[readPosition];
                            infoQueue.largestDequeuedTimestampUs = Math.max(infoQueue.largestDequeuedTimestampUs, timeUs);
                            int remainingSamples = --infoQueue.queueSize;
                            int nextPosition = infoQueue.readPosition + 1;
                            infoQueue.readPosition = nextPosition;
                            infoQueue.absoluteReadIndex++;
                            // The metadata arrays form a ring: with capacity 1000, moving past
                            // position 999 wraps the read position to 0.
                            if (nextPosition == infoQueue.capacity) {
                                infoQueue.readPosition = 0;
                                nextPosition = 0;
                            }
                            // When more samples remain, this is the next sample's start offset;
                            // otherwise it is the end of this sample, so the later drop frees
                            // exactly through this sample.
                            extrasHolder.nextOffset = remainingSamples > 0 ? infoQueue.offsets[nextPosition] : extrasHolder.size + extrasHolder.offset;
                            peekResult = -4;
                        }
                    } else {
                        formatHolder.format = infoQueue.formats[infoQueue.readPosition];
                        peekResult = -5;
                    }
                } else if (!loadingFinished) {
                    // With the queue empty but loading still running, a newer upstream format is
                    // reported early, or the current one when the caller requires a format.
                    Format upstreamFormat = infoQueue.upstreamFormat;
                    if (upstreamFormat != null && (formatRequired || upstreamFormat != downstreamFormat)) {
                        formatHolder.format = upstreamFormat;
                        peekResult = -5;
                    } else {
                        peekResult = -3;
                    }
                } else {
                    // The queue is empty and loading has finished, so only the end-of-stream flag
                    // is set and no sample data is read.
                    buffer.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                    peekResult = -4;
                }
            }
            if (peekResult == -5) {
                // This runs outside the lock, and the next call compares each queued format
                // against this value.
                queue.downstreamFormat = formatHolder.format;
                result = -5;
            } else if (peekResult == -4) {
                // An end-of-stream buffer carries no payload, so the header parsing and the copy
                // are skipped.
                if (!buffer.isEndOfStream()) {
                    // Marks samples that precede the last seek position.
                    if (buffer.timeUs < lastSeekPositionUs) {
                        buffer.flags |= Integer.MIN_VALUE;
                    }
                    // Encrypted sample: read the IV and the subsample layout first.
                    if (buffer.getFlag(1073741824)) {
                        SampleExtrasHolder extras = queue.extrasHolder;
                        long startOffset = extras.offset;
                        // The first byte of an encrypted sample is a signal byte, read through the
                        // scratch buffer.
                        queue.scratch.reset(1);
                        queue.readData(startOffset, queue.scratch.data, 1);
                        long offset = startOffset + 1;
                        byte signalByte = queue.scratch.data[0];
                        // The top bit selects subsample encryption and the low 7 bits give the IV
                        // length: a signal byte of 136 means subsamples are present with an 8-byte
                        // IV.
                        boolean subsampleEncryption = (signalByte & 128) != 0;
                        int ivSize = signalByte & 127;
                        SampleCryptoInfo cryptoInfo = buffer.cryptoInfo;
                        // The IV array is created with 16 bytes only when missing and is reused on
                        // later reads.
                        if (cryptoInfo.iv == null) {
                            cryptoInfo.iv = new byte[16];
                        }
                        queue.readData(offset, cryptoInfo.iv, ivSize);
                        offset += ivSize;
                        int subsampleCount;
                        if (subsampleEncryption) {
                            queue.scratch.reset(2);
                            queue.readData(offset, queue.scratch.data, 2);
                            offset += 2;
                            // In the subsample case a 2-byte unsigned count follows the IV;
                            // without subsamples the whole payload counts as one subsample.
                            subsampleCount = queue.scratch.readUnsignedShort();
                        } else {
                            subsampleCount = 1;
                        }
                        SampleCryptoInfo sizesInfo = buffer.cryptoInfo;
                        int[] clearDataSizes = sizesInfo.numBytesOfClearData;
                        // The buffer's existing size arrays are reused when they are long enough;
                        // otherwise new arrays sized to the subsample count are used.
                        if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                            clearDataSizes = new int[subsampleCount];
                        }
                        int[] encryptedDataSizes = sizesInfo.numBytesOfEncryptedData;
                        if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                            encryptedDataSizes = new int[subsampleCount];
                        }
                        if (subsampleEncryption) {
                            // Each subsample entry is 6 bytes, a 2-byte clear length followed by a
                            // 4-byte encrypted length, so 3 subsamples take 18 bytes.
                            int subsampleDataLength = subsampleCount * 6;
                            queue.scratch.reset(subsampleDataLength);
                            queue.readData(offset, queue.scratch.data, subsampleDataLength);
                            offset += (long) subsampleDataLength;
                            queue.scratch.setPosition(0);
                            for (int i = 0; i < subsampleCount; i++) {
                                clearDataSizes[i] = queue.scratch.readUnsignedShort();
                                encryptedDataSizes[i] = queue.scratch.readUnsignedIntToInt();
                            }
                        } else {
                            clearDataSizes[0] = 0;
                            // All of the payload after the header counts as encrypted: a 100-byte
                            // sample with 1 signal byte and an 8-byte IV gives 0 clear and 91
                            // encrypted bytes.
                            encryptedDataSizes[0] = extras.size - (int) (offset - extras.offset);
                        }
                        EncryptionKey encryptionKey = extras.encryptionKey;
                        SampleCryptoInfo targetInfo = buffer.cryptoInfo;
                        byte[] key = encryptionKey.bytes;
                        byte[] iv = targetInfo.iv;
                        targetInfo.numSubSamples = subsampleCount;
                        targetInfo.numBytesOfClearData = clearDataSizes;
                        targetInfo.numBytesOfEncryptedData = encryptedDataSizes;
                        targetInfo.key = key;
                        targetInfo.iv = iv;
                        // The same layout, key and IV are written into the holder and then
                        // mirrored into the framework CryptoInfo, which is filled only on API 16
                        // and above.
                        targetInfo.mode = MediaCodec.CRYPTO_MODE_AES_CTR;
                        int sdkInt = Util.SDK_INT;
                        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                            MediaCodec.CryptoInfo frameworkInfo = targetInfo.frameworkCryptoInfo;
                            frameworkInfo.numSubSamples = subsampleCount;
                            frameworkInfo.numBytesOfClearData = clearDataSizes;
                            frameworkInfo.numBytesOfEncryptedData = encryptedDataSizes;
                            frameworkInfo.key = key;
                            frameworkInfo.iv = iv;
                            frameworkInfo.mode = MediaCodec.CRYPTO_MODE_AES_CTR;
                            // From API 24 a pattern of 0 and 0 is applied through the pattern
                            // holder.
                            if (sdkInt >= Build.VERSION_CODES.N) {
                                CryptoInfoHolder patternHolder = targetInfo.patternHolder;
                                patternHolder.pattern.set(0, 0);
                                patternHolder.cryptoInfo.setPattern(patternHolder.pattern);
                            }
                        }
                        // Moving offset and size past the header leaves only the sample payload
                        // for the copy below; in the 100-byte example the size drops to 91.
                        long extrasOffset = extras.offset;
                        int bytesRead = (int) (offset - extrasOffset);
                        extras.offset = extrasOffset + bytesRead;
                        extras.size -= bytesRead;
                    }
                    int sampleSize = queue.extrasHolder.size;
                    ByteBuffer data = buffer.data;
                    if (data == null) {
                        buffer.ensureSpaceForWrite(sampleSize);
                        throw null;
                    }
                    int capacity = data.capacity();
                    int requiredCapacity = buffer.data.position() + sampleSize;
                    if (capacity < requiredCapacity) {
                        buffer.ensureSpaceForWrite(requiredCapacity);
                        throw null;
                    }
                    SampleExtrasHolder sampleExtras = queue.extrasHolder;
                    long position = sampleExtras.offset;
                    ByteBuffer target = buffer.data;
                    int remaining = sampleExtras.size;
                    // Frees the allocations that lie wholly before the sample start, so the first
                    // node holds the first byte to copy.
                    queue.dropDownstreamTo(position);
                    while (remaining > 0) {
                        int relativePosition = (int) (position - queue.firstAllocationNode.startPosition);
                        // Each node holds 65536 bytes, so a copy never crosses a node: at relative
                        // position 65000 with 1000 bytes left, 536 bytes come from this node and
                        // 464 from the next.
                        int toCopy = Math.min(remaining, 65536 - relativePosition);
                        Allocation allocation = queue.firstAllocationNode.allocation;
                        target.put(allocation.data, relativePosition, toCopy);
                        position += (long) toCopy;
                        remaining -= toCopy;
                        // Once the copy reaches the node's end, its allocation goes back to the
                        // allocator and the next node becomes first.
                        if (position == queue.firstAllocationNode.endPosition) {
                            queue.allocator.release(allocation);
                            AllocationNode node = queue.firstAllocationNode;
                            node.allocation = null;
                            queue.firstAllocationNode = node.next;
                        }
                    }
                    // Drops data up to the next sample's offset, or to this sample's end when none
                    // remain.
                    queue.dropDownstreamTo(queue.extrasHolder.nextOffset);
                }
                result = -4;
            } else {
                result = -3;
            }
        } else {
            result = -3;
        }
        if (result == -4) {
            if (buffer.isEndOfStream()) {
                // Reaching the end of the data makes the source ready, but -4 is returned only
                // after markEndOfStream; otherwise the caller sees -3.
                this.sourceReady = true;
                return this.streamEnded ? -4 : -3;
            }
            // Shifts the sample to the renderer's timeline: a sample at 500000 with offsetUs
            // 1000000 is returned at 1500000.
            buffer.timeUs += this.offsetUs;
        } else if (result == -5) {
            Format format = formatHolder.format;
            long subsampleOffsetUs = format.subsampleOffsetUs;
            // Long.MAX_VALUE leaves the format unchanged. Any other value produces a copy of the
            // format with offsetUs added to it, for example 0 becomes 1000000, and all other
            // fields stay the same.
            if (subsampleOffsetUs != Long.MAX_VALUE) {
                long streamOffsetUs = this.offsetUs;
                formatHolder.format = new Format(format.id, format.containerMimeType, format.sampleMimeType, format.codecs, format.bitrate,
                        format.maxInputSize, format.width, format.height, format.frameRate, format.rotationDegrees,
                        format.pixelWidthHeightRatio, format.projectionData, format.stereoMode, format.colorInfo, format.channelCount,
                        format.sampleRate, format.pcmEncoding, format.encoderDelay, format.encoderPadding, format.selectionFlags,
                        format.language, format.accessibilityChannel, subsampleOffsetUs + streamOffsetUs, format.initializationData,
                        format.drmInitData, format.metadata);
                return -5;
            }
        }
        return result;
    }
}
