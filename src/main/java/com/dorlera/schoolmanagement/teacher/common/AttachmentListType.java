/*
 * Gson type token: its supertype keeps Collection<Attachment> past erasure; outer holds a
 * TeacherDatabaseHelper.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

class AttachmentListType extends com.google.gson.reflect.TypeToken<Collection<Attachment>>{final TeacherDatabaseHelper outer;AttachmentListType(TeacherDatabaseHelper outer){this.outer=outer;}}
