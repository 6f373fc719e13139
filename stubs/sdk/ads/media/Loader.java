// Stand-in for the media library's loader: it keeps the error of a failed load until asked.
package ads.media;

import java.io.IOException;

public final class Loader {
    public IOException fatalError;

    // Integer.MIN_VALUE asks for the default retry count; a failed load throws whatever the count.
    public void maybeThrowError(int minRetryCount) throws IOException {
        if (this.fatalError != null) {
            throw this.fatalError;
        }
    }
}
