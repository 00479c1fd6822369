/*
 * Gson reads the parameterized supertype of this subclass through getType(), getting
 * Collection<Attachment> even though generics are erased at runtime.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

/**
 * Gson type token for a collection of attachments.
 */
class AttachmentEntryTypeToken extends TypeToken<Collection<Attachment>> {
    /**
     * The creating helper, stored once; the captured collection type does not depend on it.
     */
    final TeacherDatabaseHelper teacherDatabaseHelper;

    AttachmentEntryTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
