/*
 * Click handler that closes the NewOfflineSendGroupMessageActivity_ it wraps, by calling
 * closeActivity() on every tap of its view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewOfflineSendGroupMessageAltClickListener implements View.OnClickListener {

    final NewOfflineSendGroupMessageActivity_ activity;
    NewOfflineSendGroupMessageAltClickListener(NewOfflineSendGroupMessageActivity_ o)
    {
        this.activity = o;
    }

    @Override
    public void onClick(View v)
    {
        activity.closeActivity();
    }
}
