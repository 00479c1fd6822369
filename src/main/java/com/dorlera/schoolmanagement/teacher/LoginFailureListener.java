package com.dorlera.schoolmanagement.teacher;

/**
 * Empty: exceptions passed here are ignored.
 */
class LoginFailureListener implements c.c.a.a.f.d_2 {
    final LoginActivity activity;

    LoginFailureListener(LoginActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void a(Exception e) {

    }
}
