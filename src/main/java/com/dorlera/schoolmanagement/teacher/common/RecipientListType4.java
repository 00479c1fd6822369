/*
 * Gson type token: its supertype keeps Collection<Recipient> past erasure; outer holds a
 * TeacherDatabaseHelper.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.dorlera.schoolmanagement.teacher.model.Recipient;

import java.util.Collection;

class RecipientListType4 extends com.google.gson.reflect.TypeToken<Collection<Recipient>>{final TeacherDatabaseHelper outer;RecipientListType4(TeacherDatabaseHelper outer){this.outer=outer;}}
