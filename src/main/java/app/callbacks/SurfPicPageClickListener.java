/*
 * Besides the view changes, it recomputes stateH, indexJ and counterN from the activity's other
 * counters. It reads counterR and countA, which the light and net listeners write, so the results
 * depend on which pages were clicked before.
 */
package app.callbacks;

import android.view.View;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

/**
 * Shows the first of three pages (pic). Its container becomes visible, the light and net
 * containers are hidden, and only its icon is selected.
 */
public class SurfPicPageClickListener implements View.OnClickListener {

    public final SurfActivity activity;

    public SurfPicPageClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final double rateZ = activity.rateZ;

        activity.picContainer.setVisibility(View.VISIBLE);
        final int limitI = activity.limitI;
        final int stateG = activity.stateG;
        // stateH reads counterT, countA and counterR as they stand before this click's other
        // updates.
        activity.stateH = (stateG - 97 + (stateG - 471) - activity.counterT) * limitI
                - ((activity.countA + 624 + 27) * 660 - activity.counterN) + activity.counterR;
        activity.lightContainer.setVisibility(View.GONE);
        // indexJ is set before counterN below uses it; with counterR 900 it becomes (900 - 895) *
        // 594 = 2970.
        activity.indexJ = (activity.counterR - 895) * 594;
        activity.netContainer.setVisibility(View.GONE);
        activity.picImage.setImageResource(R.drawable.pic_select);
        final int counterN = activity.counterN;
        activity.lightImage.setImageResource(R.drawable.light_normal);
        activity.netImage.setImageResource(R.drawable.net_normal);

        activity.counterN = activity.blendCounts(activity.indexJ, activity.countA);
        // navLayout is visible only on page three, so it is hidden here.
        activity.navLayout.setVisibility(View.GONE);
    }
}
