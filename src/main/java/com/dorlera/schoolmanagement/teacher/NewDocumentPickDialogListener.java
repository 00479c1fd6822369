/*
 * Handles a pick option on a dialog of NewDocumentActivity. It builds an ImageChooserManager for
 * request code 294 with the activity as its listener, then starts the choice and keeps the string
 * it returns in cameraFileName.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class NewDocumentPickDialogListener implements View.OnClickListener {
    final NewDocumentActivity activity;
    final Dialog dialog;

    NewDocumentPickDialogListener(NewDocumentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // pendingCode and the new manager both get 294, set together before choose() runs, so the
        // two always hold the same code.
        activity.pendingCode = 294;
        activity.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 294, true);
        activity.imagePicker.setImageChooserListener(activity);
        try {
            // If choose() throws, cameraFileName is cleared and the user is told.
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
     * Both catch clauses share this method, so either failure leaves the same state and shows the
     * same toast.
     */
    private void onChooseFailed() {
        activity.cameraFileName = null;
        android.widget.Toast.makeText(activity, "Unable to open the image chooser", android.widget.Toast.LENGTH_SHORT).show();
    }
}
