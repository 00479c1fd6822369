/*
 * Runnable for the recipients-loading task that clears stored preferences, starts LoginActivity_
 * and then finishes the recipient activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthRecipientLogoutRunnable implements Runnable {

	private final AuthRecipientActivity.LoadRecipientsTask owner;

	AuthRecipientLogoutRunnable(AuthRecipientActivity.LoadRecipientsTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		// Without finish, Back from the login screen would return to this screen.
		owner.activity.finish();
	}
}
