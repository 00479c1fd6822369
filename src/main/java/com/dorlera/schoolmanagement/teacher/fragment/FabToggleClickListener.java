/*
 * A click listener that forwards every click to toggleFabMenu() on the ChangePasswordFragment2 it
 * holds. The clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class FabToggleClickListener implements View.OnClickListener {
    final ChangePasswordFragment2 fragment;

    FabToggleClickListener(ChangePasswordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleFabMenu();
    }
}
