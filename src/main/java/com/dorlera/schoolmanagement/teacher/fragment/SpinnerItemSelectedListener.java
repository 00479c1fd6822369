/*
 * Forwards spinner selection events to ParentDetailFragment.onRelationSelected: a selection passes
 * true and its position, and an empty selection passes false and -1.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener{
    ParentDetailFragment owner;
    SpinnerItemSelectedListener(ParentDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.onRelationSelected(true, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.onRelationSelected(false, -1);
    }
}
