/*
 * Click listener for the new consent screen that switches it to the student tab by calling
 * showStudentTab.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ConsentSubmitClickListener implements View.OnClickListener {
    final NewConsentActivity_ activity;

    ConsentSubmitClickListener(NewConsentActivity_ activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showStudentTab();
    }
}
