/*
 * Click listener that closes the message detail screen by calling closeScreen on the held
 * AuthMessageDetailActivity_; the clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthMessageClickListener implements View.OnClickListener {
    final AuthMessageDetailActivity_ activity;

    AuthMessageClickListener(AuthMessageDetailActivity_ authMessageDetailActivity_) {
        this.activity = authMessageDetailActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeScreen();
    }
}
