// Stand-in for the analytics SDK's method invoker (calls a named SDK method with a context).
package ads.media;

import android.content.Context;

public interface AnalyticsInvoker {
    Object invoke(String methodName, Context context);
}
