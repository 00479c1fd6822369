/*
 * Runnable held by a transport submit task that replaces R.id.container in the fragment's activity
 * with a new TeacherProfileFragment, using the slide animations. The change is pushed onto the
 * back stack as MainActivity, so back returns to the previous screen. commit() applies it on a
 * later main-thread pass.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.app.FragmentTransaction;

import com.child1st.citizen.teacher.R;

class ShowMainFragmentRunnable2 implements Runnable {

    final EditSelfTransportFragment.SubmitTransportTask owner;

    ShowMainFragmentRunnable2(EditSelfTransportFragment.SubmitTransportTask owner1) {
        owner = owner1;
    }

    @Override
    public void run() {

        FragmentTransaction transaction = this.owner.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        TeacherProfileFragment fragment = new TeacherProfileFragment();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }
}
