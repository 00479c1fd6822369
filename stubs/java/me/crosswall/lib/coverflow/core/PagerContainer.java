// Stand-in for CoverFlow's PagerContainer (me.crosswall.lib:coverflow, not served): a FrameLayout
// that holds a ViewPager and, with overlap enabled, lets the neighbouring pages show beside the
// current one.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {
    private ViewPager pager;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The pages beside the current one are drawn outside the pager's own bounds.
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) getChildAt(i);
                pager.setClipChildren(false);
                break;
            }
        }
        if (pager == null) {
            throw new IllegalStateException("PagerContainer must hold a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /** With overlap the pager keeps its neighbours laid out, so they can show beside the page. */
    public void setOverlapEnabled(boolean overlapEnabled) {
        if (pager != null) {
            pager.setOffscreenPageLimit(overlapEnabled ? 3 : 1);
        }
    }

    /** Touches beside the pager are handed to it, measured from the pager's own position. */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (pager == null) {
            return super.onTouchEvent(event);
        }
        event.offsetLocation(-pager.getLeft(), 0);
        return pager.dispatchTouchEvent(event);
    }
}
