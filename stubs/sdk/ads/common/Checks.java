// Stand-in for the media library's precondition helper (checkState).
package ads.common;

public final class Checks {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
