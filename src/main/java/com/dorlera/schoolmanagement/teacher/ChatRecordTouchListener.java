/*
 * Implements press-and-hold voice recording for chat. Pressing down sets up a microphone recorder
 * and starts recording once the audio permission is held. Releasing flags the touch as ended and
 * ends the activity's timer early.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

class ChatRecordTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatRecordTouchListener(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        int ddd = ContextCompat.checkSelfPermission(this.activity.context, "android.permission.RECORD_AUDIO");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ddd != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission on Android 6.0 and later, only the request is made,
                    // with code 1001, and nothing is recorded on this press.
                    ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.RECORD_AUDIO"}, 1001);
                } else {
                    this.activity.myAudioRecorder = new MediaRecorder();
                    // MediaRecorder needs the source set before the output format, and the format
                    // before the encoder, so this order must be kept.
                    this.activity.myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    this.activity.myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    this.activity.myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    this.activity.startRecording();
                }
            } else {
                // Below Android 6.0 the permission is granted at install, so the recorder is built
                // without a check.
                this.activity.myAudioRecorder = new MediaRecorder();
                this.activity.myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                this.activity.myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                this.activity.myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                this.activity.startRecording();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // isTouched stops RecordingCountDownTimer from counting further seconds in onTick.
            this.activity.isTouched = true;
            if (this.activity.timer != null) {
                // Calling onFinish runs the timer's finish step at once. cancel then stops further
                // ticks and the scheduled finish.
                this.activity.timer.onFinish();
                this.activity.timer.cancel();
            }
        }
        // Returning true consumes the touch, which is what lets this view receive the ACTION_UP
        // that follows ACTION_DOWN.
        return true;
    }
}
