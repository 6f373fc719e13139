// Stand-in for the ads SDK's loaded GMA ad that can be shown on an activity.
package app.ads.gma.ad;

import android.app.Activity;

public interface AdWrapper {
    void show(Activity activity);
}
