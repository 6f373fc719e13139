/*
 * Holds only the shared verifier through which kind values are checked.
 */
package ads.media;

/**
 * The kinds of a SettingsMessage's repeated kind field: the values 0 to 3.
 */
public final class SettingsKind {
    public static final ValueVerifier VERIFIER = RangeOfFourPredicate.INSTANCE;
}
