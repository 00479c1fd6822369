/*
 * Click listener that calls onGroupSelectClick on the stored NewConsentActivity_ for every click,
 * ignoring the view argument.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ConsentClickListener2 implements View.OnClickListener {
    final NewConsentActivity_ activity;

    ConsentClickListener2(NewConsentActivity_ consentActivity_) {
        this.activity = consentActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onGroupSelectClick();
    }
}
