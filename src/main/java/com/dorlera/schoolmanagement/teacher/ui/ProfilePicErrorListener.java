/*
 * Download callback for ChatProfileDialog's profile-picture cache: a finished download does
 * nothing more, and an error is only written to the log.
 */
package com.dorlera.schoolmanagement.teacher.ui;

import android.util.Log;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

class ProfilePicErrorListener implements OnDownloadListener {
    final ChatProfileDialog dialog;

    ProfilePicErrorListener(ChatProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadComplete() {

    }

    @Override
    public void onError(Error error) {
        Log.e("profile_pic_dwn_error", error+"");
    }
}
