/*
 * ValueVerifier that accepts only the integers 0 through 3 and rejects all others.
 */
package ads.media;

public final class RangeOfFourPredicate implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new RangeOfFourPredicate();

    @Override
    public final boolean isInRange(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3;
    }
}
