/*
 * Runnable that calls loadNotifications on the stored NotificationFragment each time it runs, on
 * whichever thread runs it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable6 implements Runnable {
    final NotificationFragment fragment;

    ReloadRunnable6(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    @Override
    public void run() {
        fragment.loadNotifications();
    }
}
