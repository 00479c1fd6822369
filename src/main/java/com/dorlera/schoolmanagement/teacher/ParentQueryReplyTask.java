package com.dorlera.schoolmanagement.teacher;

class ParentQueryReplyTask implements Runnable {
    final ParentQueryReplyActivity activity;

    final c.d.a.a.c_2 result;

    ParentQueryReplyTask(ParentQueryReplyActivity aActivity, c.d.a.a.c_2 aResult) {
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
