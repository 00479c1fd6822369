package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.child1st.citizen.teacher.R;

class SendTeacherSendClickListener implements android.view.View.OnClickListener {
    final SendTeacherMessageActivity activity;

    SendTeacherSendClickListener(SendTeacherMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.networkStatus.isNetworkAvailable()) {
            // With teachers already listed, the chooser opens at once. Otherwise a TeacherListTask
            // starts unless loadingInProgress is set, so repeated taps start no duplicate task.
            if (activity.teacherList.size() > 0) {
                activity.showTeacherDialog();
                return;
            }
            if (!activity.loadingInProgress) {
                activity.new TeacherListTask().execute(new String[0]);
            }
        } else {
            activity.dialogUtility.showAlert(activity.getString(R.string.no_network));
        }
    }
}
