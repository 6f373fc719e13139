package app.vpn.lines.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.seldenix.fotoo.chmo.olyo.R;

/**
 * Swaps the arrow to the down icon after the open animation ends.
 */
public class OpenAnimationListener implements Animation.AnimationListener {
    public final CountryLinesAdapter adapter;
    public final ImageView arrow;

    public OpenAnimationListener(final CountryLinesAdapter adapter, final ImageView arrow) {
        this.adapter = adapter;
        this.arrow = arrow;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No action needed
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No action needed
    }

    /**
     * The 16 ms delay is about one frame at 60 Hz, so the swap lands after the final animated
     * frame.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Post a Runnable to run after the current frame is finished
        adapter.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Change the image after animation ends
                adapter.anchor = adapter.scaleOffset(adapter.cursor);
                // The animation is cleared first; with fill-after set, its end transform would
                // otherwise stay on the new drawable.
                arrow.clearAnimation();
                adapter.scratch = adapter.anchor - adapter.cursor;
                arrow.setImageResource(R.drawable.arrow_down);
            }
        }, 16L);
    }

}
