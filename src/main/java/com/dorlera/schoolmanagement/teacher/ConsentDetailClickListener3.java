/*
 * Click listener that calls submitAnswerWithProgress() on its ConsentDetailActivity_ each time the
 * attached view is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ConsentDetailClickListener3 implements View.OnClickListener {

    final ConsentDetailActivity_ activity;

    ConsentDetailClickListener3(ConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAnswerWithProgress();
    }
}
