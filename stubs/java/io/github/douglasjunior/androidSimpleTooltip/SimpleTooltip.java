// Stand-in for android-simple-tooltip's SimpleTooltip and SimpleTooltip.Builder
// (io.github.douglasjunior.androidSimpleTooltip, not served): a popup that shows a text view next
// to an anchor view, on the side given by gravity, and closes on the next touch.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Draws no arrow, unlike the library's tooltip, which by default shows one pointing at the anchor.
 */
public class SimpleTooltip {
    private final Builder builder;
    private PopupWindow overlay;
    private PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        View anchor = builder.anchorView;
        TextView content = builder.contentView != null ? builder.contentView : new TextView(builder.context);
        if (builder.text != null) {
            content.setText(builder.text);
        }
        if (builder.textColorSet) {
            content.setTextColor(builder.textColor);
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        FrameLayout frame = new FrameLayout(builder.context);
        int pad = Math.round(4 * builder.context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(pad * 2);
        background.setColor(builder.backgroundColor);
        frame.setBackground(background);
        frame.addView(content);

        // With transparentOverlay(false) the stub lays a plain dark shade over the whole screen,
        // while the library dims the screen around a highlighted cut-out of the anchor.
        if (!builder.transparentOverlay) {
            View shade = new View(builder.context);
            shade.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
            overlay = new PopupWindow(shade, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            overlay.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, 0, 0);
        }

        popup = new PopupWindow(frame, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        // Here animated(true) only gives the window the platform dialog enter and exit animation,
        // while the library keeps the shown tooltip moving to and fro along its side.
        if (builder.animated) {
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int x = at[0] + (anchor.getWidth() - frame.getMeasuredWidth()) / 2;
        int y;
        switch (builder.gravity) {
            case Gravity.TOP:
                y = at[1] - frame.getMeasuredHeight();
                break;
            case Gravity.START:
            case Gravity.LEFT:
                x = at[0] - frame.getMeasuredWidth();
                y = at[1] + (anchor.getHeight() - frame.getMeasuredHeight()) / 2;
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                x = at[0] + anchor.getWidth();
                y = at[1] + (anchor.getHeight() - frame.getMeasuredHeight()) / 2;
                break;
            default:
                y = at[1] + anchor.getHeight();
                break;
        }
        popup.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
        if (overlay != null) {
            overlay.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private String text;
        private TextView contentView;
        private int gravity = Gravity.BOTTOM;
        private int backgroundColor = Color.DKGRAY;
        private int textColor;
        private boolean textColorSet;
        private boolean animated;
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder contentView(TextView contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            this.textColorSet = true;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) {
                throw new IllegalArgumentException("SimpleTooltip needs an anchor view");
            }
            return new SimpleTooltip(this);
        }
    }
}
