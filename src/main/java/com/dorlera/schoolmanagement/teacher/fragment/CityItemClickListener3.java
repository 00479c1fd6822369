/*
 * When a city suggestion is picked, copies that item's city, state and country into the edit
 * profile form and stores its city and state ids on the fragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener3 implements AdapterView.OnItemClickListener {
	final EditTeacherProfileFragment fragment;
	final EditTeacherProfileFragment.CityAutoCompleteAdapter adapter;

	CityItemClickListener3(EditTeacherProfileFragment editTeacherProfileFragment,
			EditTeacherProfileFragment.CityAutoCompleteAdapter adapter) {
		this.fragment = editTeacherProfileFragment;
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		// Set first, so the flag is already raised when setText below changes the city field.
		this.fragment.skipCityFilter = true;
		
		this.fragment.cityAutoComplete.setText(this.adapter.getItem(pos).City);
		
		this.fragment.stateInput.setText(this.adapter.getItem(pos).State);
		
		this.fragment.countryInput.setText(this.adapter.getItem(pos).Country);
		
		this.fragment.cityId = this.adapter.getItem(pos).CityId;
		
		this.fragment.stateId = this.adapter.getItem(pos).StateId;
	}
}
