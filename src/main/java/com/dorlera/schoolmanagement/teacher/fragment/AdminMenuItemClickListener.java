/*
 * Opens the screen that matches a tapped admin menu label. onItemClick reads the label at the
 * clicked position from the fragment's menuItems and compares it with a fixed set of English
 * labels. It then creates the matching fragment. A label with no match leaves the target null and
 * nothing happens. A match replaces the contents of R.id.container and adds the transaction to the
 * back stack under "SubMenu", so Back returns to the menu.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.child1st.citizen.teacher.R;

/**
 * OnItemClickListener for the admin menu grid.
 */
class AdminMenuItemClickListener implements AdapterView.OnItemClickListener {

    final AdminMenuFragment fragment;

    AdminMenuItemClickListener(AdminMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The transaction is begun before matching, but it is committed only when a target is
        // found.
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();

        Fragment targetFragment = null;

        // Matching is exact and case-sensitive through equals, so a label that differs in case or
        // spacing, such as "messages", opens nothing.
        if (fragment.menuItems.get(position).equals("Leave Application")) {
            targetFragment = new LeaveApplicationFragment();
        } else if (fragment.menuItems.get(position).equals("Messages")) {
            targetFragment = new NotificationFragment3();
        } else if (fragment.menuItems.get(position).equals("Leave Approval")) {
            targetFragment = new LeaveApprovalFragment2();
        } else if (fragment.menuItems.get(position).equals("Exam Schedule")) {
            targetFragment = new ExamScheduleFragment();
        } else if (fragment.menuItems.get(position).equals("Consent")) {
            targetFragment = new ConsentFragment();
        } else if (fragment.menuItems.get(position).equals("Teacher Profile")) {
            targetFragment = new TeacherInformationFragment();
        } else if (fragment.menuItems.get(position).equals("Student Profile")) {
            targetFragment = new StudentInformationFragment();
        } else if (fragment.menuItems.get(position).equals("Achievements")) {
            targetFragment = new AchievementFragment3();
        } else if (fragment.menuItems.get(position).equals("Transport")) {
            targetFragment = new TransportNoteFragment();
        } else if (fragment.menuItems.get(position).equals("Calendar")) {
            targetFragment = new CalendarFragment3();
        } else if (fragment.menuItems.get(position).equals("Events")) {
            targetFragment = new EventCalendarFragment2();
        } else if (fragment.menuItems.get(position).equals("Holidays")) {
            targetFragment = new HolidayCalendarFragment();
        }

        if (targetFragment != null) {
            // Only the enter and exit animations are set, so popping this entry off the back stack
            // plays no animation.
            transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            transaction.replace(R.id.container, targetFragment, "SubMenu");
            transaction.addToBackStack("SubMenu");
            transaction.commit();
        }
    }
}
