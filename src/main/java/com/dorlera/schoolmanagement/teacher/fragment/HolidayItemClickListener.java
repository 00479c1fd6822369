/*
 * Opens HolidayDetailActivity_ for the tapped row, passing that holiday's id and the fragment's
 * current month string.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.HolidayDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.model.Holiday;

class HolidayItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    final HolidayFragment owner;
    HolidayItemClickListener(HolidayFragment ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void onItemClick(View view, int position) {
        // position indexes owner.holidays directly, so the adapter must show that list in the same
        // order.
        Holiday holiday = owner.holidays.get(position);

        Intent intent = new Intent(owner.context, HolidayDetailActivity_.class);

        intent.putExtra("HolidayId", holiday.getHolidayId());
        // month is the one-based month string that CalendarEventListener sets on each month
        // scroll.
        intent.putExtra("month", owner.month);

        owner.context.startActivity(intent);
    }
}
