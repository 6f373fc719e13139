/*
 * Checked exception whose message reports the sample rate in Hz, the channel count and the
 * encoding of a format that could not be handled.
 */
package ads.media;

public final class UnhandledFormatException extends Exception {
    public UnhandledFormatException(int sampleRate, int channelCount, int encoding) {
        super("Unhandled format: " + sampleRate + " Hz, " + channelCount + " channels in encoding " + encoding);
    }
}
