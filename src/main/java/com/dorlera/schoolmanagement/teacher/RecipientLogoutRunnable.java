/*
 * Runnable for the recipients task: it clears stored preferences, starts LoginActivity_ and
 * finishes the recipient activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class RecipientLogoutRunnable implements Runnable {

	private final RecipientActivity.RecipientsLoadTask owner;

	RecipientLogoutRunnable(RecipientActivity.RecipientsLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		// Finishing last keeps the login screen in place of this one on the back stack.
		owner.activity.finish();
	}
}
