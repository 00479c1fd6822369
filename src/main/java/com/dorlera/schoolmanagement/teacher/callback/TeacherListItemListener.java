/*
 * Callback for taps and long presses on a teacher list row, passing the view, its position, the
 * row's Teacher_List entry and ChatGroup.
 */
package com.dorlera.schoolmanagement.teacher.callback;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.model.ChatGroup;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

public interface TeacherListItemListener {
    void onItemClick(View v, int position, Teacher_List tName, ChatGroup group);
    void onItemLongClick(View v, int position, Teacher_List tName, ChatGroup group);
}
