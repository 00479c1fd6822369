/*
 * Passes a tap on a download button to StudentResponseAdapter's listener, with the entry's
 * attachment path and attachment list, both read from the entry at click time.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.model.StudentTeacherResponse;

class ResponseDownloadListener implements View.OnClickListener {
    final StudentResponseAdapter adapter;
    final StudentTeacherResponse response;

    ResponseDownloadListener(StudentResponseAdapter adapter, StudentTeacherResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View arg0) {
        adapter.listener.onAttachmentsReceived(response.getAttachmentPath(), response.getAttachment());
    }
}
