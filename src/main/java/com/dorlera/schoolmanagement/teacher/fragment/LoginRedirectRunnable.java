package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LoginRedirectRunnable
implements Runnable
{

    final MyBoxFragment.MyBoxSyncTask owner3;

    LoginRedirectRunnable(MyBoxFragment.MyBoxSyncTask object) {
        this.owner3 = object;
    }

    @Override
    public void run() {
        this.owner3.fragment.sessionPrefs.clearSession();
        Intent loginActivityIntent = new Intent(owner3.fragment.getActivity(), LoginActivity_.class);
        owner3.fragment.startActivity(loginActivityIntent);
        owner3.fragment.getActivity().finish();
    }
}
