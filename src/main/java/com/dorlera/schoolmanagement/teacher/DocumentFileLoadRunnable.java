/*
 * Takes an image picked by the user, resizes it through the activity helper, and checks the
 * resized file's size. Files under 2 MB become the single attachment shown in the activity's grid;
 * larger ones are rejected with a message and the grid is emptied. State lives on the activity:
 * attachmentPaths, attachmentPath and attachmentGrid.
 */
package com.dorlera.schoolmanagement.teacher;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

import java.io.File;

import com.kbeanie.imagechooser.api.ChosenImage;

class DocumentFileLoadRunnable implements Runnable {

    final NewDocumentActivity activity;
    final ChosenImage result;

    DocumentFileLoadRunnable(NewDocumentActivity activity, ChosenImage result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result means nothing was chosen, so the attachments stay as they were.
        if (result != null) {
            // The size check applies to the resized output path, not to the original file.
            final String filePath = activity.activityHelper.resizeImage(result.getFilePathOriginal());
            File file = new File(filePath);

            // Get length of file in bytes
            long fileSizeInBytes = file.length();
            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
            long fileSizeInKB = fileSizeInBytes / 1024;
            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
            long fileSizeInMB = fileSizeInKB / 1024;

            AppLogger.logDebug("Assi", " mb " + fileSizeInMB + " kb " + fileSizeInKB);

            // Integer division floors, so 2,097,151 bytes gives 2047 KB and 1 MB and is accepted,
            // while 2,097,152 bytes gives 2 MB and is rejected; a missing file has length 0 and
            // passes.
            if (fileSizeInMB < 2) {
                // Clearing before adding keeps at most one attachment; a new pick replaces the
                // previous one.
                activity.attachmentPaths.clear();
                activity.attachmentPaths.add(filePath);

                if (activity.attachmentPaths.size() > 0) {
                    activity.attachmentGrid.setAdapter(new AttachmentAdapter2(
                            activity.context,
                            activity.attachmentPaths));
                }
            } else {
                // On rejection the path and list are reset and the grid gets a fresh empty
                // adapter, so no earlier attachment remains shown.
                activity.attachmentPath = "";
                activity.dialogUtility.showMessage("Please select Max 2 MB Size of File");
                activity.attachmentPaths.clear();
                activity.attachmentGrid.setAdapter(new AttachmentAdapter2(
                        activity.context,
                        activity.attachmentPaths));
            }
        }
    }
}
