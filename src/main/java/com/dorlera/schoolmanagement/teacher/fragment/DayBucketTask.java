/*
 * Reloads the notification fragment's list from its sync database on a background thread, then on
 * the UI thread copies it into pendingNotifications, tags each item with an age bucket and
 * refreshes the adapter. Both steps do nothing once the fragment is no longer visible. An
 * exception while bucketing is printed and ends the update without touching the header.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.AsyncTask;
import android.view.View;

class DayBucketTask extends AsyncTask<Void, Void, Void> {
    final NotificationFragment fragment;

    DayBucketTask(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (fragment.visible) {
            fragment.notifications.clear();
            // The list cleared above is then replaced by whatever the database returns.
            fragment.notifications = fragment.syncDatabase.getNotifications();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            if (!fragment.visible) {
                return;
            }
            fragment.pendingNotifications.clear();
            fragment.pendingNotifications.addAll(fragment.notifications);
            if (fragment.pendingNotifications.size() > 0) {
                // The header text stays hidden while there is at least one notification.
                fragment.headerText.setVisibility(View.GONE);
                // Group each item by its age in days
                for (int i = 0; i < fragment.pendingNotifications.size(); i++) {
                    // Only the text before the first space of the notification date is passed to
                    // daysBetween.
                    long days = NotificationFragment.daysBetween(fragment.pendingNotifications.get(i).getNotificationDate().split(" ")[0]);
                    if (days == 0) {
                        fragment.pendingNotifications.get(i).setDay("0");
                    } else if (days == 1) {
                        fragment.pendingNotifications.get(i).setDay("1");
                    } else if (days > 1 && days <= 7) {
                        fragment.pendingNotifications.get(i).setDay("2");
                    } else if (days <= 7 || days > 30) {
                        fragment.pendingNotifications.get(i).setDay("4");
                    } else {
                        fragment.pendingNotifications.get(i).setDay("3");
                    }
                }
                fragment.notificationAdapter.notifyDataSetChanged();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reached only when the list is empty, so the header text is shown.
        try {
            // headerText may be null here, so it is checked before use and any failure is ignored.
            if (fragment.headerText != null) {
                fragment.headerText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e2) {
        }
    }
}
