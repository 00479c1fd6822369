/*
 * Click listener that forwards any click to the owning fragment's retrySubmitPassword; the clicked
 * view is ignored, so it can be attached anywhere.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordFragment2 owner;

    ChangePasswordClickListener(ChangePasswordFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.retrySubmitPassword();
    }
}
