// Stand-in for the media library's renderer configuration (passed to enable).
package ads.media;

public class RendererConfiguration {
}
