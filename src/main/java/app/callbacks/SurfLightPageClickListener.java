/*
 * Switches the screen to the light page: its container is shown, the pic and net containers and
 * navLayout are hidden, and only the light icon gets its selected drawable. Between these view
 * calls it rewrites several numeric fields of the activity from one another; none of them feeds a
 * view here, and int overflow wraps silently.
 */
package app.callbacks;

import android.view.View;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import app.util.MathHelper;

/**
 * Shows the light page and hides the others. Pages one and three follow the same pattern, so all
 * three must be kept in step.
 */
public class SurfLightPageClickListener implements View.OnClickListener {

    public final SurfActivity activity;

    public SurfLightPageClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // counterT is written first, so the countC formula below reads the new value; with limitI
        // 1000 it becomes 574.
        activity.counterT = activity.limitI - 426;
        activity.picContainer.setVisibility(View.GONE);
        final int indexJ = activity.indexJ;
        final int counterT = activity.counterT;
        activity.countC = (indexJ - (MathHelper.combine(counterT, 213, 500, 720) - (activity.stateH - counterT * 568))) + activity.stateG + activity.countA;
        activity.lightContainer.setVisibility(View.VISIBLE);
        activity.netContainer.setVisibility(View.GONE);
        activity.counterR = activity.blendCounts(activity.counterN, activity.stateG);
        activity.picImage.setImageResource(R.drawable.pic_normal);
        final double scoreA = activity.scoreA;
        activity.rateY = activity.rateE2 * 680.14 * 405.35 * scoreA - -5195.6308 - 649.16;
        activity.lightImage.setImageResource(R.drawable.light_select);
        // Uses the countC just computed, while the countC formula above still read stateH from
        // before this assignment, so swapping these steps changes both results.
        activity.stateH = activity.countC * 1820 * 946 - 55378;
        activity.netImage.setImageResource(R.drawable.net_normal);
        final int counterN = activity.counterN;
        // navLayout is hidden here, as on page one.
        activity.navLayout.setVisibility(View.GONE);
    }
}
