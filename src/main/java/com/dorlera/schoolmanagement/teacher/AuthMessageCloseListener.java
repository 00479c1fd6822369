/*
 * Forwards any click on its view to approve() on the AuthMessageDetailActivity_ given at
 * construction; the clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthMessageCloseListener
        implements View.OnClickListener
{
    final AuthMessageDetailActivity_ activity;

    AuthMessageCloseListener(AuthMessageDetailActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.approve();
    }
}
