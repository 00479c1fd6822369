/*
 * Commits the late-student picks from a dialog in EditAttendanceActivity. If lateSelection differs
 * from lateList, lateList is replaced by its entries and lateText shows them joined by commas. The
 * selection is then cleared and set to null and the dialog closed, so lateSelection must be
 * non-null again before this runs next.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class LateStudentSaveListener implements View.OnClickListener {
                final EditAttendanceActivity activity;
                final Dialog dialog;

                LateStudentSaveListener(EditAttendanceActivity activities, Dialog dialogs) {
                    this.activity = activities;
                    this.dialog = dialogs;
                }

                public void onClick(View view) {
                    if (!activity.lateSelection.equals(activity.lateList)) {
                        activity.lateList.clear();
                        activity.lateList.addAll(activity.lateSelection);

                        // Builds the text with no leading comma: entries 4, 7 and 9 give "4,7,9",
                        // and an empty list gives "".
                        String late = "";
                        for (int i = 0; i < activity.lateList.size(); i++) {
                            if (i == 0) {
                                late = activity.lateList.get(i);
                            } else {
                                late += ("," + activity.lateList.get(i));
                            }
                        }
                        AppLogger.logDebug("late_student", late + "");
                        activity.lateText.setText(late);
                    }

                    activity.lateSelection.clear();
                    activity.lateSelection = null;

                    dialog.dismiss();
                }
            }
