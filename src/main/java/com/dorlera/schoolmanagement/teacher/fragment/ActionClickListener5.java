package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Click handler that calls showApproved on the authorisation fragment.
 */
class ActionClickListener5 implements View.OnClickListener {

    final AuthorisationFragment2 fragment;

    ActionClickListener5(AuthorisationFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showApproved();
    }
}
