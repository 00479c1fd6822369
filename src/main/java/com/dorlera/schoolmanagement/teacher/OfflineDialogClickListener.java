/*
 * Dialog button handler tied to the offline group-message screen. Its onClick body is empty, so
 * pressing the button runs no code of its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class OfflineDialogClickListener implements DialogInterface.OnClickListener {
    final NewOfflineSendGroupMessageActivity OfflineSendGroupMessageActivity;

    OfflineDialogClickListener(NewOfflineSendGroupMessageActivity OfflineSendGroupMessageActivity) {
        this.OfflineSendGroupMessageActivity = OfflineSendGroupMessageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
