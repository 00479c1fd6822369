/*
 * Gives Gson the generic type Collection<ClassDevision> at runtime and holds the exam schedule
 * class list task that created it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class ClassDivisionTypeToken extends TypeToken<Collection<ClassDevision>> {

    final ExamScheduleFragment.ClassListTask classListTask;

    ClassDivisionTypeToken(ExamScheduleFragment.ClassListTask classListTask)
    {
        this.classListTask = classListTask;
    }
}
