package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Every click, from any view, goes to the owner's startFolderCleanup.
 */
class RetryClickListener4 implements View.OnClickListener {

    final AboutFragment2 owner;

    RetryClickListener4(AboutFragment2 fragment) {

        owner = fragment;

    }

    @Override
    public void onClick(View view) {

        owner.startFolderCleanup();

    }

}
