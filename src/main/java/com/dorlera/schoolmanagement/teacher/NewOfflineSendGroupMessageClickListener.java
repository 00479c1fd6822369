/*
 * Click handler that calls refreshView() on the NewOfflineSendGroupMessageActivity_ it wraps each
 * time its view is tapped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewOfflineSendGroupMessageClickListener implements View.OnClickListener {

    final NewOfflineSendGroupMessageActivity_ activity;
    NewOfflineSendGroupMessageClickListener(NewOfflineSendGroupMessageActivity_ o)
    {
        this.activity = o;
    }

    @Override
    public void onClick(View v)
    {
        activity.refreshView();
    }
}
