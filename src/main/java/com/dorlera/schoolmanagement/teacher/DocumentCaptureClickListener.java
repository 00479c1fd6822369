/*
 * Starts image capture or selection for a new document through the image chooser library. The
 * activity is registered as the listener that receives the chosen image.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class DocumentCaptureClickListener implements View.OnClickListener {
    final NewDocumentActivity activity;

    final Dialog dialog;

    DocumentCaptureClickListener(NewDocumentActivity aActivity, Dialog aDialog) {
        activity = aActivity;
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // pendingCode records the same request code, 291, that the chooser manager is built with.
        activity.pendingCode = 291;
        // A fresh manager is built on each click and replaces any earlier one held by the
        // activity.
        activity.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 291, true);
        activity.imagePicker.setImageChooserListener(activity);
        try {
            // If choose() throws, the exception is printed, cameraFileName is cleared and the user is told.
            activity.cameraFileName = activity.imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onChooseFailed();
        } catch (Exception e) {
            e.printStackTrace();
            onChooseFailed();
        }
    }

    /**
     * Clearing cameraFileName drops any path left over from an earlier attempt.
     */
    private void onChooseFailed() {
        activity.cameraFileName = null;
        Toast.makeText(activity, "Unable to open the image chooser", Toast.LENGTH_SHORT).show();
    }
}
