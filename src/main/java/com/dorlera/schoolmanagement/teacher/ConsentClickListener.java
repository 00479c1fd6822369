/*
 * Click listener for the new consent screen that, on any click, asks the activity to hide its last
 * option.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ConsentClickListener implements View.OnClickListener {
    final NewConsentActivity_ activity;

    ConsentClickListener(NewConsentActivity_ activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.hideLastOption();
    }
}
