/*
 * getType() on this TypeToken subclass returns the full Collection<Attachment> type, so Gson knows
 * each JSON array element becomes an Attachment.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

/**
 * Gson type token for a collection of attachments.
 */
class AttachmentItemTypeToken extends TypeToken<Collection<Attachment>> {
    /**
     * The helper that built this token, kept as a final reference; getType() ignores it.
     */
    final TeacherDatabaseHelper teacherDatabaseHelper;

    AttachmentItemTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
