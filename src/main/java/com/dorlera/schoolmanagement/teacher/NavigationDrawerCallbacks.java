/*
 * Callback for the navigation drawer, told the position of a chosen item.
 */
package com.dorlera.schoolmanagement.teacher;

public interface NavigationDrawerCallbacks {

    void onPositionSelected(int position);
}
