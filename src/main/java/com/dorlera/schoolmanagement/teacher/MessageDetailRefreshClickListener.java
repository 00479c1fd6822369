/*
 * Click listener that toggles the favorite state of the shown message by calling the activity's
 * toggleFavorite.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class MessageDetailRefreshClickListener implements View.OnClickListener {
    final MessageDetailActivity_ activity;

    MessageDetailRefreshClickListener(MessageDetailActivity_ messageDetailActivity_) {
        this.activity = messageDetailActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleFavorite();
    }
}
