/*
 * Gson type token for a collection of Attachment, which lets a JSON array keep its element type on
 * parsing.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

class AttachmentListType9 extends com.google.gson.reflect.TypeToken<Collection<Attachment>> {

    final TeacherDatabaseHelper context;

    AttachmentListType9(TeacherDatabaseHelper context) {
        this.context = context;
    }
}
