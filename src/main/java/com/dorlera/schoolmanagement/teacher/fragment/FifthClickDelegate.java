package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * FifthClickDelegate — calls fragment.showAchievementDetails() on click.
 */
class FifthClickDelegate implements View.OnClickListener {

    final AchievementFragment4 fragment;

    FifthClickDelegate(AchievementFragment4 fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores which view was clicked; any view using this listener shows the details.
     */
    @Override
    public void onClick(View v) {
        fragment.showAchievementDetails();
    }
}
