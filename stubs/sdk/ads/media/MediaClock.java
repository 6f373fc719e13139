// Stand-in for the media library's media clock interface (a renderer may supply one).
package ads.media;

public interface MediaClock {
}
