package app.ads.gma;

/**
 * An ad error that an ErrorHandler receives.
 */
public interface AdErrorInfo {
}
