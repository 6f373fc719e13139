// Stand-in for the obfuscated attribution SDK's init holder (e.e.f0.b): a static int the app
// reads and the completion handler type (a), which has no methods.
package e.e.f0;

public class b {
    public static int d;

    public interface a {
    }
}
