/*
 * Handles a dialog option that asks the system for images and allows several to be picked. The
 * request goes through a chooser, and the answer comes back to the reply screen's result handler.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the gallery for one or more images; onActivityResult collects them under request 1111.
 */
class GalleryOptionListener implements DialogInterface.OnClickListener {
    final TeacherQueryReplyActivity activity;

    GalleryOptionListener(TeacherQueryReplyActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // With this extra, a picker may return several images at once, as clip data instead of a
        // single data URI.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1111);
    }
}
