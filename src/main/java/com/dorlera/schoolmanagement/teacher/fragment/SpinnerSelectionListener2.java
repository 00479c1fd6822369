/*
 * Passes spinner selection changes on to AdmissionFormFragment.onClassSelected: a selected item
 * sends true with its position, and a cleared selection sends false with -1 in place of a
 * position.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {
     final AdmissionFormFragment fragment;

    SpinnerSelectionListener2(final AdmissionFormFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        this.fragment.onClassSelected(true, n);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
        this.fragment.onClassSelected(false, -1);
    }
}
