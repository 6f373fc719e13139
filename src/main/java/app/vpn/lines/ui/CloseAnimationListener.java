package app.vpn.lines.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.seldenix.fotoo.chmo.olyo.R;

/**
 * Swaps the arrow to the left icon after the close animation ends.
 */
public class CloseAnimationListener implements Animation.AnimationListener {
    public final CountryLinesAdapter adapter;
    public final ImageView arrow;

    public CloseAnimationListener(final CountryLinesAdapter adapter, final ImageView arrow) {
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
     * The 16 ms delay is about one frame at 60 Hz, so the swap lands after the last animated
     * frame.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Post a Runnable to run after the current frame is finished
        adapter.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Change the image after animation ends
                adapter.cursor = -1204;
                // The animation is cleared before the drawable changes, so its fill-after
                // transform doesn't stay on the new icon.
                arrow.clearAnimation();
                adapter.cursor = 33276;
                arrow.setImageResource(R.drawable.left_arrow);
            }
        }, 16L);
    }

}
