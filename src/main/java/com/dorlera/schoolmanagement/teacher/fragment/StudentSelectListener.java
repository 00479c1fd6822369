/*
 * Handles a student picked in the search dialog. It stores that student's id as the fragment's
 * selectedRollNo, starts a task to load the student's information, then closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class StudentSelectListener implements AdapterView.OnItemClickListener {

    final StudentInformationFragment2 studentInformationFragment;
    final Dialog dialog;

    StudentSelectListener(StudentInformationFragment2 studentInformationFragment,Dialog dialog)
    {
        this.studentInformationFragment = studentInformationFragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // position is used as a direct index into searchResult.Result; selectedRollNo receives the
    // StudentId of that entry.
    studentInformationFragment.selectedRollNo = studentInformationFragment.searchResult.Result.get(position).StudentId;

    AppLogger.logDebug("roll no",studentInformationFragment.selectedRollNo+"");

    // selectedRollNo is assigned first, so it already holds the chosen id when the task starts.
    studentInformationFragment.new StudentInfoTask().execute();

    dialog.dismiss();

    }
}
