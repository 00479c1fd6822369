/*
 * Success callback for a Play services task on the login screen that takes no action.
 */
package com.dorlera.schoolmanagement.teacher;

class LoginSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    final LoginActivity activity;

    LoginSuccessListener(LoginActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onSuccess(Void aVoid) {

    }
}
