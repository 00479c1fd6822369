/*
 * Click listener that closes the consent detail screen through its closeScreen method, whatever
 * view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

class ConsentDetailClickListener implements android.view.View.OnClickListener {

    final ConsentDetailActivity_ activity;

    ConsentDetailClickListener(ConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override()
    public void onClick(android.view.View view) {
        this.activity.closeScreen();
    }
}
