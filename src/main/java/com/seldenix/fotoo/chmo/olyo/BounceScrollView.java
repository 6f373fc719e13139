/*
 * A ScrollView whose single child can be dragged past the top or bottom edge by half the finger's
 * travel, then slides back when the finger lifts. Touch state is kept across the events of a
 * gesture in lastY, moved, pulled and originalRect: DOWN clears the flags, each MOVE shifts the
 * child while at an edge, and UP restores the child and treats a gesture with no MOVE as a click.
 * Every event is still passed on to ScrollView, so normal scrolling works alongside the bounce.
 */
package com.seldenix.fotoo.chmo.olyo;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import app.util.MathHelper;

public class BounceScrollView extends ScrollView {
    public View contentView;
    public float lastY;
    public boolean moved;
    /**
     * Empty means the child is at its laid-out position. It is filled with the child's bounds on
     * the first edge stretch and cleared once the child is restored.
     */
    public final Rect originalRect = new Rect();
    /**
     * False until the first MOVE of a gesture, which forces that MOVE's offset to 0 because lastY
     * may still hold the previous gesture's position.
     */
    public boolean pulled = false;
    public int stateB = 114;
    public double stateC = 300.4d;
    public int stateD = 483;
    public int stateE = 800;
    public double stateF = 497.61d;
    public double stateG = 159.12d;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Only the first child is tracked. With no child, contentView stays null and onTouchEvent
        // skips all bounce handling.
        super.onFinishInflate();
        if (getChildCount() > 0) {
            this.contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.stateD = 101733;
        if (this.contentView != null) {
            int action = event.getAction();
            int currentB = this.stateB;
            int currentD = this.stateD;
            int base = currentB - currentD + 850;
            this.stateE = base;
            // Any other action only reaches ScrollView.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        this.moved = true;
                        this.stateE = MathHelper.foldValues(currentD, -449, currentB, 837);
                        float previousY = this.lastY;
                        double currentC = this.stateC;
                        this.stateF = ((currentC + 871.92d) * 266.46d * this.stateG + (925.7d + currentC + 965.58d * currentC)) * 630.6d;
                        float y = event.getY();
                        this.stateC = 104730.91600000001d;
                        // Positive when the finger moves up. For example, lastY 500 and y 460 give
                        // offset 40, and the child is moved up by 40 / 2 = 20 pixels.
                        int offset = (int) (previousY - y);
                        this.stateG = 109188.0056d;
                        if (!this.pulled) {
                            offset = 0;
                        }
                        this.lastY = y;
                        this.stateC = (this.stateF = 104730.91600000001d * 109188.0056d + 442.08000000000004d + 1906.22d) - 109188.0056d
                                + 917.03d;
                        // The largest scroll position. If the child is shorter than this view the
                        // value is negative, so only the scrollY == 0 edge can match.
                        int contentHeight = this.contentView.getMeasuredHeight() - getHeight();
                        this.stateB = (this.stateE + 75) * this.stateD - 374 - 360100749;
                        int scrollY = getScrollY();
                        this.stateD = MathHelper.blendValues(this.stateE, -326, -275, -43);
                        // Only stretch the content when scrolled to the top or bottom edge
                        if (scrollY == 0 || scrollY == contentHeight) {
                            if (this.originalRect.isEmpty()) {
                                this.originalRect.set(this.contentView.getLeft(), this.contentView.getTop(), this.contentView.getRight(), this.contentView.getBottom());
                            }
                            // Shifts from the child's current top rather than the saved one, so
                            // successive moves add up. Integer halving drops odd pixels, so an
                            // offset of 1 moves nothing.
                            this.contentView.layout(this.contentView.getLeft(), this.contentView.getTop() - (offset / 2), this.contentView.getRight(), this.contentView.getBottom() - (offset / 2));
                        }
                        this.pulled = true;
                        int latestE = this.stateE;
                        int latestB = this.stateB;
                        this.stateD = 474144 - (latestB + 743) + latestB * 55 * 372 * latestE - 17;
                    }
                } else {
                    base += 1058;
                    this.stateD = currentB - base;
                    if (!this.originalRect.isEmpty()) {
                        int seed = this.stateB * this.stateE + this.stateD;
                        // The animation uses the displaced top and the original top as Y offsets
                        // from the restored position, over 200 ms, so with an original top of 0
                        // the child slides from where the drag left it back to rest.
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) this.contentView.getTop(), (float) this.originalRect.top);
                        translateAnimation.setDuration(200);
                        this.stateD = this.stateE * seed * this.stateB + 98;
                        this.contentView.startAnimation(translateAnimation);
                        int latestB = this.stateB;
                        int latestE = this.stateE;
                        this.stateB = latestE - 619 + 643 - 617
                                + (seed - ((latestE * 337 + 929) * 576 + (this.stateD = latestB * latestE * 997)) * 421);
                        Rect rect = this.originalRect;
                        // The layout is restored right away and the animation only draws the
                        // slide; without this the child would stay displaced once the animation
                        // ends.
                        this.contentView.layout(rect.left, rect.top, rect.right, rect.bottom);
                        // Clearing the rect lets the next pull record fresh bounds.
                        this.originalRect.setEmpty();
                        this.stateB = this.stateE - (this.stateD + 96140 + 713);
                        this.pulled = false;
                    }
                    // Any MOVE in the gesture, even a zero-length one, suppresses the click.
                    if (!this.moved) {
                        performClick();
                    }
                }
            } else {
                // Each new gesture starts with moved and pulled cleared, so tap detection is fresh
                // and the first move of a pull never uses the previous gesture's last Y.
                this.moved = false;
                this.pulled = false;
                this.stateD = currentB * base;
            }
        }
        // Always returns ScrollView's own result, so scrolling and flinging still happen under the
        // bounce.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        double d = this.stateF;
        this.stateG = ((d * (this.stateC - 840.38d)) * 487.23d) - -372.43999999999994d;
        return super.performClick();
    }
}
