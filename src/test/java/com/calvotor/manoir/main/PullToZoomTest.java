/*
 * Checks the pull-to-zoom header on the categories scroll view and on the detail list. The header
 * starts at 16:9 of the screen width, grows by the drag distance while it is pulled from the top,
 * and snaps back on release. It must not zoom when the content is already scrolled down. touch
 * dispatches synthetic events at x 100, dragDown chains a down and two moves, and headerHeight
 * reads the height requested in the layout params of the zoom view's parent.
 */
package com.calvotor.manoir.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvotor.manoir.R;
import com.calvotor.manoir.widget.IPullToZoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToZoomTest {

    private static void touch(View view, int action, float y) {
        // Down time and event time are the same instant; the event is recycled once dispatched
        // because obtain takes it from a pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the widget from y 100 down by the distance, without releasing it. */
    private static void dragDown(View widget, int distance) {
        touch(widget, MotionEvent.ACTION_DOWN, 100);
        touch(widget, MotionEvent.ACTION_MOVE, 140);
        // Growth is measured from the down point, so a move to 300 must add 200 even though an
        // intermediate move at 140 came first.
        touch(widget, MotionEvent.ACTION_MOVE, 100 + distance);
    }

    private static int headerHeight(IPullToZoom<?> widget) {
        // Uses the layout params height rather than the measured height, so no layout pass is
        // needed to see a change.
        return ((View) widget.getZoomView().getParent()).getLayoutParams().height;
    }

    /** The header height that the screens compute: 16:9 of the screen width. */
    private static int sixteenByNine(Activity activity) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Computed in float and then truncated, e.g. a width of 480 gives 480/16 = 30, times 9 =
        // 270.
        return (int) (9.0F * (width / 16.0F));
    }

    private static void assertZoomsAndRestores(Activity activity, IPullToZoom<?> widget) {
        int height = sixteenByNine(activity);
        // The header already has this height before any drag.
        assertEquals(height, headerHeight(widget));

        dragDown((View) widget, 200);
        assertTrue(widget.isZooming());
        assertEquals(height + 200, headerHeight(widget));

        // Releasing at y 300 ends the zoom and must restore the height exactly.
        touch((View) widget, MotionEvent.ACTION_UP, 300);
        assertFalse(widget.isZooming());
        assertEquals(height, headerHeight(widget));
    }

    @Test
    public void theCategoriesHeaderZoomsOnADragFromTheTop() throws Exception {
        CategoryActivity activity = Screens.openCategories(Screens.exampleRecord());
        assertZoomsAndRestores(activity, activity.scrollView);
    }

    @Test
    public void theDetailHeaderZoomsOnADragFromTheTop() throws Exception {
        ServiceDetailActivity activity = Screens.openDetail(Screens.exampleRecord(), R.id.txv_local_contact);
        assertZoomsAndRestores(activity, activity.listView);
    }

    @Test
    public void aDragWhileTheContentIsScrolledDownDoesNotZoom() throws Exception {
        CategoryActivity categories = Screens.openCategories(Screens.exampleRecord());
        ServiceDetailActivity detail = Screens.openDetail(Screens.exampleRecord(), R.id.txv_local_contact);

        // Scrolls the scroll view down 100 px and moves the list to item 5; idling lets the posted
        // selection take effect before the drags.
        categories.scrollView.getPullRootView().scrollTo(0, 100);
        detail.listView.getPullRootView().setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();

        // Both widgets are driven through the shared interface; one display width serves both, so
        // the categories screen supplies the expected height.
        for (IPullToZoom<?> widget : new IPullToZoom<?>[] {categories.scrollView, detail.listView}) {
            dragDown((View) widget, 200);
            assertFalse(widget.isZooming());
            // The header keeps its resting height when the drag starts away from the top.
            assertEquals(sixteenByNine(categories), headerHeight(widget));
        }
    }
}
