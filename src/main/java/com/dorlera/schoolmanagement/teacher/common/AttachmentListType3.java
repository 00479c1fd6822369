/*
 * Gson type token: its supertype keeps Collection<Attachment> past erasure; outer holds a
 * TeacherDatabaseHelper.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

class AttachmentListType3 extends com.google.gson.reflect.TypeToken<Collection<Attachment>>{final TeacherDatabaseHelper outer;AttachmentListType3(TeacherDatabaseHelper outer){this.outer=outer;}}
