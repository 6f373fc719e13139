/*
 * Runnable that hides the swipe-refresh spinner of ChooseLineActivity. LineListUpdater posts it to
 * the handler before it touches the list data.
 */
package app.callbacks;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

public final class StopRefreshRunnable implements Runnable {
    public final ChooseLineActivity activity;

    public StopRefreshRunnable(ChooseLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
