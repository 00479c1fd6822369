/*
 * Runnable that calls loadRecipients on the recipient activity it holds, so a reload can be posted
 * to run later.
 */
package com.dorlera.schoolmanagement.teacher;

class RecipientRefreshRunnable implements Runnable {
    final RecipientActivity activity;

    RecipientRefreshRunnable(RecipientActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadRecipients();
    }
}
