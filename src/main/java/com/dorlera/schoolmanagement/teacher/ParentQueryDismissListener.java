/*
 * Dialog button handler for the parent query reply screen with an empty body. A click triggers no
 * extra work.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class ParentQueryDismissListener implements DialogInterface.OnClickListener {
    final ParentQueryReplyActivity activity;

    ParentQueryDismissListener(ParentQueryReplyActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
