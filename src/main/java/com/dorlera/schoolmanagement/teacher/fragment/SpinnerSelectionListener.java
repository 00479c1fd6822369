/*
 * Passes relation spinner changes to the admission form: a selection sends true with its position,
 * and losing the selection sends false with -1 as the position.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final AdmissionFormFragment owner;

	SpinnerSelectionListener(AdmissionFormFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		owner.onRelationSelected(true, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		owner.onRelationSelected(false, -1);
	}
}
