/*
 * Forwards a click on the view it is attached to into openNewDocument on the DocumentFragment it
 * was given.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class AddNewClickListener implements View.OnClickListener {

    final DocumentFragment owner;

    AddNewClickListener(DocumentFragment documentFragment) {
        this.owner = documentFragment;
    }

    @Override
    public void onClick(View v) {
        owner.openNewDocument();
    }
}
