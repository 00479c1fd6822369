/*
 * Replaces the activity's container with a new TeacherProfileFragment using slide animations,
 * adding the change to the back stack under "MainActivity" so Back returns to the previous screen.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.child1st.citizen.teacher.R;

class OpenMainFragmentRunnable implements
		Runnable {
	final ChangePasswordFragment.ChangePasswordTask task;

	OpenMainFragmentRunnable(ChangePasswordFragment.ChangePasswordTask task) {
		this.task = task;
	}

	@Override
    public void run() {
		android.support.v4.app.FragmentTransaction transaction = task.fragment.getActivity()
				.getSupportFragmentManager().beginTransaction();
		TeacherProfileFragment profileFragment = new TeacherProfileFragment();
		transaction.setCustomAnimations(R.anim.slide_from_right,
				R.anim.slide_to_left);
		transaction.replace(R.id.container,
				profileFragment, "MainActivity");
		transaction.addToBackStack("MainActivity");
		// commit schedules the transaction; called after the activity has saved its state, it
		// throws IllegalStateException.
		transaction.commit();
	}
}
