/*
 * Logs out from the gallery teacher list task. It clears stored preferences, starts the login
 * screen and finishes the gallery screen so it leaves the back stack.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class GalleryLogoutTask implements Runnable {
    final NewGalleryActivity.TeacherListTask owner;

    GalleryLogoutTask(NewGalleryActivity.TeacherListTask this$1) {
        super();
        this.owner = this$1;
    }

    public void run() {
        this.owner.activity.preferenceUtility.clear();
        Intent i = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(i);
        this.owner.activity.finish();
    }
}
