/*
 * Click listener that passes every click to the reject action of AuthMessageDetailActivity_,
 * whichever view raised it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthMessageDetailClickListener implements View.OnClickListener {
    final AuthMessageDetailActivity_ activity;

    AuthMessageDetailClickListener(AuthMessageDetailActivity_ authMessageDetailActivity_) {
        activity = authMessageDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.reject();
    }
}
