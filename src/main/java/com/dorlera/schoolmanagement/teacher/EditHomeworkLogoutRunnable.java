package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EditHomeworkLogoutRunnable implements Runnable {
    final EditHomeworkActivity.AuthorizedPersonsTask owner;

    EditHomeworkLogoutRunnable(EditHomeworkActivity.AuthorizedPersonsTask owner) {
        this.owner = owner;
    }

    public void run() {
        ((BaseActivity) owner.this$0).preferenceUtility.clear();
        // Preferences are cleared before login starts; finish removes this screen from the back
        // stack.
        Intent intent =new Intent(owner.this$0.context, LoginActivity_.class);
        owner.this$0.startActivity(intent);
        owner.this$0.finish();
    }
}
