// Stand-in for the media library's sample stream of one track of an extractor period.
package ads.media;

public final class SampleStream {
    public final ExtractorPeriod period;
    public final int track;

    public SampleStream(ExtractorPeriod period, int track) {
        this.period = period;
        this.track = track;
    }
}
