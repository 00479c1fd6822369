package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Click listener that forwards every click to OptionsFragment.toggleOptions.
 */
class ToggleOptionsClickListener implements android.view.View.OnClickListener {
    final OptionsFragment fragment;

    ToggleOptionsClickListener(OptionsFragment optionsfragment) {
        fragment = optionsfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleOptions();
    }
}
