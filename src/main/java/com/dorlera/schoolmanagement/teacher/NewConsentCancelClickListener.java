/*
 * Click handler that switches NewConsentActivity_ to its group tab by calling showGroupTab() on
 * each tap.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentCancelClickListener implements View.OnClickListener{
    final NewConsentActivity_ activity;
    NewConsentCancelClickListener(NewConsentActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showGroupTab();
    }
}
