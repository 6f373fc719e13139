// Stand-in for the media library's playback exception that renderer callbacks may throw.
package ads.media;

public class PlaybackException extends Exception {
}
