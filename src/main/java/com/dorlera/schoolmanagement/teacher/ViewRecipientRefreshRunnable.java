/*
 * A Runnable that makes ViewRecipientActivity load its recipients again each time it is run.
 */
package com.dorlera.schoolmanagement.teacher;

class ViewRecipientRefreshRunnable implements Runnable {
    final ViewRecipientActivity activity;

    ViewRecipientRefreshRunnable(ViewRecipientActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.loadRecipients();
    }
}
