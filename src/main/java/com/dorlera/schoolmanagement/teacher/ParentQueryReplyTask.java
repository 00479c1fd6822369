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
        // A null result skips attaching, and any exception from attachFile is swallowed.
        if (result != null) {
            try {
                activity.attachFile(activity.imagePath);
            } catch (Exception e) {

            }
        }
    }
}
