/*
 * Builds a 100×200 px BounceScrollView around one child of a chosen height and feeds synthetic
 * MotionEvents straight into onTouchEvent. A 100 px child leaves the view at both edges at once; a
 * 400 px child gives a scroll range whose bottom edge is scrollY 200. The child's top shows the
 * stretch, and a counter shows clicks.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import org.robolectric.RuntimeEnvironment;

import com.seldenix.fotoo.chmo.olyo.BounceScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drag at an edge stretches the content by half the travel, release restores it, a tap clicks. */
@RunWith(RobolectricTestRunner.class)
public class BounceScrollViewTest {
    BounceScrollView view;
    View content;
    int clicks;

    void build(int contentHeight) {
        view = new BounceScrollView(RuntimeEnvironment.getApplication(), null);
        content = new View(view.getContext());
        content.setMinimumHeight(contentHeight);
        view.addView(content);
        // Called by hand because no inflation runs for a view built in code.
        view.onFinishInflate();
        view.setOnClickListener(v -> clicks++);
        // The exact 100×200 measure and layout fix the scroll range: with a 400 px child the
        // bottom edge is at scrollY 200.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 200);
    }

    void touch(int action, float y) {
        // x is fixed at 50 and the event time at 0; each obtained event is recycled after
        // delivery.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 50, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragAtTopMovesContentByHalfAndReleaseSlidesBack() {
        build(100);
        touch(MotionEvent.ACTION_DOWN, 50);
        // The first MOVE only records the starting y; the MOVE to 90 is 40 px of travel, giving a
        // top of 20, and 130 gives 80 px and a top of 40.
        touch(MotionEvent.ACTION_MOVE, 50);
        touch(MotionEvent.ACTION_MOVE, 90);
        assertEquals(20, content.getTop());
        touch(MotionEvent.ACTION_MOVE, 130);
        assertEquals(40, content.getTop());
        touch(MotionEvent.ACTION_UP, 130);
        assertEquals(0, content.getTop());
        // Release puts the top back to 0 at once and runs a TranslateAnimation for the slide back,
        // without counting a click.
        assertTrue(content.getAnimation() instanceof TranslateAnimation);
        assertEquals(0, clicks);
    }

    @Test
    public void pullAfterADragBetweenTheEdgesStartsWithoutAJump() {
        build(400);
        // The first drag runs between the edges at scrollY 100; the later pull at the top must
        // start from its own first MOVE, so the old y leaves no jump.
        view.scrollTo(0, 100);
        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_MOVE, 50);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_UP, 60);
        view.scrollTo(0, 0);
        touch(MotionEvent.ACTION_DOWN, 150);
        touch(MotionEvent.ACTION_MOVE, 150);
        assertEquals(0, content.getTop());
    }

    @Test
    public void dragAtBottomMovesContentUpByHalf() {
        build(400);
        view.scrollTo(0, 200);
        assertEquals(200, view.getScrollY());
        touch(MotionEvent.ACTION_DOWN, 150);
        touch(MotionEvent.ACTION_MOVE, 150);
        // An upward drag of 40 px at the bottom edge gives -20, half the travel, negative.
        touch(MotionEvent.ACTION_MOVE, 110);
        assertEquals(-20, content.getTop());
        touch(MotionEvent.ACTION_UP, 110);
        assertEquals(0, content.getTop());
    }

    @Test
    public void touchWithoutMoveIsAClick() {
        build(100);
        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_UP, 50);
        assertEquals(1, clicks);
        assertEquals(0, content.getTop());
    }
}
