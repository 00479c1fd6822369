/*
 * Failure callback for a Play services task on the login screen. Failures are ignored.
 */
package com.dorlera.schoolmanagement.teacher;

class LoginFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final LoginActivity activity;

    LoginFailureListener(LoginActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onFailure(Exception e) {

    }
}
