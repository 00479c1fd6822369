/*
 * TypeToken for Collection<Attachment>, letting Gson recover the generic type through this
 * subclass. It holds the TeacherDatabaseHelper given at construction as owner.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

class AttachmentListType8 extends TypeToken<Collection<Attachment>> {
                final TeacherDatabaseHelper owner;

                AttachmentListType8(TeacherDatabaseHelper om) {
                    super();
                    owner = om;
                }
            }
