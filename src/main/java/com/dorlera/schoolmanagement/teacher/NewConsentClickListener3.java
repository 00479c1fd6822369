/*
 * On any click, calls onStudentSelectClick() on the new consent activity; the clicked view is not
 * read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentClickListener3 implements View.OnClickListener {
    final NewConsentActivity_ activity;

    NewConsentClickListener3(NewConsentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onStudentSelectClick();
    }
}
