package com.dorlera.schoolmanagement.teacher.fragment;

import com.child1st.citizen.teacher.R;

class OpenMainFragmentRunnable implements
		Runnable {
	final ChangePasswordFragment.ChangePasswordTask task;

	OpenMainFragmentRunnable(ChangePasswordFragment.ChangePasswordTask changepasswordfragment_changepasswordtask) {
		task = changepasswordfragment_changepasswordtask;
	}

	@Override
    public void run() {
		android.support.v4.app.FragmentTransaction fragmenttransaction = task.fragment.getActivity()
				.getSupportFragmentManager().beginTransaction();
		TeacherProfileFragment teacherprofilefragment = new TeacherProfileFragment();
		fragmenttransaction.setCustomAnimations(R.anim.slide_from_right,
				R.anim.slide_to_left);
		fragmenttransaction.replace(R.id.container,
				teacherprofilefragment, "MainActivity");
		fragmenttransaction.addToBackStack("MainActivity");
		fragmenttransaction.commit();
	}
}
