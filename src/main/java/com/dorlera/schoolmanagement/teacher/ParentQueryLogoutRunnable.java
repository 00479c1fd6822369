/*
 * Runnable that signs the user out from the ParentQueryReplyActivity reached through a
 * SendQueryTask's activity field, building the login intent from that activity's context.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class ParentQueryLogoutRunnable implements Runnable {
    final ParentQueryReplyActivity.SendQueryTask queryHolder;

    ParentQueryLogoutRunnable(final ParentQueryReplyActivity.SendQueryTask sendQueryTask) {
        this.queryHolder = sendQueryTask;
    }

    @Override
    public void run() {
        // Clears the stored preferences and returns to the login screen.
        this.queryHolder.activity.preferenceUtility.clear();
        Intent intent = new Intent(this.queryHolder.activity.context, LoginActivity_.class);
        this.queryHolder.activity.startActivity(intent);
        // Called last, so the login screen takes this activity's place and pressing back does not
        // reopen the reply form.
        this.queryHolder.activity.finish();
    }
}
