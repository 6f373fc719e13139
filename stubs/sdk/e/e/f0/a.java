// Stand-in for the obfuscated attribution SDK's init task (e.e.f0.a). There is no attribution
// service here, so run does nothing and never calls the completion handler.
package e.e.f0;

import android.content.Context;

public class a implements Runnable {
    public a(Context appContext, String applicationId, b.a completionHandler) {
    }

    @Override
    public void run() {
    }
}
