// Stand-in for the obfuscated attribution SDK's argument check (e.e.i0.x): c throws
// NullPointerException naming the argument when it is null.
package e.e.i0;

public class x {
    public static void c(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
