package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
        final TeacherProfileFragment fragment;

        SecondActionClickListener(TeacherProfileFragment teacherProfileFragment) {
            fragment = teacherProfileFragment;
        }

        /**
         * Passes the click on to the profile fragment's second action handler.
         */
        @Override
        public void onClick(View view) {
            fragment.onSecondActionClick();
        }
    }
