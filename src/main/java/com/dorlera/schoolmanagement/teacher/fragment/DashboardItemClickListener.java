/*
 * Routes a tap on a dashboard tile by the tile's title, trimmed and compared ignoring case. Six
 * absence, leave and birthday titles open a detail activity. The two message titles open today's
 * or yesterday's message activity. Admission, query and leave-request titles swap a fragment into
 * R.id.container. A title that matches none of these does nothing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.DashboardDetailActivity_;
import com.dorlera.schoolmanagement.teacher.TodayMessagesActivity_;
import com.dorlera.schoolmanagement.teacher.YesterdayMessagesActivity_;

class DashboardItemClickListener implements AdapterView.OnItemClickListener {
    final DashboardFragment fragment;

    DashboardItemClickListener(final DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position indexes fragment.dashboards directly, so the adapter's rows must
        // line up with that list. Example: a title of " students absent " is trimmed and matches
        // case-insensitively.
        if (fragment.dashboards.get(i).getTitle().trim().toString().equalsIgnoreCase("Students Absent")
                || fragment.dashboards.get(i)
                .getTitle().trim().toString().equalsIgnoreCase("Students on Leave")
                || fragment.dashboards.get(i)
                .getTitle().trim().toString().equalsIgnoreCase("Birthday Students")
                || fragment.dashboards.get(i)
                .getTitle().trim().toString().equalsIgnoreCase("Teachers Absent")
                || fragment.dashboards.get(i)
                .getTitle().trim().toString().equalsIgnoreCase("Teachers on Leave")
                || fragment.dashboards.get(i)
                .getTitle().trim().toString().equalsIgnoreCase("Birthday Teachers")) {
            Intent intent = new Intent(fragment.getActivity(), DashboardDetailActivity_.class);
            // The extras carry the untrimmed title and the board id, both turned into strings by
            // the "" prefix.
            intent.putExtra("title", "" + fragment.dashboards.get(i).getTitle());
            intent.putExtra("BoardID", "" + fragment.sessionPrefs.getBoardId());
            fragment.startActivity(intent);
        } else if (fragment.dashboards.get(i).getTitle().trim().toString().equalsIgnoreCase("Messages Today")) {
            Intent intent = new Intent(fragment.getActivity(), TodayMessagesActivity_.class);
            fragment.startActivity(intent);
        } else if (fragment.dashboards.get(i).getTitle().trim().toString().equalsIgnoreCase("Messages Yesterday")) {
            Intent intent = new Intent(fragment.getActivity(), YesterdayMessagesActivity_.class);
            fragment.startActivity(intent);
        } else if (fragment.dashboards.get(i).getTitle().trim().toString().equalsIgnoreCase("Admission Request")) {
            // Each fragment branch replaces the container with a slide animation and adds the swap
            // to the back stack under "SubMenu", so Back pops it and restores the previous
            // fragment.
            FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            AdmissionRequestsFragment2 addFragment = new AdmissionRequestsFragment2();
            fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            fragmentTransaction.replace(R.id.container, addFragment, "SubMenu");
            fragmentTransaction.addToBackStack("SubMenu");
            fragmentTransaction.commit();
        } else if (fragment.dashboards.get(i).getTitle().trim().toString().equalsIgnoreCase("Query") || fragment.dashboards.get(i).getTitle().trim().toString().equalsIgnoreCase("Queries")) {
            FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            QueryFragment addFragment = new QueryFragment();
            fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            fragmentTransaction.replace(R.id.container, addFragment, "SubMenu");
            fragmentTransaction.addToBackStack("SubMenu");
            fragmentTransaction.commit();
        } else if (fragment.dashboards.get(i).getTitle().trim().toString().equalsIgnoreCase("Student Leave Request") || fragment.dashboards.get(i).getTitle().trim().toString().equalsIgnoreCase("Teacher Leave Request")) {
            // The leave screen receives the untrimmed title under "leavefor", which records
            // whether the student or the teacher tile was tapped.
            Bundle bundle = new Bundle();
            bundle.putString("leavefor", "" + fragment.dashboards.get(i).getTitle());
            FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            Fragment addFragment = new LeaveApprovalFragment2();
            addFragment.setArguments(bundle);
            fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            fragmentTransaction.replace(R.id.container, addFragment, "SubMenu");
            fragmentTransaction.addToBackStack("SubMenu");
            fragmentTransaction.commit();
        }
    }
}
