/*
 * Displays a drawable through an image matrix that pinch gestures scale between 1 and MAX_ZOOM and
 * drag gestures pan while zoomed. Every touch goes to both a ScaleGestureDetector and a
 * GestureDetector. Their listeners edit the shared matrix and zoom fields, then applyMatrix shifts
 * the result so no avoidable gap shows at an edge. Setting a picture or resizing the view calls
 * fitToView, which rebuilds the matrix and resets zoom.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A full-screen picture that can be pinched to zoom (1x to 4x), dragged while zoomed and reset by
 * a double tap. A single tap is a click. Each new picture starts fitted to the view.
 */
public class TouchImageView extends AppCompatImageView {
    static final float MAX_ZOOM = 4f;

    /**
     * Scale and pan steps build up here through post-calls until fitToView replaces it. The
     * superclass constructor can set a drawable before this initializer runs, which is why
     * fitToView checks it for null.
     */
    final Matrix matrix = new Matrix();
    /**
     * Scale relative to the fitted picture, kept between 1 and MAX_ZOOM; onScroll pans only while
     * it is above 1.
     */
    float zoom = 1f;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                // The clamped target is turned back into a step so the matrix lands exactly on the
                // limit: at zoom 3.5 a factor of 1.5 gives 5.25, which clamps to 4, so the step
                // becomes 4 / 3.5, about 1.14.
                factor = target / zoom;
                zoom = target;
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout, so a double tap never also counts
                // as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitToView();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // they are negated to move the picture with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
        // Without MATRIX the view ignores setImageMatrix and lays out the picture itself.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToView();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitToView();
    }

    @Override
    public void setImageURI(android.net.Uri uri) {
        super.setImageURI(uri);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view has zero size before its first layout, so a picture set earlier is first fitted
        // here.
        fitToView();
    }

    /** Centres the whole picture in the view at zoom 1. */
    void fitToView() {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF target = new RectF(0, 0, getWidth(), getHeight());
        // CENTER keeps the aspect ratio, so one axis fills the view and the other is centred.
        matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** Keeps the zoomed picture covering the view, or centred where it is smaller. */
    void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(bounds);
            matrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
                    correction(bounds.top, bounds.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift along one axis. A picture shorter than the view is centred: length 300,
     * size 500 and start 40 give 60, moving start to 100. A longer one is pulled back to close a
     * gap: start -200 and end 400 on size 500 give 100, so end meets 500.
     */
    static float correction(float start, float end, float size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
