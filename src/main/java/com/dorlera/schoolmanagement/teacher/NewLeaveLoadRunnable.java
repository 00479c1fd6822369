package com.dorlera.schoolmanagement.teacher;

import c.d.a.a.c_2;

class NewLeaveLoadRunnable implements Runnable {
    final NewLeaveActivity leaveActivity;
    final c_2 pendingRequest;

    NewLeaveLoadRunnable(final NewLeaveActivity newLeaveActivity, c_2 chosenImage) {
        this.leaveActivity = newLeaveActivity;
        this.pendingRequest = chosenImage;
    }

    @Override
    public void run() {
        if (this.pendingRequest != null) {
            try {
                this.leaveActivity.setAttachment(this.leaveActivity.attachmentPath);
            } catch (Exception e) {
            }
        }
    }
}
