/*
 * Opens HomeworkDetailActivity_ for a tapped row, using the Homework at that position in the
 * owner's homeworks list and starting the activity through owner.context.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.HomeworkDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Homework;

class HomeworkItemClickListener implements AdapterView.OnItemClickListener
{
    final HomeworkFragment owner;
    
    HomeworkItemClickListener(final HomeworkFragment owner) {
        this.owner = owner;
    }
    
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        TeacherAppConfig.wasInBackground = false;
        // position indexes homeworks directly, so the list must match the adapter's rows.
        final Homework homework = this.owner.homeworks.get(position);
        final Intent launchIntent = new Intent(this.owner.context, HomeworkDetailActivity_.class);
        // NotificationId is fixed to the string "0" here; only NotificationDetailId carries the
        // homework's id.
        launchIntent.putExtra("NotificationId", "0");
        launchIntent.putExtra("NotificationDetailId", homework.getHomeworkId());
        this.owner.context.startActivity(launchIntent);
    }
}
