/*
 * Runnable that shows the owner's current ad in the given activity. currentAd is read when run()
 * executes, not at construction, so it must be set before the runnable runs.
 */
package app.ads.gma;

import android.app.Activity;

public class ShowAdRunnable implements Runnable {
    // just simple wrapper for calling show ad on owner
    public final BaseAdManager owner;
    public final Activity activity;

    public ShowAdRunnable(BaseAdManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.currentAd.show(activity);
    }
}
