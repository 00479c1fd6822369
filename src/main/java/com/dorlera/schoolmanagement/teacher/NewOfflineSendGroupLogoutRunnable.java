package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

/**
 * Runs for NewOfflineSendGroupMessageActivity.GroupListTask against its enclosing activity.
 */
class NewOfflineSendGroupLogoutRunnable implements Runnable {
    final NewOfflineSendGroupMessageActivity.GroupListTask owner;

    NewOfflineSendGroupLogoutRunnable(NewOfflineSendGroupMessageActivity.GroupListTask owner) {
        this.owner = owner;
    }

    public void run() {
        ((BaseActivity) owner.this$0).preferenceUtility.clear();
        // Stored preferences are wiped first, then login opens and this screen finishes.
        Intent intent = new Intent(owner.this$0.context, LoginActivity_.class);
        owner.this$0.startActivity(intent);
        owner.this$0.finish();
    }
}
