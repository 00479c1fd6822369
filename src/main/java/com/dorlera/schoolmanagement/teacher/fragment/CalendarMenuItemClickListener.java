/*
 * Opens the calendar sub-screen that matches the tapped menu label, slides it in over the menu
 * container and adds it to the back stack.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.child1st.citizen.teacher.R;

class CalendarMenuItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarMenuFragment outerFragment;

    CalendarMenuItemClickListener(CalendarMenuFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentTransaction transaction = this.outerFragment.getActivity().getSupportFragmentManager().beginTransaction();
        ThemedFragment fragment;
        // The label at the tapped position is compared exactly and case-sensitively; for example
        // "Food" opens CalendarFragment and "Holiday" opens HolidayCalendarFragment.
        if (this.outerFragment.menuItems.get(position).equals("Active Calendar")) {
            fragment = new CalendarFragment3();
        } else if (this.outerFragment.menuItems.get(position).equals("Events")) {
            fragment = new EventCalendarFragment2();
        } else if (this.outerFragment.menuItems.get(position).equals("Holiday")) {
            fragment = new HolidayCalendarFragment();
        } else if (this.outerFragment.menuItems.get(position).equals("Exam Schedule")) {
            fragment = new ExamScheduleFragment();
        } else if (this.outerFragment.menuItems.get(position).equals("Food")) {
            fragment = new CalendarFragment();
        } else {
            // Any other label leaves fragment null, so the transaction begun above is never
            // committed and the screen stays as it is.
            fragment = null;
        }

        if (fragment != null) {
            transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            transaction.replace(R.id.container, fragment, "SubMenu");
            // The back stack entry lets Back return to the menu grid.
            transaction.addToBackStack("SubMenu");
            transaction.commit();
        }

    }
}
