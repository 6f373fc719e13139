// Stand-in for the media library's timestamp source that a PositionState follows.
package ads.media;

public interface TimestampSource {
}
