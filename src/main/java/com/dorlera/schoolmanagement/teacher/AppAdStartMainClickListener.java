/*
 * On click, opens the main screen and then closes the current one.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.view.View;

class AppAdStartMainClickListener implements View.OnClickListener {
    final AppAdActivity activity;

    AppAdStartMainClickListener(AppAdActivity appAdActivity) {
        activity = appAdActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, MainActivity_.class);
        activity.startActivity(intent);
        // Finishing after startActivity drops this screen from the back stack, so pressing back
        // does not return to it.
        activity.finish();
    }
}
