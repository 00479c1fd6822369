/*
 * On any click, calls onTeacherSelectClick() on the new consent activity, no matter which view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentSubmitClickListener3 implements View.OnClickListener {
    final NewConsentActivity_ activity;

    NewConsentSubmitClickListener3(NewConsentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTeacherSelectClick();
    }
}
