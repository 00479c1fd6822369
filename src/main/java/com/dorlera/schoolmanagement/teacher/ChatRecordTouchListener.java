package com.dorlera.schoolmanagement.teacher;

import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * A press starts recording, and releasing stops the countdown.
 */
class ChatRecordTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatRecordTouchListener(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        int ddd = ContextCompat.checkSelfPermission(this.activity.context, "android.permission.RECORD_AUDIO");
        // Action 0 is ACTION_DOWN.
        if (event.getAction() == 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ddd != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission on API 23+, this press only requests it under code
                    // 1001. Recording starts on a later press.
                    ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.RECORD_AUDIO"}, 1001);
                } else {
                    // MediaRecorder requires source, then output format, then encoder, in this
                    // order.
                    this.activity.audioRecorder = new MediaRecorder();
                    // Source 1 is AudioSource.MIC.
                    this.activity.audioRecorder.setAudioSource(1);
                    this.activity.audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    this.activity.audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    this.activity.startRecording();
                }
            } else {
                // Below API 23 the permission is granted at install, so recording starts directly.
                this.activity.audioRecorder = new MediaRecorder();
                this.activity.audioRecorder.setAudioSource(1);
                this.activity.audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                this.activity.audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                this.activity.startRecording();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Stops the timer's tick count. onFinish is called by hand because cancel does not
            // invoke it.
            this.activity.recordingCancelled = true;
            if (this.activity.recordTimer != null) {
                this.activity.recordTimer.onFinish();
                this.activity.recordTimer.cancel();
            }
        }
        // Consumes the event so the matching up event is delivered here.
        return true;
    }
}
