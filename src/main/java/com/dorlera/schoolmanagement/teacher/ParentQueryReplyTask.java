package com.dorlera.schoolmanagement.teacher;

class ParentQueryReplyTask implements Runnable {
    final ParentQueryReplyActivity activity;

    final com.kbeanie.imagechooser.api.ChosenImage result;

    ParentQueryReplyTask(ParentQueryReplyActivity aActivity, com.kbeanie.imagechooser.api.ChosenImage aResult) {
        activity = aActivity;
        result = aResult;
    }

    @Override
    public void run() {
        // A null result skips attaching, and any exception from attachFile is logged and shown to the user.
        if (result != null) {
            try {
                activity.attachFile(activity.imagePath);
            } catch (Exception e) {
                android.util.Log.e("ParentQueryReplyTask", "Unable to attach file", e);
                android.widget.Toast.makeText(activity, "Unable to attach file", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
