// Stand-in for the message runtime's enum verifier: whether an int is a known enum value.
package ads.media;

public interface ValueVerifier {
    boolean isInRange(int value);
}
