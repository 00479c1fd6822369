package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * ThirdClickDelegate — calls fragment.showMyMessages() on click.
 */
class ThirdClickDelegate implements View.OnClickListener {

    final AchievementFragment4 fragment;

    ThirdClickDelegate(AchievementFragment4 fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores which view was clicked; any view using this listener shows the received messages.
     */
    @Override
    public void onClick(View v) {
        fragment.showMyMessages();
    }
}
