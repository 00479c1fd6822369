/*
 * Gson TypeToken subclass capturing Collection<Options> for getType(). It keeps the
 * TeacherDatabaseHelper it is built with as owner.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Options;

import java.util.Collection;

class OptionListType extends TypeToken<Collection<Options>> {
                final TeacherDatabaseHelper owner;

                OptionListType(TeacherDatabaseHelper om) {
                    super();
                    owner = om;
                }
            }
