/*
 * Fills the admission form from a tapped city suggestion. The item's city and state go into the
 * fragment's text fields, and the matching ids are stored on the fragment so that the ids match
 * the text shown.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final AdmissionRequestFragment.CityAdapter adapter;
    final AdmissionRequestFragment owner;

    CityItemClickListener(AdmissionRequestFragment admissionRequestFragment, AdmissionRequestFragment.CityAdapter cityAdapter) {
        this.owner = admissionRequestFragment;
        this.adapter = cityAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The flag is set before setText runs, so it is already true when the field texts change.
        this.owner.visible = true;
        // getItem(i) is called again for each field, and every call reads the same adapter
        // position.
        this.owner.cityField.setText(this.adapter.getItem(i).City);
        this.owner.stateField.setText(this.adapter.getItem(i).State);
        this.owner.cityId = this.adapter.getItem(i).CityId;
        this.owner.stateId = this.adapter.getItem(i).StateId;
    }
}
