/*
 * Click handler for NavigationDrawerFragment with an empty onClick, so a tap on the view it is set
 * on has no effect.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NoOpNavigationClickListener implements View.OnClickListener {

    final NavigationDrawerFragment fragment;

    NoOpNavigationClickListener(NavigationDrawerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
    }
}
