/*
 * Passes a tap on a reply button to StudentResponseAdapter's listener, handing over the whole
 * entry the button was bound with.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.model.StudentTeacherResponse;

class ResponseReplyListener implements View.OnClickListener {
    final StudentResponseAdapter adapter;
    final StudentTeacherResponse response;

    ResponseReplyListener(StudentResponseAdapter adapter, StudentTeacherResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onResponseReceived(response);
    }
}
