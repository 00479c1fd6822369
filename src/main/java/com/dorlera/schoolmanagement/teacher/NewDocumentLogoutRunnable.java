/*
 * Runnable that signs the user out from the NewDocumentActivity held by a LoadDocumentTypesTask,
 * using that activity's context to build the login intent.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewDocumentLogoutRunnable implements Runnable {
    final NewDocumentActivity.LoadDocumentTypesTask documentHolder;

    NewDocumentLogoutRunnable(final NewDocumentActivity.LoadDocumentTypesTask loadDocumentTypesTask) {
        this.documentHolder = loadDocumentTypesTask;
    }

    @Override
    public void run() {
        // Clears the stored preferences and returns to the login screen.
        this.documentHolder.activity.preferenceUtility.clear();
        Intent intent = new Intent(this.documentHolder.activity.context, LoginActivity_.class);
        this.documentHolder.activity.startActivity(intent);
        // Finishing after starting the login screen takes this activity off the back stack, so
        // pressing back does not return to it.
        this.documentHolder.activity.finish();
    }
}
