/*
 * Runnable built with a NewLeaveActivity and a ChosenImage that, when run, sets the activity's
 * attachment from its stored attachmentPath, but only if an image was passed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.util.Log;
import android.widget.Toast;

import com.kbeanie.imagechooser.api.ChosenImage;

class NewLeaveLoadRunnable implements Runnable {
    final NewLeaveActivity leaveActivity;
    final ChosenImage pendingRequest;

    NewLeaveLoadRunnable(final NewLeaveActivity newLeaveActivity, ChosenImage chosenImage) {
        this.leaveActivity = newLeaveActivity;
        this.pendingRequest = chosenImage;
    }

    @Override
    public void run() {
        if (this.pendingRequest != null) {
            try {
                // The path comes from the activity field, not from the chosen image, which only
                // decides whether this runs. Any exception is logged and shown as a short toast
                // instead of propagating.
                this.leaveActivity.setAttachment(this.leaveActivity.attachmentPath);
            } catch (Exception e) {
                Log.e("NewLeaveLoadRunnable", "Could not attach the chosen image", e);
                Toast.makeText(this.leaveActivity, "Could not attach the chosen image", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
