/*
 * Gson type token for a Collection of ClassDevision. The subclass carries the generic type at
 * runtime, and owner keeps the creating task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class ClassDevisionListTypeToken extends TypeToken<Collection<ClassDevision>> {
        final StudentInformationFragment2.ClassListTask owner;

        ClassDevisionListTypeToken(StudentInformationFragment2.ClassListTask classListTask) {
            owner = classListTask;
        }
    }
