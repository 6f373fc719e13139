/*
 * Runnable for SurfActivity that calls refreshStatus unless the static isFirstLoad flag is set,
 * and in either case then starts the ad flow.
 */
package app.callbacks;

import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

public class SurfAutoRefreshTask implements Runnable {

    public final SurfActivity activity;

    public SurfAutoRefreshTask(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!SurfActivity.isFirstLoad) {
            activity.refreshStatus();
        }
        activity.startAdFlow();
    }
}
