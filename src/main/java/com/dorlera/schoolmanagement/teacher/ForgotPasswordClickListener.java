/*
 * Click listener that calls openSchoolInformation on the ForgotPasswordActivity_ it was built
 * with, whatever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForgotPasswordClickListener
    implements android.view.View.OnClickListener
{

    final ForgotPasswordActivity_ activity;

    ForgotPasswordClickListener(ForgotPasswordActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openSchoolInformation();
    }
}
