/*
 * Click handler that switches ChooseLineActivity back to tab 0, recomputing several activity state
 * fields along the way. A click while tab 0 is already selected returns early. Otherwise it sets
 * the static selectedTab, redraws the tabs, clears vipTabUnlocked and reloads the list.
 */
package app.callbacks;

import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

public class ChooseLineConfirmListener implements View.OnClickListener {

    public final ChooseLineActivity activity;

    public ChooseLineConfirmListener(ChooseLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final double stateD = activity.stateC;
        final double stateE = activity.stateD;
        final double stateF = activity.stateE;
        final double stateG = activity.stateY;
        double stateH = stateE - 783.97 + stateD - stateF - stateG;


        // stateH is computed before this check, so it is evaluated even on the early return; it
        // only feeds stateC below.
        if (ChooseLineActivity.selectedTab == 0) {
            return;
        }

        ChooseLineActivity.selectedTab = 0;

        activity.stateC = stateF + (stateE - 540.29) * stateH * stateG;


        activity.updateTabs();
        int stateI = activity.stateG;
        int stateJ = activity.stateA;
        activity.stateF = stateI - stateJ;
        // Clearing vipTabUnlocked here means the next switch to tab 1 goes through the
        // remote-config check again.
        ChooseLineActivity.vipTabUnlocked = false;
        int stateK = activity.stateB;
        activity.stateZ = (stateJ - 236 +stateI*934) * activity.stateF * stateK * 581;
        activity.stateA = stateI * (stateK + 917 - (stateK - 148)) + (508 * stateK * activity.stateZ - 876 + (activity.stateZ - 214));
        // The reload runs last, so both static flags are already updated when it starts.
        activity.refreshLines();

    }
}
