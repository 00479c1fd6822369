package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Forwards the tap to the owning fragment's self-transport opener and ignores the view.
 */
class ReloadClickListener6 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        outerFragment.openVehicleScreen();
    }

    final TeacherProfileFragment2 outerFragment;

    ReloadClickListener6(TeacherProfileFragment2 outerFragment) {
        this.outerFragment = outerFragment;
    }
}
