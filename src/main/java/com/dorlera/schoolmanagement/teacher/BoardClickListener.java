package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

/**
 * Handles a tap on the board list. It stores the chosen teacher's ids, names, service category,
 * logo and photo in preferences, then opens MainActivity_. BoardsActivity is finished, so back
 * does not return to the list.
 */
class BoardClickListener implements RecyclerItemTouchListener.OnItemClickListener {
                        final BoardsActivity activity;

                        BoardClickListener(BoardsActivity activities) {
                            this.activity = activities;
                        }

                        public void onItemClick(final View view, final int position) {

                            // position must be a valid index into activity.teachers.
                            final Teacher teacher = this.activity.teachers.get(position);
                            activity.preferences.setTeacherId(teacher.getTeacherId());
                            activity.preferences.setTeacherName(teacher.getTeacherName());
                            activity.preferences.setBoardId(teacher.getBoardId());
                            activity.preferences.setBoardName(teacher.getBoardName());
                            activity.preferences.setServiceCategory(teacher.getServiceCategory());
                            activity.preferences.setSchoolLogo(teacher.getSchoolLogo());
                            activity.preferences.setTeacherPhoto(teacher.getTeacherPhoto());

                            Intent viewDashBoard = new Intent(activity.activityContext, MainActivity_.class);
                            activity.startActivity(viewDashBoard);
                            activity.finish();

                        }

                    }
