/*
 * Makes a LinearLayout act as a nested-scrolling child that turns finger motion into nested scroll
 * steps for a scrolling parent. It consumes every touch event itself. A down starts a vertical
 * nested scroll. Each move first offers its step to the parent as a pre-scroll, then reports the
 * rest as unconsumed scroll. An up stops the nested scroll. All nested-scrolling calls are
 * delegated to a NestedScrollingChildHelper.
 */
package com.galvafen.sdk.p.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ErrorPageNestedChildLinearLayout extends LinearLayout implements NestedScrollingChild {

    public ErrorPageNestedChildLinearLayout(Context context) {
        super(context);
        initNestedHelper();
    }

    public ErrorPageNestedChildLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedHelper();
    }

    private NestedScrollingChildHelper nestedHelper;

    /**
     * The helper must exist before setNestedScrollingEnabled, since the override delegates to it;
     * every constructor calls this.
     */
    private void initNestedHelper() {
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Always reports true, whatever flag was given to setNestedScrollingEnabled.
        return true;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    private int downX, downY;
    /**
     * Sum of window offsets the parent reported during pre-scrolls in this gesture; reset to zero
     * on each down.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] offsetInWindow = new int[2];
    private final int[] consumed = new int[2];

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Starting each gesture at zero keeps offsets from earlier gestures out of the running
            // sum.
            scrollOffset[0] = scrollOffset[1] = 0;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Adding 0.5 before the cast rounds the down position to the nearest pixel.
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Move positions are truncated, not rounded, so the first step can differ by a
                // pixel from the true motion.
                int _moveX = (int) ev.getX(), _moveY = (int) ev.getY();
                // dx and dy are measured from the last position, so each move sends its own step.
                int dx = downX - _moveX, dy = downY - _moveY;
                downX = _moveX;
                downY = _moveY;
                // The parent gets first pick of the step. Example: dy 20 with the parent consuming
                // 15 leaves 5 to send on as unconsumed.
                if (dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)) {
                    dx -= consumed[0];
                    dy -= consumed[1];
                    scrollOffset[0] += offsetInWindow[0];
                    scrollOffset[1] += offsetInWindow[1];
                }
                // Consumed values are 0 because this view never scrolls itself; the whole
                // remaining step goes to the parent.
                dispatchNestedScroll(0, 0, dx, dy, scrollOffset);
                break;
            }
            case MotionEvent.ACTION_UP: {
                stopNestedScroll();
                break;
            }
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
