/*
 * Click listener that calls showRejected on the stored AuthorisationFragment2 for each click,
 * whatever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final AuthorisationFragment2 owner;

    RetryClickListener2(AuthorisationFragment2 authorisationFragment) {
        owner = authorisationFragment;
    }

    @Override
    public void onClick(View v) {
        owner.showRejected();
    }
}
