package com.dorlera.schoolmanagement.teacher.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class ExpandTextClickListener implements View.OnClickListener {
    final TextView textView;
    final GalleryFullscreenAdapter adapter;

    ExpandTextClickListener(GalleryFullscreenAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    public void onClick(View view) {

        // adapter.loading serves as the expanded flag and is shared by every row of the adapter.
        // When true, a click collapses the text to three lines with an end ellipsis. Otherwise the
        // single-line limit is removed.
        if (adapter.loading) {
            textView.setLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            adapter.loading = false;
        } else {
            textView.setSingleLine(false);
            adapter.loading = true;
        }
    }
}
