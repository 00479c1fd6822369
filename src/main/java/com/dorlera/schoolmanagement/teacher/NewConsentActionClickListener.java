/*
 * Click listener that leaves the consent screen by calling the activity's goBack.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentActionClickListener implements View.OnClickListener {
    final NewConsentActivity_ activity;

    NewConsentActionClickListener(NewConsentActivity_ newConsentActivity_) {
        this.activity = newConsentActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.goBack();
    }
}
