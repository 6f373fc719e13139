/*
 * Switches the screen to the net page: the net container and its selected icon are shown, the
 * other two containers are hidden and their icons reset to normal. Along the way it overwrites
 * rateY, rateB2 and countA, fields that the other two page listeners also read or write, so their
 * values depend on the order in which pages were clicked.
 */
package app.callbacks;

import android.view.View;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

/**
 * Shows the net page. It is the only one of the three pages that also shows navLayout.
 */
public class SurfNetPageClickListener implements View.OnClickListener {

    public final SurfActivity activity;

    public SurfNetPageClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final double rateM = activity.rateM;
        activity.picContainer.setVisibility(View.GONE);
        final double rateX = activity.rateX;
        activity.lightContainer.setVisibility(View.GONE);
        final double scoreA = activity.scoreA;
        activity.rateY = scoreA * 434.29 * ((activity.rateP - 552.84) * scoreA);
        activity.netContainer.setVisibility(View.VISIBLE);
        activity.rateB2 = activity.rateM + activity.rateD2 * 892.75 - 115.32;
        activity.picImage.setImageResource(R.drawable.pic_normal);
        final int counterT = activity.counterT;
        // This is int arithmetic, so a large indexJ or counterT wraps silently rather than
        // failing.
        activity.countA = ((activity.indexJ * 539 * counterT + 1182) * 257) * 648;
        activity.lightImage.setImageResource(R.drawable.light_normal);
        activity.netImage.setImageResource(R.drawable.net_select);
        // Pages one and two hide navLayout again, so it appears only while this page is active.
        activity.navLayout.setVisibility(View.VISIBLE);
    }
}
