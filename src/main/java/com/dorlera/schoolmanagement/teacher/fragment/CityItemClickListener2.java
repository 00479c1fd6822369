/*
 * When a city is chosen from the suggestions, sets the fragment's isVisible flag, copies the
 * item's city and state names into the inputs, and stores its city and state ids.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener2 implements AdapterView.OnItemClickListener {
    final AdmissionRequestFragment2.CityAdapter adapter;
    final AdmissionRequestFragment2 fragment;

    CityItemClickListener2(AdmissionRequestFragment2 admissionFragment, AdmissionRequestFragment2.CityAdapter cityAdapter) {
        fragment = admissionFragment;
        adapter = cityAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        fragment.isVisible = true;
        // Each field reads adapter.getItem(i) again, so the texts and ids all come from the same
        // item at position i.
        fragment.cityInput.setText(adapter.getItem(i).City);
        fragment.stateInput.setText(adapter.getItem(i).State);
        fragment.cityId = adapter.getItem(i).CityId;
        fragment.stateId = adapter.getItem(i).StateId;
    }
}
