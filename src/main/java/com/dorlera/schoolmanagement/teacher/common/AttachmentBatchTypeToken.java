/*
 * Subclassing TypeToken keeps the erased Collection<Attachment> type available through getType(),
 * so Gson can parse a JSON array into attachments.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

/**
 * Gson type token for a collection of attachments.
 */
class AttachmentBatchTypeToken extends TypeToken<Collection<Attachment>> {
    /**
     * The helper that created this token, set once; getType() does not depend on it.
     */
    final TeacherDatabaseHelper teacherDatabaseHelper;

    AttachmentBatchTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
