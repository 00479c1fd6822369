/*
 * Drawer toggle for NavigationDrawerFragment that adds two things to the base toolbar behaviour:
 * it records the first time the drawer is opened, and refreshes the host's options menu on each
 * open and close. Both callbacks stop early once the fragment is no longer added, since
 * getActivity() may then be null.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View view)
    {
        super.onDrawerOpened(view);
        // Further work is skipped when isAdded() is false, after the base toggle has already run.
        if (!fragment.isAdded())
            return;
        if (!fragment.userLearnedDrawer)
        {
            fragment.userLearnedDrawer = true;
            // The in-memory flag is set first so later opens skip the write; the preference
            // "navigation_drawer_learned" is saved with apply(), which writes asynchronously.
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
        }
        // invalidateOptionsMenu() makes the activity rebuild its options menu for the new drawer
        // state.
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View view)
    {
        super.onDrawerClosed(view);
        int selectedPosition = fragment.selectedPosition;
        // The base toggle has already been updated above even if the fragment is detached.
        if (!fragment.isAdded())
            return;
        fragment.getActivity().invalidateOptionsMenu();
    }
}
