/*
 * Click handler that sends every tap on its view to openReply on the ForwardedParentQueryDetail_
 * it was built with, whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForwardedParentQueryDetailClickListener implements View.OnClickListener {
    final ForwardedParentQueryDetail_ detail;

    ForwardedParentQueryDetailClickListener(ForwardedParentQueryDetail_ detail) {
        this.detail = detail;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.detail.openReply();
    }
}
