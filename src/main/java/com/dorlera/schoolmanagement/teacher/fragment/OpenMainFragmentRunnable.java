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
		android.support.v4.app.FragmentTransaction fragmenttransaction = task.fragment.e()
				.e().a();
		TeacherProfileFragment teacherprofilefragment = new TeacherProfileFragment();
		fragmenttransaction.a(R.anim.slide_from_right,
				R.anim.slide_to_left);
		fragmenttransaction.b(R.id.container,
				teacherprofilefragment, "MainActivity");
		fragmenttransaction.a("MainActivity");
		fragmenttransaction.a();
	}
}
