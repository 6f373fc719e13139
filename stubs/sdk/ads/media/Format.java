// Stand-in for the media library's immutable track format; subsampleOffsetUs Long.MAX_VALUE means none.
package ads.media;

import java.util.List;

public final class Format {
    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxInputSize;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio;
    public final byte[] projectionData;
    public final int stereoMode;
    public final Object colorInfo;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final int encoderDelay;
    public final int encoderPadding;
    public final int selectionFlags;
    public final String language;
    public final int accessibilityChannel;
    public final long subsampleOffsetUs;
    public final List<byte[]> initializationData;
    public final Object drmInitData;
    public final Object metadata;

    public Format(String id, String containerMimeType, String sampleMimeType, String codecs, int bitrate,
                  int maxInputSize, int width, int height, float frameRate, int rotationDegrees,
                  float pixelWidthHeightRatio, byte[] projectionData, int stereoMode, Object colorInfo, int channelCount,
                  int sampleRate, int pcmEncoding, int encoderDelay, int encoderPadding, int selectionFlags,
                  String language, int accessibilityChannel, long subsampleOffsetUs, List<byte[]> initializationData,
                  Object drmInitData, Object metadata) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.maxInputSize = maxInputSize;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.rotationDegrees = rotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.projectionData = projectionData;
        this.stereoMode = stereoMode;
        this.colorInfo = colorInfo;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.pcmEncoding = pcmEncoding;
        this.encoderDelay = encoderDelay;
        this.encoderPadding = encoderPadding;
        this.selectionFlags = selectionFlags;
        this.language = language;
        this.accessibilityChannel = accessibilityChannel;
        this.subsampleOffsetUs = subsampleOffsetUs;
        // The list is stored as given here, so a null argument stays null. The media library's
        // Format constructor instead replaces a null initializationData with an empty list, so
        // this field on a real Format is not null.
        this.initializationData = initializationData;
        this.drmInitData = drmInitData;
        this.metadata = metadata;
    }
}
