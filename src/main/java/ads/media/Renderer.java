/*
 * Contract for a renderer of one track, driven through a fixed life cycle: enable with formats, a
 * sample stream and start position, then start and stop, and finally disable. resetPosition,
 * replaceStream and markEndOfStream act on it in between.
 */
package ads.media;

import java.io.IOException;

/**
 * A renderer of one track type: BaseRenderer implements it and drives the states 0, 1 and 2.
 */
public interface Renderer {
    void setIndex(int index);

    boolean isSourceReady();

    boolean isEnded();

    int getState();

    int getTrackType();

    Renderer getRenderer();

    MediaClock getMediaClock();

    void start() throws PlaybackException;

    void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining, long offsetUs) throws PlaybackException;

    void resetPosition(long positionUs) throws PlaybackException;

    void replaceStream(Format[] formats, SampleStream stream, long offsetUs) throws PlaybackException;

    SampleStream getStream();

    void markEndOfStream();

    void maybeThrowStreamError() throws IOException;

    void stop() throws PlaybackException;

    void disable();
}
