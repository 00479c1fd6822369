/*
 * Runnable that logs the user out of the consent detail screen: it clears all stored preferences,
 * opens LoginActivity_ and finishes the activity held by the FetchConsentTask.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class ConsentDetailLogoutTask implements Runnable {
    final ConsentDetailActivity.FetchConsentTask holder;

    ConsentDetailLogoutTask(ConsentDetailActivity.FetchConsentTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(holder.activity.context, LoginActivity_.class);
        holder.activity.startActivity(intent);
        // Finishing after the login screen starts removes the consent screen from the back stack.
        holder.activity.finish();
    }
}
