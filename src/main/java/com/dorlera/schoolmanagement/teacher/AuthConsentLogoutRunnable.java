/*
 * Logs out from the consent detail screen: clears stored preferences, starts the login screen,
 * then finishes the activity held by the reject task.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthConsentLogoutRunnable implements Runnable {

    final AuthConsentDetailActivity.RejectTask holder;

    AuthConsentLogoutRunnable(AuthConsentDetailActivity.RejectTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Clearing comes first so the login screen opens with the stored values already removed.
        holder.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(holder.activity.context, LoginActivity_.class);
        holder.activity.startActivity(login);
        holder.activity.finish();
    }
}
