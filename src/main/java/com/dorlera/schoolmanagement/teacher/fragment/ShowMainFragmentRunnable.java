/*
 * Runnable that replaces the activity's container with a new TeacherProfileFragment sliding in
 * from the right, reaching the activity through the save task's owner fragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.child1st.citizen.teacher.R;

class ShowMainFragmentRunnable implements Runnable {
        final EditTeacherProfileFragment.SaveProfileTask wrapper;

        ShowMainFragmentRunnable(EditTeacherProfileFragment.SaveProfileTask wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void run() {
            android.support.v4.app.FragmentTransaction fragmentTransaction = wrapper.owner.getActivity().getSupportFragmentManager().beginTransaction();
            TeacherProfileFragment fragment = new TeacherProfileFragment();
            fragmentTransaction.setCustomAnimations(R.anim.slide_from_right,
                    R.anim.slide_to_left);
            fragmentTransaction.replace(R.id.container, fragment,"MainActivity");
            // The back-stack entry lets Back restore the replaced fragment. commit() only
            // schedules the change and throws if the activity's state is already saved.
            fragmentTransaction.addToBackStack("MainActivity");
            fragmentTransaction.commit();
        }
    }
