/*
 * Relays class spinner selection to the owning parent-detail fragment. A chosen item passes true
 * with its position, and a cleared selection passes false with -1.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class ClassSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    final ParentDetailFragment owner;

    ClassSpinnerSelectedListener(ParentDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.onClassSelected(true, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.onClassSelected(false, -1);
    }
}
