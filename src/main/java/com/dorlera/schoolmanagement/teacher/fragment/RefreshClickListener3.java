/*
 * Click listener forwarding each tap on its view to onSubmitClicked on the ParentDetailFragment it
 * was constructed with.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final ParentDetailFragment owner;

    RefreshClickListener3(ParentDetailFragment parentDetailFragment) {
        this.owner = parentDetailFragment;
    }

    public void onClick(View v) {
        this.owner.onSubmitClicked();
    }
}
