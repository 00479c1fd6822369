/*
 * When run, it ends the session behind an AuthMessageDetailActivity.ApproveTask. It clears the
 * stored preferences, opens LoginActivity_ and finishes the task's activity, so back navigation
 * does not return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthMessageLogoutRunnable implements Runnable {
  final AuthMessageDetailActivity.ApproveTask owner;

  AuthMessageLogoutRunnable(AuthMessageDetailActivity.ApproveTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    //go to login
    owner.activity.preferenceUtility.clear();
    Intent loginIntent = new Intent(owner.activity.context, LoginActivity_.class);
    owner.activity.startActivity(loginIntent);
    owner.activity.finish();
  }
}
