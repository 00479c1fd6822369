/*
 * Turns a tap on a row of BoardsActivity's list into a board choice. The Teacher at the tapped
 * position supplies the teacher, board, service category, logo and photo values for
 * appPreferences, and then the main screen is opened.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

class BoardClickListener implements RecyclerItemTouchListener.OnItemClickListener {
                        final BoardsActivity activity;

                        BoardClickListener(BoardsActivity activities) {
                            this.activity = activities;
                        }

                        /**
                         * RecyclerItemTouchListener calls this with the adapter position of the
                         * tapped row. The view argument is not read.
                         */
                        public void onItemClick(final View view, final int position) {

                            // position must be a valid index into activity.arrayList.
                            final Teacher teacher = this.activity.arrayList.get(position);
                            activity.appPreferences.setTeacherId(teacher.getTeacherId());
                            activity.appPreferences.setTeacherName(teacher.getTeacherName());
                            activity.appPreferences.setBoardId(teacher.getBoardId());
                            activity.appPreferences.setBoardName(teacher.getBoardName());
                            activity.appPreferences.setServiceCategory(teacher.getServiceCategory());
                            activity.appPreferences.setSchoolLogo(teacher.getSchoolLogo());
                            activity.appPreferences.setTeacherPhoto(teacher.getTeacherPhoto());

                            Intent viewDashBoard = new Intent(activity.context, MainActivity_.class);
                            activity.startActivity(viewDashBoard);
                            // Finishing after startActivity removes the board list from the back
                            // stack, so pressing back in MainActivity_ does not return to it.
                            activity.finish();

                        }

                    }
