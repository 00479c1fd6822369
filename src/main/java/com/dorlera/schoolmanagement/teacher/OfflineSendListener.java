/*
 * Dialog choice handler for NewOfflineSendGroupMessageActivity that builds a new
 * ImageChooserManager with request code 294, registers the activity as its listener and starts the
 * chooser.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;
import android.widget.Toast;

class OfflineSendListener implements DialogInterface.OnClickListener {

    final NewOfflineSendGroupMessageActivity activity;

    OfflineSendListener(NewOfflineSendGroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // chooserRequest is set to the same 294 passed to the manager;
        // OfflineGroupMessageDialogListener uses 291.
        activity.chooserRequest = 294;
        activity.mediaChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 294, true);
        activity.mediaChooser.setImageChooserListener(activity);
        // If choose() throws, the error is logged, chooserPath is cleared and the user is told.
        activity.chooserPath = null;
        try {
            // The path returned by choose() is kept in chooserPath on the activity.
            activity.chooserPath = activity.mediaChooser.choose();
        } catch (IllegalArgumentException e) {
            // Both catch blocks react the same way: log the exception and show a short toast.
            e.printStackTrace();
            Toast.makeText(activity, "Could not open the image chooser", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Could not open the image chooser", Toast.LENGTH_SHORT).show();
        }
    }
}
