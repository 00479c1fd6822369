package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Forwards the tap to the owning fragment's reload and ignores the view.
 */
class ReloadClickListener6 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        outerFragment.reload();
    }

    final TeacherProfileFragment2 outerFragment;

    ReloadClickListener6(TeacherProfileFragment2 outerFragment) {
        this.outerFragment = outerFragment;
    }
}
