/*
 * Handles a tap on an entry in MainActivity's teacher list. It copies the chosen teacher's board,
 * ids, names, photo and service category into preferences, then simulates a click on
 * studentAvatar. If the container holds DashboardFragment or AdminMenuFragment (category other
 * than "1") or MyMenuFragment (category "1"), a NotificationFragment2 replaces it with a slide
 * animation and is added to the back stack. Otherwise a fresh MainActivity_ starts and this
 * instance finishes. In both cases the profile photo and the drawer list are reloaded at the end.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.fragment.AdminMenuFragment;
import com.dorlera.schoolmanagement.teacher.fragment.DashboardFragment;
import com.dorlera.schoolmanagement.teacher.fragment.MyMenuFragment;
import com.dorlera.schoolmanagement.teacher.fragment.NotificationFragment2;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

class TeacherClickListener implements RecyclerItemTouchListener.OnItemClickListener {
	final MainActivity activity;
	
	TeacherClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		// The list is refreshed before the tapped item is read; position indexes teachers
		// directly.
		activity.studentAdapter.notifyDataSetChanged();
		Teacher student = activity.teachers.get(position);
		// These writes must come before the fragment checks below, because those checks read the
		// category stored here.
		activity.preferenceUtility.setSchoolId(student.getBoardId());
		activity.preferenceUtility.setTeacherId(student.getTeacherId());
		activity.preferenceUtility.setTeacherName(student.getTeacherName());
		activity.preferenceUtility.setSchoolName(student.getBoardName());
		activity.preferenceUtility.setProfileImage(student.getTeacherPhoto());
		activity.preferenceUtility.setServiceCategory(student.getServiceCategory());
		activity.studentAvatar.performClick();
		AppLogger.logDebug("getServiceCategory", " - " + activity.preferenceUtility.getServiceCategory());
		boolean isDashboard = false;
		try {
			// The category is compared to "1" ignoring case, and any other value takes this
			// branch. A null category throws here; the catch leaves isDashboard false, so the
			// activity restarts.
			if (!activity.preferenceUtility.getServiceCategory()
					.equalsIgnoreCase("1")) {
				Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
				if (f != null) {
					if (f instanceof DashboardFragment) {
						isDashboard = true;
						AppLogger.logDebug("Dashboard fragment", "robin");
					}
					if (f instanceof AdminMenuFragment) {
						isDashboard = true;
						AppLogger.logDebug("admin fragment", "robin");
					}
				}
			}else if((activity.preferenceUtility.getServiceCategory()
					.equalsIgnoreCase("1"))){
				Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
				if (f != null) {
					if (f instanceof MyMenuFragment) {
						isDashboard = true;
						AppLogger.logDebug("admin fragment", "robin");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppLogger.logDebug("isDashboard", isDashboard + "");
		if (isDashboard) {
			NotificationFragment2 fragment = new NotificationFragment2();

				FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

				transaction.setCustomAnimations(R.anim.slide_from_right,
						R.anim.slide_to_left);

			transaction.replace(R.id.container, fragment, "MainActivity");

			// Adding to the back stack lets back return to the fragment that was replaced.
			transaction.addToBackStack("MainActivity");

			transaction.commit();
			AppLogger.logDebug("tansfer fragment", "robin");
			
		} else {
			// Any other fragment, or an empty container, leads to a new MainActivity_, which reads
			// the preferences just written.
			Intent intent = new Intent(activity, MainActivity_.class);
			activity.startActivity(intent);
			activity.finish();
		}
		// These calls still run after finish(), because finishing does not end this method; they
		// act on the instance that is closing.
		activity.loadProfilePhoto();
		activity.drawerFragment.setupDrawerList();
	}
}
