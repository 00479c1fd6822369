package com.dorlera.schoolmanagement.teacher;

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
        // ignored.
        if (chosenImage != null) {
            try {
                binder.setAttachment(binder.attachmentPath);
            } catch (Exception e) {
            }
        }
    }
}
