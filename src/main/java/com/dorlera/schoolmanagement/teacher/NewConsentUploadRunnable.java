/*
 * Runnable run after an image is picked for a new consent. setAttachment receives attachmentPath
 * as it stands when run executes, not when the runnable is built, so the activity must have set
 * that path by then.
 */
package com.dorlera.schoolmanagement.teacher;

import android.util.Log;

class NewConsentUploadRunnable implements Runnable {
    final NewConsentActivity binder;
    final com.kbeanie.imagechooser.api.ChosenImage chosenImage;

    NewConsentUploadRunnable(NewConsentActivity binder, final com.kbeanie.imagechooser.api.ChosenImage chosenImage) {
        this.binder = binder;
        this.chosenImage = chosenImage;
    }

    @Override
    public void run() {
        // chosenImage only gates the call. attachmentPath is what gets attached, and errors are
        // logged.
        if (chosenImage != null) {
            try {
                binder.setAttachment(binder.attachmentPath);
            } catch (Exception e) {
                Log.e("NewConsentUploadRunnable", "Failed to set attachment", e);
            }
        }
    }
}
