/*
 * Click listener that calls the query fragment's switchToStudent on any click, whatever view was
 * tapped.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final QueryFragment owner;

    RetryClickListener(QueryFragment queryFragment) {
        this.owner = queryFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.switchToStudent();
    }
}
