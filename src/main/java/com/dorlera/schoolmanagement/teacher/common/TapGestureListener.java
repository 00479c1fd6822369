/*
 * Reports every single tap-up as handled, so the detector in RecyclerItemTouchListener returns
 * true and the row click fires.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {final RecyclerItemTouchListener outer;TapGestureListener(RecyclerItemTouchListener outer){this.outer=outer;}public boolean onSingleTapUp(MotionEvent event){return true;}}
