/*
 * Fills the admission form from a tapped pincode suggestion. The pincode, city and state texts are
 * set from the item, and the matching three ids are stored on the fragment so that the ids and the
 * shown text stay in step.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class PincodeItemClickListener implements AdapterView.OnItemClickListener {
    final AdmissionRequestFragment.PincodeAdapter adapter;
    final AdmissionRequestFragment owner;

    PincodeItemClickListener(AdmissionRequestFragment admissionRequestFragment, AdmissionRequestFragment.PincodeAdapter pincodeAdapter) {
        this.owner = admissionRequestFragment;
        this.adapter = pincodeAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Set before any field changes, so started is already true when their text changes.
        this.owner.started = true;
        this.owner.pincodeField.setText(this.adapter.getItem(i).Pincode);
        this.owner.cityField.setText(this.adapter.getItem(i).City);
        this.owner.stateField.setText(this.adapter.getItem(i).State);
        this.owner.pincodeId = this.adapter.getItem(i).PincodeId;
        this.owner.cityId = this.adapter.getItem(i).CityId;
        this.owner.stateId = this.adapter.getItem(i).StateId;
    }
}
