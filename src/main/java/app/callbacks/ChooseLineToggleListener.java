package app.callbacks;

import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import app.ads.interstitial.RemoteConfig;
import app.dialog.RocDialog;
import app.line.net.ConfigStore;

import app.util.MathHelper;

/**
 * Click handler for the second tab (index 1). What happens before the list reloads depends on
 * vipTabUnlocked and on r1 in the stored remote config.
 */
public class ChooseLineToggleListener implements View.OnClickListener {

    public final ChooseLineActivity activity;

    public ChooseLineToggleListener(ChooseLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final double stateE = activity.stateD;

        activity.stateC = stateE * -13.250000000000114 + (-326785.24799999996);


        // Clicking the tab that is already selected does nothing.
        if (ChooseLineActivity.selectedTab == 1) {
            return;
        }

        ChooseLineActivity.selectedTab = 1;

        final int stateI = activity.stateB;
        final int stateJ = activity.stateA;
        activity.stateF = stateI + (stateJ+(445+135)) * 793 + 222;

        activity.updateTabs();

        activity.stateZ = 355;

        // When vipTabUnlocked is false, tab 1 has not been unlocked in this round. With r1 == 1 the
        // user must act on a dialog first; any other value unlocks it straight away.
        if (!ChooseLineActivity.vipTabUnlocked) {
            RemoteConfig r = ConfigStore.loadConfig();
            activity.stateD = activity.stateY + activity.stateE;
            if (r.getR1() == 1) {

                RocDialog rocDialog = new RocDialog(activity, null, new ChooseLineCallback(this) {
                    @Override
                    public void onDone() {
                        activity.stateE = (activity.stateC + 19484.294) - 110749.30110000001;
                        activity.pollDialog();
                        double stateE = activity.stateE;
                        double stateF = activity.stateD;
                        activity.stateC = stateE * stateF - activity.stateY * 198756.87199999997;
                        // Set before the reload so the dialog is not shown again until
                        // vipTabUnlocked is cleared.
                        ChooseLineActivity.vipTabUnlocked = true;
                        activity.stateY = (activity.stateC - 406.4) * (stateF * 882.75 * (stateF - 730.43) + activity.stateC);
                        activity.stateA = activity.stateF - (activity.stateB - 90) * 477;
                        // The user may have switched back to tab 0 while the dialog was open, so
                        // the list only reloads if tab 1 is still selected.
                        if (ChooseLineActivity.selectedTab == 1) {
                            activity.refreshLines();
                        }

                        activity.updateTabs();
                    }
                });
                rocDialog.show();
                activity.stateB = -925;

            } else {
                ChooseLineActivity.vipTabUnlocked = true;
                activity.stateA = activity.stateG - activity.stateB - 865;
                activity.pollDialog();
                final double currentE = activity.stateE;
                final double currentD = activity.stateD;
                final double currentY = activity.stateY;
                activity.stateC = currentE - (836.99 * currentD - (617.44 + currentY - 213.64));
                activity.stateC = currentD * 553.53 + 458.88 - (currentY * 909.7 + 690.11) + currentE - 456.7 - 97.79;
                activity.refreshLines();
            }
        } else {
            // When vipTabUnlocked is already true, the list reloads without a dialog. It is then
            // reset, so the next toggle checks again.
            activity.pollDialog();
            activity.stateA = MathHelper.blend(activity.stateZ, 507674, 408, (activity.stateB - 429) - 863);
            ChooseLineActivity.vipTabUnlocked = false;
            activity.stateG = 355;
            activity.stateE = activity.stateC + activity.stateD + activity.stateY + 383.73;
            activity.refreshLines();
        }
    }
}
