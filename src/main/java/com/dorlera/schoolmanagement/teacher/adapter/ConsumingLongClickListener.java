/*
 * Long-press listener that returns true, so the press counts as handled and nothing further reacts
 * to it.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class ConsumingLongClickListener implements View.OnLongClickListener {
    final ExamScheduleAdapter adapter;

    ConsumingLongClickListener(ExamScheduleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
