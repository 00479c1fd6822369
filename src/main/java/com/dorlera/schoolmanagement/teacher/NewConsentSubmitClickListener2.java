/*
 * Click handler that switches NewConsentActivity_ to its teacher tab by calling showTeacherTab()
 * on every tap.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentSubmitClickListener2 implements View.OnClickListener {

    final NewConsentActivity_ activity;
    NewConsentSubmitClickListener2(NewConsentActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showTeacherTab();
    }
}
