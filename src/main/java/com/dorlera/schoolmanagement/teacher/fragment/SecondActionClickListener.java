/*
 * Click listener that calls the teacher profile fragment's openTeacherProfile2Screen on every
 * click. The fragment is fixed at construction, and the clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
        final TeacherProfileFragment fragment;

        SecondActionClickListener(TeacherProfileFragment teacherProfileFragment) {
            fragment = teacherProfileFragment;
        }

        /**
         * Opens the edit-profile screen from the profile fragment.
         */
        @Override
        public void onClick(View view) {
            fragment.openTeacherProfile2Screen();
        }
    }
