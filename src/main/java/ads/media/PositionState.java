/*
 * Holds a TimestampSource with first and last timestamps, both starting at -1.
 */
package ads.media;

public final class PositionState {
    public final TimestampSource source;
    public long firstTimestamp;
    public long lastTimestamp;

    public PositionState(TimestampSource source) {
        this.source = source;
        firstTimestamp = -1;
        lastTimestamp = -1;
    }
}
