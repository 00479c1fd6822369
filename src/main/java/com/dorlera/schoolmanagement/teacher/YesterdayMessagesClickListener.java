/*
 * Click listener that calls closeActivity on the held yesterday messages activity for any view it
 * is set on; the view argument is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class YesterdayMessagesClickListener implements View.OnClickListener {
    final YesterdayMessagesActivity_ activity;

    YesterdayMessagesClickListener(YesterdayMessagesActivity_ yesterdayMessagesActivity_) {
        this.activity = yesterdayMessagesActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
