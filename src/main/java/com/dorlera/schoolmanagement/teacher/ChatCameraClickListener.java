package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.kbeanie.imagechooser.api.ImageChooserManager;

class ChatCameraClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final Dialog dialog;

    ChatCameraClickListener(ChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // The same request code 292 is stored on the activity and passed to ImageChooserManager, so the two match.
        activity.pendingRequestCode = 292;
        activity.chooserManager = new ImageChooserManager(activity, 292, true);
        activity.chooserManager.setImageChooserListener(activity);
        // Exceptions are printed and shown to the user, and resultPath is cleared beforehand.
        activity.resultPath = null;
        try {
            activity.resultPath = activity.chooserManager.choose();
        } catch (IllegalArgumentException errCode) {
            errCode.printStackTrace();
            Toast.makeText(activity, "Could not open the image chooser", Toast.LENGTH_SHORT).show();
        } catch (Exception errMsg) {
            errMsg.printStackTrace();
            Toast.makeText(activity, "Could not open the image chooser", Toast.LENGTH_SHORT).show();
        }
    }
}
