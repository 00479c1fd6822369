// Stand-in for the loading button's CircularProgressButton (br.com.simplepass:loading-button-android,
// not served): a button that hides its text and spins while work runs (startAnimation), comes back
// as it was (revertAnimation), or shows a done mark on a filled circle (doneLoadingAnimation).
// While it spins or shows the done mark it takes no clicks.
package br.com.simplepass.loading_button_lib.customViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

public class CircularProgressButton extends AppCompatButton {
    private enum State { IDLE, PROGRESS, DONE }

    private State state = State.IDLE;
    private CharSequence savedText;
    private boolean savedEnabled;
    private ValueAnimator spinner;
    private float sweepStart;
    private int doneFillColor;
    private Bitmap doneBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides the text and spins until revertAnimation or doneLoadingAnimation. */
    public void startAnimation() {
        if (state == State.PROGRESS) {
            return;
        }
        if (state == State.IDLE) {
            savedText = getText();
            savedEnabled = isEnabled();
        }
        state = State.PROGRESS;
        setText("");
        setEnabled(false);
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepStart = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinner.start();
    }

    /** Brings back the text and the enabled state the button had before startAnimation. */
    public void revertAnimation() {
        if (state == State.IDLE) {
            return;
        }
        stopSpinner();
        state = State.IDLE;
        doneBitmap = null;
        setText(savedText);
        setEnabled(savedEnabled);
        invalidate();
    }

    /** Stops the spinner and shows the bitmap on a circle filled with fillColor. */
    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        if (state == State.IDLE) {
            savedText = getText();
            savedEnabled = isEnabled();
            setText("");
            setEnabled(false);
        }
        stopSpinner();
        state = State.DONE;
        doneFillColor = fillColor;
        doneBitmap = bitmap;
        invalidate();
    }

    private void stopSpinner() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpinner();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.7f;
        if (state == State.PROGRESS) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, radius / 6f));
            paint.setColor(getCurrentTextColor());
            arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(arc, sweepStart, 270f, false, paint);
        } else if (state == State.DONE) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(doneFillColor);
            canvas.drawCircle(cx, cy, radius, paint);
            if (doneBitmap != null) {
                canvas.drawBitmap(doneBitmap, cx - doneBitmap.getWidth() / 2f, cy - doneBitmap.getHeight() / 2f, null);
            }
        }
    }
}
