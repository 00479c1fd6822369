/*
 * Click handler for the message-to-school screen that calls finishActivity on the generated
 * activity subclass, ignoring the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendMessageClickListener2 implements View.OnClickListener {


    final NewMessageToSchoolActivity_ NewMessageToSchoolActivity;

    SendMessageClickListener2(NewMessageToSchoolActivity_ NewMessageToSchoolActivity) {
        this.NewMessageToSchoolActivity = NewMessageToSchoolActivity;
    }

    @Override
    public void onClick(View view) {
        NewMessageToSchoolActivity.finishActivity();
    }
}
