/*
 * Click listener that forwards any click to the exam schedule fragment's showUpcomingSchedules,
 * ignoring the clicked view.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
        final ExamScheduleFragment2 fragment;

        FirstActionClickListener(ExamScheduleFragment2 examScheduleFragment) {
            fragment = examScheduleFragment;
        }

        @Override
        public void onClick(View view) {
            fragment.showUpcomingSchedules();
        }
    }
