/*
 * Handles taps on a chat media message by its suffix, compared case-insensitively. An mp4 goes to
 * openOrDownload with the send-side download view and progress bar. An mp3 toggles playback of the
 * local file on the adapter's shared MediaPlayer, with ChatActivity.selectedFilePath holding the
 * id of the message now playing.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.ChatActivity;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

import java.io.File;
import java.io.IOException;

class MediaClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final ChatMessage message;
    final ChatMessageAdapter.MessageViewHolder holder;
    final File file;

    MediaClickListener(ChatMessageAdapter owner, ChatMessage message, ChatMessageAdapter.MessageViewHolder holder, File file) {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onClick(View view) {

        if (message.getMessage().toLowerCase().endsWith("mp4")) {
            owner.openOrDownload(message.getMessage(), holder.downloadSendView, holder.sendProgressBar);

        } else if (message.getMessage().toLowerCase().endsWith("mp3")) {

            try {
                // Tapping the recorded message clears the record and stops playback; a fresh
                // player replaces the released one, because a released MediaPlayer cannot be
                // reused.
                if (ChatActivity.selectedFilePath.equals(message.getMessageId())) {
                    ChatActivity.selectedFilePath = "";

                    if (owner.mediaPlayer.isPlaying()) {
                        owner.mediaPlayer.stop();
                        owner.mediaPlayer.release();
                        owner.mediaPlayer = new MediaPlayer();
                    }
                } else {
                    // Any other playing audio is stopped first; reset then puts the player in the
                    // idle state that setDataSource requires.
                    if (owner.mediaPlayer.isPlaying()) {
                        owner.mediaPlayer.stop();
                        owner.mediaPlayer.release();
                        owner.mediaPlayer = new MediaPlayer();
                    }
                    owner.mediaPlayer.reset();
                    owner.mediaPlayer.setDataSource(file.getPath());
                    // prepare is synchronous; if it throws IOException, the message id is not
                    // recorded.
                    owner.mediaPlayer.prepare();
                    owner.mediaPlayer.start();
                    ChatActivity.selectedFilePath = message.getMessageId();
                }
                owner.notifyDataSetChanged();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
