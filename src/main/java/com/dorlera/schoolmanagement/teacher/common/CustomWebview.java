/*
 * A WebView that acts as a nested scrolling child, so a scrolling parent can move along with
 * vertical drags on the page. The NestedScrollingChild methods each forward to one
 * NestedScrollingChildHelper, and onTouchEvent drives them. A down event starts a vertical nested
 * scroll. Each move offers the drag to the parent first, lets the WebView scroll, and then passes
 * the leftover on. Up or cancel stops the nested scroll. The view may shift in the window while
 * the finger is down, so event copies are offset by nestedYOffset.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebview extends WebView implements NestedScrollingChild {

    /**
     * The helper fills this with how far this view moved in its window during a dispatch; index 1
     * is the vertical shift.
     */
    private final int[] offsetInWindow = new int[2];
    /**
     * Sum of the vertical window shifts since the last down, added to every event copy.
     */
    private int nestedYOffset;

    /**
     * Y of the previous event in view coordinates, corrected for the view's own movement so that
     * each delta counts only finger travel.
     */
    private int lastMotionY;
    /**
     * Index 1 receives the part of a drag that the parent took during pre-scroll.
     */
    private final int[] scrollConsumed = new int[2];
    private NestedScrollingChildHelper nestedHelper;

    public CustomWebview(Context context) {
        this(context, null);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CustomWebview(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper must exist before setNestedScrollingEnabled, which forwards to it.
        nestedHelper =new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
                                           int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Works on a copy because offsetLocation changes the event, so the caller's event keeps
        // its coordinates; the copy is recycled before returning.
        MotionEvent eve = MotionEvent.obtain(ev);
        int action = MotionEventCompat.getActionMasked(eve);
        boolean returnValue = false;

        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }

        int y = (int) eve.getY();
        eve.offsetLocation(0, nestedYOffset);

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: a last y of 300 and a current y of 280 give
                // 20.
                int deltaY = lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed,
                        offsetInWindow)) {
                    // Keeps only what the parent left: a drag of 20 with 12 consumed leaves 8.
                    deltaY -= scrollConsumed[1];
                    lastMotionY = y - offsetInWindow[1];
                    eve.offsetLocation(0, -offsetInWindow[1]);
                    nestedYOffset += offsetInWindow[1];
                }
                returnValue = super.onTouchEvent(eve);
                // After the WebView has handled the event, the remaining deltaY is offered to the
                // parent as unconsumed scroll.
                if (dispatchNestedScroll(0, offsetInWindow[1], 0, deltaY,
                        offsetInWindow)) {
                    eve.offsetLocation(0, offsetInWindow[1]);
                    nestedYOffset += offsetInWindow[1];
                    lastMotionY -= offsetInWindow[1];
                }
                break;
            case MotionEvent.ACTION_DOWN:
                returnValue = super.onTouchEvent(eve);
                lastMotionY = y;
                // Without this start, the later pre-scroll and scroll dispatches find no nested
                // parent and return false.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                returnValue = super.onTouchEvent(eve);
                stopNestedScroll();
                break;
        }
        eve.recycle();
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enable) {
        nestedHelper.setNestedScrollingEnabled(enable);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {nestedHelper.stopNestedScroll();}
}
