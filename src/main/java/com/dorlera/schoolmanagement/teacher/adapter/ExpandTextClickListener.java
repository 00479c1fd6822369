package com.dorlera.schoolmanagement.teacher.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class ExpandTextClickListener implements View.OnClickListener {
    final TextView textView;
    final GalleryFullscreenAdapter adapter;
    private boolean expanded = true;

    ExpandTextClickListener(GalleryFullscreenAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    public void onClick(View view) {

        // expanded is the expanded flag of this row only; a new row shows its full text.
        // When true, a click collapses the text to three lines with an end ellipsis. Otherwise the
        // single-line limit is removed.
        if (expanded) {
            textView.setLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            expanded = false;
        } else {
            textView.setSingleLine(false);
            expanded = true;
        }
    }
}
