/*
 * Confirm handler for a chat dialog that closes the dialog and launches an image chooser whose
 * results go back to ChatActivity. It stores the chooser manager, the request code and the
 * returned path on the activity, where the activity's image-chooser callbacks can use them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class ChatDialogConfirmListener implements android.view.View.OnClickListener {

    final Dialog dialog;
    final ChatActivity activity;

    ChatDialogConfirmListener(ChatActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.hide();
        // The same code 294 is passed to the chooser manager below, so a returned result can be
        // matched against pendingRequestCode.
        activity.pendingRequestCode = 294;
        activity.chooserManager = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 294, true);
        // The activity is registered as the chooser listener before choose() runs, so it gets the
        // chooser's callbacks.
        activity.chooserManager.setImageChooserListener(activity);
        // Any exception here is logged and reported to the user; resultPath is then cleared.
        try {
            activity.resultPath = activity.chooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            activity.resultPath = null;
            Toast.makeText(activity, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        }catch (Exception ex)
        {
            ex.printStackTrace();
            activity.resultPath = null;
            Toast.makeText(activity, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        }
    }
}
