// Stand-in for the media library's format holder: readData puts a read format here.
package ads.media;

public final class FormatHolder {
    public Format format;
}
