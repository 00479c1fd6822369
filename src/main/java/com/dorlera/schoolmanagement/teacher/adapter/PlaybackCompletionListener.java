/*
 * When the shared chat player finishes, clears the playing message id and releases that player. It
 * then installs a fresh player on the adapter, since a released MediaPlayer cannot be reused, and
 * rebinds every row.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.media.MediaPlayer;

import com.dorlera.schoolmanagement.teacher.ChatActivity;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final ChatMessageAdapter chatAdapter;

    PlaybackCompletionListener(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        ChatActivity.selectedFilePath = "";
        mp.release();
        chatAdapter.mediaPlayer = new MediaPlayer();
        chatAdapter.notifyDataSetChanged();
    }
}
