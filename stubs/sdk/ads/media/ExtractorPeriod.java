// Stand-in for the media library's extractor media period: its sample queues, loader and reset state.
package ads.media;

import android.util.SparseArray;

public final class ExtractorPeriod {
    public static final long TIME_UNSET = -9223372036854775807L;
    public final SparseArray<SampleQueue> sampleQueues = new SparseArray<>();
    public final Loader loader = new Loader();
    public boolean notifyReset;
    public boolean loadingFinished;
    public long lastSeekPositionUs;
    public long pendingResetPositionUs = TIME_UNSET;

    public boolean isPendingReset() {
        return this.pendingResetPositionUs != TIME_UNSET;
    }
}
