/*
 * Submit handler for edit attendance. It checks connectivity first, then whether any students are
 * loaded, and opens the late dialog only when the all-present box is unchecked. Otherwise it shows
 * an alert.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.child1st.citizen.teacher.R;

class EditAttendanceSubmitListener implements View.OnClickListener {
    final EditAttendanceActivity activity;

    EditAttendanceSubmitListener(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This uses isConnected() with no context argument, unlike the receivers that call
        // isOnline(context).
        if(activity.networkStatus.isConnected()){
            // Both branches on the spinner's selected position run the same steps, so the selected
            // section does not change the outcome here.
            if(activity.sectionSpinner.getSelectedItemPosition()==0){
                if(activity.students.size()>0){
                    // When all-present is checked, nothing happens in this handler; no dialog and
                    // no alert.
                    if(!activity.allPresentBox.isChecked()){
                        activity.showLateDialog();
                    }
                }else{
                    // An empty students list gives the studentnotfound alert instead of a dialog.
                    activity.dialogUtility.showAlert(activity.getResources().getString(R.string.studentnotfound));
                }

            }else{
                if(activity.students.size()>0){
                    if(!activity.allPresentBox.isChecked()){
                        activity.showLateDialog();
                    }
                }
                else{
                    activity.dialogUtility.showAlert(activity.getResources().getString(R.string.studentnotfound));
                }

            }
        }else{
            // With no connection, no student checks run at all.
            activity.dialogUtility.showAlert(activity.getString(R.string.no_network));
        }

    }
}
