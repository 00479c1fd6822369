/*
 * Click handler whose only action is calling showPending on the AuthorisationFragment2 passed to
 * its constructor.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener5 implements View.OnClickListener {

    final AuthorisationFragment2 fragment;

    ReloadClickListener5(AuthorisationFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPending();
    }
}
