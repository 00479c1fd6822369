package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * FifthClickDelegate — calls fragment.showSendMessages() on click.
 */
class FifthClickDelegate implements View.OnClickListener {

    final AchievementFragment4 fragment;

    FifthClickDelegate(AchievementFragment4 fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores which view was clicked; any view using this listener shows the sent messages.
     */
    @Override
    public void onClick(View v) {
        fragment.showSendMessages();
    }
}
