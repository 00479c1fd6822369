package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkRefreshClickListener implements View.OnClickListener {
        final EditHomeworkActivity activity;

        HomeworkRefreshClickListener(EditHomeworkActivity activities) {
            this.activity = activities;
        }

        /**
         * Each tap asks the editor to undo; nothing else happens here.
         */
        public void onClick(View view) {
            activity.editor.undo();
        }
    }
