/*
 * Routes a tap on a calendar list row by the entry's type. Assignment, homework and event open
 * their detail activities with the entry's id as NotificationDetailId and a NotificationId of "0",
 * while exam schedule swaps in the exam schedule fragment. Any other type does nothing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.AssignmentDetailActivity_;
import com.dorlera.schoolmanagement.teacher.EventDetailActivity_;
import com.dorlera.schoolmanagement.teacher.HomeworkDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.model.CalenderList;

class CalendarItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    final CalendarFragment2 owner;

    CalendarItemClickListener(CalendarFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        CalenderList calenderList = owner.listItems.get(position);
        // Matching ignores case, so "Homework" and "HOMEWORK" both take the homework branch; a
        // null type throws NullPointerException at this first comparison.
        if (calenderList.getType().equalsIgnoreCase("assignment")) {
            Intent intent = new Intent(owner.context, AssignmentDetailActivity_.class);
            intent.putExtra("NotificationId", "0");
            intent.putExtra("NotificationDetailId", calenderList.getId());
            owner.context.startActivity(intent);
        } else if (calenderList.getType().equalsIgnoreCase("homework")) {
            Intent intent = new Intent(owner.context, HomeworkDetailActivity_.class);
            intent.putExtra("NotificationId", "0");
            intent.putExtra("NotificationDetailId", calenderList.getId());
            owner.context.startActivity(intent);
        } else if (calenderList.getType().equalsIgnoreCase("event")) {
            Intent intent = new Intent(owner.context, EventDetailActivity_.class);
            intent.putExtra("NotificationId", "0");
            intent.putExtra("NotificationDetailId", calenderList.getId());
            owner.context.startActivity(intent);
        } else if (calenderList.getType().equalsIgnoreCase("exam schedule")) {
            // The transaction replaces whatever fills R.id.container and goes on the back stack
            // under the tag "SubMenu", so Back restores the previous content. owner.getActivity()
            // must be non-null, which means the fragment must still be attached.
            android.support.v4.app.FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new ExamScheduleFragment(), "SubMenu");
            transaction.addToBackStack("SubMenu");
            transaction.commit();
        }
    }
}
