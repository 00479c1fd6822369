/*
 * Click handler that opens group messaging by calling openGroupMessage() on the
 * SendMessageSelectionActivity_ it was built with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendMessageSelectionClickListener3 implements View.OnClickListener {
    final SendMessageSelectionActivity_ activity;


    SendMessageSelectionClickListener3(SendMessageSelectionActivity_ o)
    {
        this.activity = o;
    }

    @Override
    public void onClick(View v)
    {
        activity.openGroupMessage();

    }
}
