package com.dorlera.schoolmanagement.teacher;

/**
 * Runnable that finishes the activity held by the owning callback.
 */
class NewConsentFinishTask implements Runnable {
    final NewConsentActivity.NewConsentFinishCallback owner;

    NewConsentFinishTask(NewConsentActivity.NewConsentFinishCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
