/*
 * When a pincode suggestion is chosen, sets the fragment's isResumed flag, fills the pincode, city
 * and state inputs from the item, and stores the matching pincode, city and state ids.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class PincodeItemClickListener2 implements AdapterView.OnItemClickListener {
    final AdmissionRequestFragment2 pincodeFragment;
    final AdmissionRequestFragment2.PincodeAdapter pincodeAdapter;

    PincodeItemClickListener2(AdmissionRequestFragment2 fragment, AdmissionRequestFragment2.PincodeAdapter adapter) {
        pincodeFragment = fragment;
        pincodeAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        pincodeFragment.isResumed = true;
        pincodeFragment.pincodeInput.setText(pincodeAdapter.getItem(i).Pincode);
        pincodeFragment.cityInput.setText(pincodeAdapter.getItem(i).City);
        pincodeFragment.stateInput.setText(pincodeAdapter.getItem(i).State);
        // The ids are stored alongside the displayed text and come from the same position i, so
        // the shown names and saved ids stay paired.
        pincodeFragment.pincodeId = pincodeAdapter.getItem(i).PincodeId;
        pincodeFragment.cityId = pincodeAdapter.getItem(i).CityId;
        pincodeFragment.stateId = pincodeAdapter.getItem(i).StateId;
    }
}
