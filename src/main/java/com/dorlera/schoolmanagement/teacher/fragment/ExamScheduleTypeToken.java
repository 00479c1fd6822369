/*
 * Gives Gson the generic type Collection<ExamSchedule> at runtime and holds the exam schedule task
 * that created it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Collection;

class ExamScheduleTypeToken extends TypeToken<Collection<ExamSchedule>> {

    final ExamScheduleFragment.ExamScheduleTask examScheduleTask;

    ExamScheduleTypeToken(ExamScheduleFragment.ExamScheduleTask examScheduleTask)
    {
        this.examScheduleTask = examScheduleTask;
    }
}
