/*
 * Turns taps on RecyclerView rows into onItemClick calls with the tapped child view and its
 * adapter position. Each intercepted event goes to a GestureDetector whose TapGestureListener
 * reports single tap-ups as handled.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;

    GestureDetector gestureDetector;



    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }



    public RecyclerItemTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        // Never intercepts, so the RecyclerView and its children still receive every touch,
        // including scrolls.
        return false;

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }


    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

}
