package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Click handler that calls fragment.openNewHomework().
 */
class ForwardClickListener implements View.OnClickListener {

    final HomeworkFragment2 fragment;

    ForwardClickListener(HomeworkFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores which view was clicked; every attached view opens the new homework screen.
     */
    @Override
    public void onClick(View v) {
        fragment.openNewHomework();
    }
}
