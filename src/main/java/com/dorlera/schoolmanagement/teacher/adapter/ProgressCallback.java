package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class ProgressCallback implements c.b.e_2 {
    final FileOpenClickListener clickListener;

    ProgressCallback(FileOpenClickListener fileOpenClickListener) {
        this.clickListener = fileOpenClickListener;
    }

    /**
     * Each progress update swaps the icon for the progress bar, and repeated calls change nothing
     * further.
     */
    @Override
    public void a(c.b.k progress) {
        this.clickListener.imageView.setVisibility(View.GONE);
        this.clickListener.progressBar.setVisibility(View.VISIBLE);

    }
}
