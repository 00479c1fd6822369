/*
 * Click handler for the Answered tab of QueryFragment. Each click only calls showAnsweredTab on
 * the fragment given at construction.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class AnsweredTabClickListener implements View.OnClickListener {

    final QueryFragment fragment;

    AnsweredTabClickListener(QueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAnsweredTab();
    }
}
