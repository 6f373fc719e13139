/*
 * Every function is a pure int expression. There are six base forms, plus variants that only
 * reorder arguments into a base form or adjust a base result by a constant. Arithmetic wraps
 * silently on overflow.
 */
package app.util;

/**
 * Small int mixers that feed the decoy counters, plus two string helpers.
 */
public final class MathHelper {

    public static int mix(int a, int b, int c, int d) {
        return (a * 31 + b) ^ (c - d);
    }

    public static int blend(int a, int b, int c, int d) {
        return (a + b) * 17 - (c ^ d);
    }

    public static int fold(int a, int b, int c, int d) {
        return (a ^ b) + c * 7 - d;
    }

    public static int combine(int a, int b, int c, int d) {
        // combine(2, 3, 10, 1) = 2 * 3 + 10 - 1 * 3 = 13.
        return a * b + c - d * 3;
    }

    public static int merge(int a, int b, int c, int d) {
        return (a - b) ^ (c + d);
    }

    public static int compute(int a, int b, int c, int d) {
        return a + b * 13 - c + (d << 1);
    }

    public static int mixReversed(int a, int b, int c, int d) {
        // The arguments reach mix reversed: mixReversed(1, 2, 3, 4) = mix(4, 3, 2, 1) = (4 * 31 +
        // 3) ^ (2 - 1) = 127 ^ 1 = 126.
        return mix(d, c, b, a);
    }

    public static int mixA(int a, int b, int c, int d) {
        return blend(b, a, d, c);
    }

    public static int mixB(int a, int b, int c, int d) {
        return fold(c, d, a, b);
    }

    public static int mixC(int a, int b, int c, int d) {
        return combine(a, d, b, c);
    }

    public static int mixD(int a, int b, int c, int d) {
        return merge(d, a, c, b);
    }

    public static int mixValues(int a, int b, int c, int d) {
        return compute(b, c, d, a);
    }

    public static int foldValues(int a, int b, int c, int d) {
        return fold(a, b, c, d) ^ 0x5bd1;
    }

    public static int blendValues(int a, int b, int c, int d) {
        return blend(a, b, c, d) + 0x3c7;
    }

    public static int mergeValues(int a, int b, int c, int d) {
        return merge(a, b, c, d) * 5;
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    /**
     * String concatenation turns the int into its decimal text, so concat("a", 5, "b") gives
     * "a5b".
     */
    public static String concat(String a, int n, String b) {
        return a + n + b;
    }
}
