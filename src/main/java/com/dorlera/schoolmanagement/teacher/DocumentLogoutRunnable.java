/*
 * Logs the user out for a document-submit task: it clears the stored preference data, opens the
 * login screen and finishes the task's activity so it is not returned to.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class DocumentLogoutRunnable implements Runnable {
    final NewDocumentActivity.SubmitDocumentTask target;

    DocumentLogoutRunnable(NewDocumentActivity.SubmitDocumentTask target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.activity.preferenceUtility.clearData();

        Intent intent = new Intent(target.activity.context, LoginActivity_.class);
        target.activity.startActivity(intent);

        target.activity.finish();
    }
}
