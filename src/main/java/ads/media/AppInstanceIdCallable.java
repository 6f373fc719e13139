/*
 * Callable that asks its AnalyticsInvoker to run "getAppInstanceId" with the stored Context and
 * returns that result.
 */
package ads.media;

import android.content.Context;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
    public final AnalyticsInvoker service;
    public final Context context;

    public AppInstanceIdCallable(AnalyticsInvoker service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final Object call() {
        // A non-String result fails here with ClassCastException; null passes the cast.
        return (String) this.service.invoke("getAppInstanceId", this.context);
    }
}
