/*
 * Click handler for the Pending tab of QueryFragment. Each click only calls showPendingTab on the
 * fragment given at construction.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class PendingTabClickListener implements View.OnClickListener {

    final QueryFragment fragment;

    PendingTabClickListener(QueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPendingTab();
    }
}
