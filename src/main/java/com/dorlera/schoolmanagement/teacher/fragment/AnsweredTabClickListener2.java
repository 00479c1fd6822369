/*
 * Click listener that forwards every click to MessageFragment.showAnswered. MessageFragment
 * attaches it to the answered tab view.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class AnsweredTabClickListener2 implements View.OnClickListener {
    final MessageFragment owner;

    AnsweredTabClickListener2(MessageFragment owner1) {
        owner = owner1;
    }

    @Override
    public void onClick(View v) {
        owner.showAnswered();
    }
}
