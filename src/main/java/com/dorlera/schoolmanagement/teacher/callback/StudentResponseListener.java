/*
 * Callback for student response results: one method delivers the response itself, the other its
 * attachments keyed by response id.
 */
package com.dorlera.schoolmanagement.teacher.callback;

import com.dorlera.schoolmanagement.teacher.model.Attachment;
import com.dorlera.schoolmanagement.teacher.model.StudentTeacherResponse;

import java.util.ArrayList;

public interface StudentResponseListener {
    void onResponseReceived(StudentTeacherResponse response);
    void onAttachmentsReceived(String responseId, ArrayList<Attachment> attachments);
}
