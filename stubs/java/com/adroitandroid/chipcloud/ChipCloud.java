// Stand-in for ChipCloud's ChipCloud (com.adroitandroid:chipcloud, not served): lays its chips out
// in rows that wrap; a tap toggles a chip and tells the listener its position (the order the
// chips were added in, from 0).
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Each chip is a rounded TextView, and its selected state sets its fill and text colour; onMeasure
 * and onLayout walk the chips in the same order and start a new row, one 6 dp gap below the
 * tallest chip of the row before, when a chip would pass the width, unless it is the first on its
 * row, so an unbounded width keeps all chips on one row.
 */
public class ChipCloud extends ViewGroup {
    private static final int SELECTED_COLOR = Color.rgb(0x3F, 0x51, 0xB5);
    private static final int UNSELECTED_COLOR = Color.rgb(0xE0, 0xE0, 0xE0);

    private ChipListener chipListener;
    private final int gap;

    public ChipCloud(Context context) {
        this(context, null);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(6);
    }

    public void setChipListener(ChipListener chipListener) {
        this.chipListener = chipListener;
    }

    public void addChip(String label) {
        final TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setPadding(dp(12), dp(6), dp(12), dp(6));
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        paint(chip, false);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !chip.isSelected();
                paint(chip, selected);
                int index = indexOfChild(chip);
                if (chipListener != null) {
                    if (selected) {
                        chipListener.chipSelected(index);
                    } else {
                        chipListener.chipDeselected(index);
                    }
                }
            }
        });
        addView(chip);
    }

    private void paint(TextView chip, boolean selected) {
        chip.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        chip.setBackground(background);
        chip.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight;
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
