/*
 * A dialog button handler with an empty body, so pressing its button runs no code of the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class NewDocumentCancelListener implements DialogInterface.OnClickListener {
    final NewDocumentActivity activity;

    NewDocumentCancelListener(NewDocumentActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) { }
}
