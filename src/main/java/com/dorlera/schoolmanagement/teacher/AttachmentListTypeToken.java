/*
 * Gson type token for a collection of Attachment objects, which also keeps a reference to the
 * HwStudentListActivity.AttachmentLoadTask that creates it.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

// Captures the generic collection type for Gson deserialization
class AttachmentListTypeToken extends TypeToken<Collection<Attachment>> {
    final HwStudentListActivity.AttachmentLoadTask listener;

    AttachmentListTypeToken(HwStudentListActivity.AttachmentLoadTask attachmentLoadTask) {
        this.listener = attachmentLoadTask;
    }
}
