/*
 * Sets the reply activity's current imagePath as its attachment file, but only when a chosen image
 * was supplied. The holder is only checked for null, and any exception thrown while attaching is
 * dropped without a message.
 */
package com.dorlera.schoolmanagement.teacher;

class DelayedRefreshRunnable implements Runnable {
    private final TeacherQueryReplyActivity activity;
    private final com.kbeanie.imagechooser.api.ChosenImage holder;
    
    DelayedRefreshRunnable(TeacherQueryReplyActivity activity, com.kbeanie.imagechooser.api.ChosenImage holder) {
        this.activity = activity;
        this.holder = holder;
    }

    public void run() {
        if (this.holder != null) {
            try {
                this.activity.setAttachmentFile(this.activity.imagePath);
            } catch (Exception ex) {}
        }
    }
}
