/*
 * Opens AchievementDetailActivity_ for the tapped list row. It passes the fixed string "0" under
 * "NotificationId" and the achievement's id under "NotificationDetailId", and starts the screen
 * from the fragment's context.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.AchievementDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Achievement;

class AchievementItemClickListener implements AdapterView.OnItemClickListener {
    final AchievementFragment2 fragment;

    AchievementItemClickListener(AchievementFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The flag is cleared before the detail activity starts, so it is already false when the
        // new screen comes up.
        TeacherAppConfig.wasInBackground = false;
        // Position i indexes fragment.achievements directly, so that list must hold the same items
        // in the same order as the adapter's rows.
        Achievement achievement = fragment.achievements.get(i);
        Intent detailIntent = new Intent(fragment.context, AchievementDetailActivity_.class);
        detailIntent.putExtra("NotificationId", "0");
        detailIntent.putExtra("NotificationDetailId", achievement.getAchievementId());
        fragment.context.startActivity(detailIntent);
    }
}
