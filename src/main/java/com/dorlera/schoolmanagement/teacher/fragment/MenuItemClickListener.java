/*
 * Handles taps on the owner's menu list by reading the label at the tapped position in
 * owner.menuItems and matching its text. Some labels start an activity straight away. Most build a
 * fragment, which replaces the contents of R.id.container with a slide animation and goes on the
 * back stack under "SubMenu". A label that matches nothing does nothing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.child1st.citizen.teacher.R;
import com.telvaria.ELectureActivity;
import com.dorlera.schoolmanagement.teacher.NewAttendanceActivity_;
import com.dorlera.schoolmanagement.teacher.TimeTableActivity_;

/**
 * Menu item were clicked
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {


    /**
     * Supplies menuItems, context, the host activity and startActivity; getActivity() must be
     * non-null when a tap arrives.
     */
    final MyMenuFragment owner;

    MenuItemClickListener(MyMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Stays null for labels that launch an activity and for unmatched labels, so no
        // transaction is committed for them.
        Fragment fragment = null;
        // A transaction is begun on every tap but committed only when a fragment was chosen below.
        FragmentTransaction fragmentTransaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
        // Position i must be a valid index into owner.menuItems. Most checks are exact and
        // case-sensitive, so "time table" matches nothing; only "Offline", "Pay Slip" and the
        // my-link string ignore case.
        if (owner.menuItems.get(i).equals("Time Table")) {
            Intent intent = new Intent(owner.getActivity(), TimeTableActivity_.class);
            owner.startActivity(intent);
        } else if (owner.menuItems.get(i).equals("Exam Schedule")) {
            fragment = new ExamScheduleFragment();
        } else if (owner.menuItems.get(i).equals("Attendance")) {
            Intent intent = new Intent(owner.context,NewAttendanceActivity_.class);
            owner.startActivity(intent);
        } else if (owner.menuItems.get(i).equals("Homework")) {
            fragment = new HomeworkFragment2();
        } else if (owner.menuItems.get(i).equals("Assignment")) {
            fragment = new AssignmentFragment2();
        } else if (owner.menuItems.get(i).equals("Leave Approval")) {
            fragment = new LeaveApprovalFragment2();
        } else if (owner.menuItems.get(i).equals("Leave Request")) {
            fragment = new LeaveApplicationFragment();
        } else if (owner.menuItems.get(i).equals("Consent")) {
            fragment = new ConsentFragment();
        } else if (owner.menuItems.get(i).equals("Teacher") || owner.menuItems.get(i).equals("Teachers")) {
            fragment = new TeacherListFragment2();
        } else if (owner.menuItems.get(i).equals("Achievements") || owner.menuItems.get(i).equals("Achievement")) {
            fragment = new AchievementFragment3();
        } else if (owner.menuItems.get(i).equals("Transport")) {
            fragment = new TransportNoteFragment();
        } else if (owner.menuItems.get(i).equals("Messages")) {
            fragment = new NotificationFragment3();
        } else if (owner.menuItems.get(i).equals("Fees")) {
            fragment = new AchievementFragment();
        } else if (owner.menuItems.get(i).equalsIgnoreCase("Offline")) {
            fragment = new OfflineListFragment();
        } else if (owner.menuItems.get(i).equalsIgnoreCase("Pay Slip")) {
            fragment = new PaySlipFragment2();
        } else if (owner.menuItems.get(i).equalsIgnoreCase(owner.context.getResources().getString(R.string.menu_my_link))) {
            fragment = new MyLinkFragment2();
        } else if (owner.menuItems.get(i).equals("eLecture")) {
            Intent intent = new Intent(owner.getActivity(), ELectureActivity.class);
            owner.startActivity(intent);
        }
        if (fragment != null) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            // replace removes the current fragment in the container, and addToBackStack lets Back
            // restore it.
            fragmentTransaction.replace(R.id.container, fragment, "SubMenu");
            fragmentTransaction.addToBackStack("SubMenu");
            fragmentTransaction.commit();
        }
    }
}
