package com.dorlera.schoolmanagement.teacher.adapter;

import android.media.MediaPlayer;

import com.dorlera.schoolmanagement.teacher.ChatActivity;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final ChatMessageAdapter chatAdapter;

    PlaybackCompletionListener(ChatMessageAdapter paramChatMessageAdapter) {
        this.chatAdapter = paramChatMessageAdapter;
    }


    @Override
    public void onCompletion(MediaPlayer paramMediaPlayer) {
        ChatActivity.selectedFilePath = "";
        paramMediaPlayer.release();
        chatAdapter.mediaPlayer = new MediaPlayer();
        chatAdapter.notifyDataSetChanged();
    }
}
