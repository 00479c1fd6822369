/*
 * Logs out from the homework subjects load task. It clears stored preferences, opens the login
 * screen and finishes the edit homework screen so back navigation cannot return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EditHomeworkLogoutTask2 implements Runnable {
    final EditHomeworkActivity.SubjectsLoadTask owner;

    EditHomeworkLogoutTask2(EditHomeworkActivity.SubjectsLoadTask this$1) {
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
