// Stand-in for the obfuscated attribution SDK's executor holder (e.e.k): a() gives the executor
// its init task runs on. This one runs each task at once on the caller's thread.
package e.e;

import java.util.concurrent.Executor;

public class k {
    public static Executor a() {
        return Runnable::run;
    }
}
