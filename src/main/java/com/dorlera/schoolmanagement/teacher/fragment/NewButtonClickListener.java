/*
 * Click listener for the new-message button that calls openSendMessageSelection() on the owning
 * AchievementFragment4.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class NewButtonClickListener implements View.OnClickListener {
    final AchievementFragment4 owner;

    NewButtonClickListener(final AchievementFragment4 fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.openSendMessageSelection();
    }
}
