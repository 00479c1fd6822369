package com.dorlera.schoolmanagement.teacher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Follows the typed text of the chat screen: with text the send button shows, with none the
 * press-and-hold record area shows in its place.
 */
class MessageTextWatcher implements TextWatcher {
    final ChatActivity activity;

    MessageTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = s.toString().trim().equals("");
        activity.imageViewSend.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.linearLayoutRecord.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
