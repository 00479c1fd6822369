package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

/**
 * Starts the picker for a reply and records the path it reports in storagePath.
 */
class ParentQueryReplyDialogListener implements DialogInterface.OnClickListener {
    final ParentQueryReplyActivity activity;

    ParentQueryReplyDialogListener(ParentQueryReplyActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The same 294 goes to pickerRequestCode and to the picker, set together.
        activity.pickerRequestCode = 294;
        activity.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 294, true);
        activity.imagePicker.setImageChooserListener(activity);
        try {
            // storagePath is assigned only if choose() returns, so on an exception it keeps its earlier
            // value.
            activity.storagePath = activity.imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
