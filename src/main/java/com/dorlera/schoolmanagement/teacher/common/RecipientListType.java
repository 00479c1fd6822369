/*
 * Gson type token: its supertype keeps Collection<Recipient> past erasure; outer holds a
 * TeacherDatabaseHelper.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.dorlera.schoolmanagement.teacher.model.Recipient;

import java.util.Collection;

class RecipientListType extends com.google.gson.reflect.TypeToken<Collection<Recipient>>{final TeacherDatabaseHelper outer;RecipientListType(TeacherDatabaseHelper outer){this.outer=outer;}}
