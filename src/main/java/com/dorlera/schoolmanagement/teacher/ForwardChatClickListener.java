/*
 * Click listener that calls toggleList on the forward-chat activity given at construction,
 * ignoring the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForwardChatClickListener implements View.OnClickListener {
    final ForwardChatMessageActivity_ activity;

    ForwardChatClickListener(ForwardChatMessageActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.toggleList();
    }
}
