/*
 * Click listener that calls submitForm on its AdmissionFormFragment for any click, whichever view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class FragmentClickListener
implements View.OnClickListener
{
    final AdmissionFormFragment owner;

    FragmentClickListener(AdmissionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View object) {
        this.owner.submitForm();
    }
}
