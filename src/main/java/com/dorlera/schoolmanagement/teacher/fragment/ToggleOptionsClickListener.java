/*
 * The MessageFragment passed to the constructor is the one whose showPending runs; the listener
 * keeps no other state.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Click listener that forwards every click to MessageFragment.showPending.
 */
class ToggleOptionsClickListener implements android.view.View.OnClickListener {
    final MessageFragment fragment;

    ToggleOptionsClickListener(MessageFragment optionsfragment) {
        fragment = optionsfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPending();
    }
}
