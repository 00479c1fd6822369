/*
 * Handles a tap on a chat attachment according to its message text. A name ending in mp4 goes to
 * the adapter's openOrDownload with the row's receive views. A name ending in mp3 toggles playback
 * of the given local file on the adapter's shared MediaPlayer. Any other name is ignored. The
 * static ChatActivity.selectedFilePath holds the id of the message now playing and acts as the
 * toggle state.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.ChatActivity;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

import java.io.File;
import java.io.IOException;

class AttachmentClickListener4 implements View.OnClickListener{

    final ChatMessageAdapter chatAdapter;

    final ChatMessage message;

    final ChatMessageAdapter.MessageViewHolder holder;

    final File file;

    AttachmentClickListener4(ChatMessageAdapter chatAdapter, ChatMessage message, ChatMessageAdapter.MessageViewHolder holder, File file) {
        this.chatAdapter = chatAdapter;
        this.message = message;
        this.holder = holder;
        this.file=file;
    }

    @Override
    public void onClick(View v) {
        if (message.getMessage().toLowerCase().endsWith("mp4")) {
            chatAdapter.openOrDownload(message.getMessage(), holder.downloadReceiveView, holder.receiveProgressBar);
        } else if(message.getMessage().toLowerCase().endsWith("mp3")) {
            try {
                // Tapping the message that is already playing stops it
                if (ChatActivity.selectedFilePath.equals(message.getMessageId())) {
                    // The id is cleared even when the player is no longer playing, so the next tap
                    // on this message starts it again.
                    ChatActivity.selectedFilePath = "";
                    if (chatAdapter.mediaPlayer.isPlaying()) {
                        chatAdapter.mediaPlayer.stop();
                        chatAdapter.mediaPlayer.release();
                        // A released MediaPlayer cannot be used again, so a new one replaces it on
                        // the adapter.
                        chatAdapter.mediaPlayer = new MediaPlayer();
                    }
                } else {
                    if (chatAdapter.mediaPlayer.isPlaying()) {
                        chatAdapter.mediaPlayer.stop();
                        chatAdapter.mediaPlayer.release();
                        chatAdapter.mediaPlayer = new MediaPlayer();
                    }
                    // reset puts the player back into the idle state that setDataSource needs, and
                    // prepare then blocks until the file is ready.
                    chatAdapter.mediaPlayer.reset();
                    chatAdapter.mediaPlayer.setDataSource(file.getPath());
                    chatAdapter.mediaPlayer.prepare();
                    chatAdapter.mediaPlayer.start();
                    ChatActivity.selectedFilePath = message.getMessageId();
                }

                // Rebinds every row against the new selectedFilePath. An IOException from
                // setDataSource or prepare skips this and leaves the id unchanged.
                chatAdapter.notifyDataSetChanged();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
