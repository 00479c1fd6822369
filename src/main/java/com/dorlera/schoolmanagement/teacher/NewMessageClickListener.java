/*
 * Click handler for the message-to-school screen that calls sendMessage on the generated activity
 * subclass; the clicked view is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewMessageClickListener implements View.OnClickListener {

    final NewMessageToSchoolActivity_ NewMessageToSchoolActivity;

    NewMessageClickListener(NewMessageToSchoolActivity_ NewMessageToSchoolActivity) {
        this.NewMessageToSchoolActivity = NewMessageToSchoolActivity;
    }

    @Override
    public void onClick(View view) {

        NewMessageToSchoolActivity.sendMessage();
    }
}
