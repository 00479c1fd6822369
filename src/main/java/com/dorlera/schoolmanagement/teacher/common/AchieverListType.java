/*
 * Gson type token: its supertype keeps Collection<Achiever> past erasure; outer holds a
 * TeacherDatabaseHelper.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.dorlera.schoolmanagement.teacher.model.Achiever;

import java.util.Collection;

class AchieverListType extends com.google.gson.reflect.TypeToken<Collection<Achiever>>{final TeacherDatabaseHelper outer;AchieverListType(TeacherDatabaseHelper outer){this.outer=outer;}}
