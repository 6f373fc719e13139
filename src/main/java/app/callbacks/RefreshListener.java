/*
 * Swipe-to-refresh listener that asks ChooseLineActivity to reload its lines. StopRefreshRunnable
 * ends the spinner once LineListUpdater receives the update.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChooseLineActivity activity;

    public RefreshListener(ChooseLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshLines();
    }
}
