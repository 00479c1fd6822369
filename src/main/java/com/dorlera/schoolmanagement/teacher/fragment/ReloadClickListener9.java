package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Every click, from any view, goes to the owner's onDataLoaded.
 */
class ReloadClickListener9 implements View.OnClickListener {

    final AboutFragment2 owner;

    ReloadClickListener9(AboutFragment2 fragment) {

        owner = fragment;

    }

    @Override
    public void onClick(View view) {

        owner.onDataLoaded();

    }

}
