package com.dorlera.schoolmanagement.teacher;

import android.os.CountDownTimer;

class RecordingCountDownTimer extends CountDownTimer {
    final ChatActivity activity;

    RecordingCountDownTimer(ChatActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Clears the shown time, then stops recording with the counted value.
     */
    public void onFinish() {
        this.activity.editTextMessage.setText("");
        this.activity.stopRecording(this.activity.recordStatus);
    }

    public void onTick(long millisUntilFinished) {
        // Shows recordStatus as mm:ss, e.g. 75 gives 01:15. The % 3600 wraps the display each
        // hour.
        String s = String.format("%02d:%02d", activity.recordStatus % 3600 / 60, activity.recordStatus % 60);
        this.activity.editTextMessage.setText(s);
        // Counting stops once isTouched is set.
        if (!this.activity.isTouched) {
            this.activity.recordStatus++;
        }
    }
}
