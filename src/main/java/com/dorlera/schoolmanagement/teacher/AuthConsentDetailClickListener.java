/*
 * Click listener that calls close on the AuthConsentDetailActivity_ it was built with, so a tap on
 * the view closes that screen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthConsentDetailClickListener implements View.OnClickListener {
  final AuthConsentDetailActivity_ activity;

  AuthConsentDetailClickListener(AuthConsentDetailActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.close();
  }
}
