/*
 * Opens the screen for a tapped secondary-menu entry. The label at the tapped position is compared
 * case-sensitively against six fixed English names. The matching fragment replaces R.id.container
 * with slide animations, using "SubMenu" as both its tag and back-stack name.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.child1st.citizen.teacher.R;

class OtherMenuItemClickListener implements AdapterView.OnItemClickListener {
    final OtherMenuFragment fragment;

    OtherMenuItemClickListener(OtherMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment pageFragment = null;

        // A label that matches none of the six names leaves pageFragment null. The tap then does
        // nothing, and the transaction begun above is never committed.
        if (fragment.menuItems.get(i).equals("Student Profile")) {
            pageFragment = new StudentInformationFragment();
        } else if (fragment.menuItems.get(i).equals("Staff List")) {
            pageFragment = new TeacherListFragment2();
        } else if (fragment.menuItems.get(i).equals("Upload Document")) {
            pageFragment = new DocumentFragment();
        } else if (fragment.menuItems.get(i).equals("Message To School")) {
            pageFragment = new MessageFragment();
        } else if (fragment.menuItems.get(i).equals("Admission Request")) {
            pageFragment = new AdmissionRequestsFragment2();
        } else if (fragment.menuItems.get(i).equals("Transport")) {
            pageFragment = new TransportNoteFragment();
        }

        if (pageFragment != null) {
            transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            transaction.replace(R.id.container, pageFragment, "SubMenu");
            transaction.addToBackStack("SubMenu");
            transaction.commit();
        }
    }
}
