/*
 * getType() on this subclass returns Collection<Attachment>, the parameterized type Gson needs to
 * turn a JSON array into attachment objects.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

/**
 * Gson type token for a collection of attachments.
 */
class AttachmentSetTypeToken extends TypeToken<Collection<Attachment>> {
    /**
     * The helper that created the token, final; getType() does not depend on it.
     */
    final TeacherDatabaseHelper teacherDatabaseHelper;

    AttachmentSetTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
