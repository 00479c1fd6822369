/*
 * Dialog button handler whose click does nothing, so pressing the button leaves only the dialog's
 * own default behaviour.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final NewConsentActivity activity;

    EmptyDialogClickListener(NewConsentActivity newConsentActivity) {
        activity = newConsentActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
