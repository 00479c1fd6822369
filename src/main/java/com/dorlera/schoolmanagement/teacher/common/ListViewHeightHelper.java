/*
 * Stretches a ListView to the summed height of all its rows plus the dividers between them. It
 * measures each row the adapter builds and then writes that total into the list's layout params.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a scrolling parent to the full height of its rows, so that
 * the parent scrolls it as a whole.
 */
public class ListViewHeightHelper {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The width left inside the padding caps each row's width. A list not laid out yet has
        // width 0 and measures its rows unconstrained instead.
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // One view is handed back each time as the recycled view, so an adapter that reuses it
            // builds no new view per row.
            row = adapter.getView(i, row, listView);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The height spec is unspecified, so every row reports its full natural height.
            row.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For 3 rows of 40 px with a 2 px divider, the height is 120 + 2 × 2 = 124. An empty
        // adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void setListViewHeight(ListView listView) {
        setListViewHeightBasedOnChildren(listView);
    }
}
