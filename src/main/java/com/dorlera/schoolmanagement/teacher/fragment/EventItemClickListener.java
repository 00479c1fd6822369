/*
 * Opens EventDetailActivity_ for a tapped row: it reads the event from EventCalendarFragment's
 * events list and passes its school event id as NotificationDetailId, with NotificationId "0".
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.EventDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.model.EventCalendar;

class EventItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {

    final EventCalendarFragment owner;

    EventItemClickListener(EventCalendarFragment eventCalendarFragment) {
        this.owner = eventCalendarFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row position indexes events directly, so the adapter must show the events in the
        // same order.
        EventCalendar detail = this.owner.events.get(position);
        Intent intent = new Intent(this.owner.context, EventDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", detail.getSchoolEventId());
        this.owner.context.startActivity(intent);
    }
}
