/*
 * Dialog option on the new leave screen that launches the image chooser under request code 291. It
 * differs from the attachment option only in that code.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class LeaveImageChooserListener implements DialogInterface.OnClickListener {
    final NewLeaveActivity activity;

    LeaveImageChooserListener(NewLeaveActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The code is stored first, so the manager below and the activity share request code 291.
        activity.attachmentRequestCode = 291;
        activity.imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, activity.attachmentRequestCode, true);
        activity.imageChooser.setImageChooserListener(activity);
        try {
            // If choose() throws, chooserPath keeps its previous value.
            activity.chooserPath = activity.imageChooser.choose();
        } catch (IllegalArgumentException e) {
            // Both catch branches print the stack trace and show the same toast.
            // IllegalArgumentException is listed before the broader Exception.
            e.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
