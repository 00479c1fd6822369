/*
 * Fills the profile address from a chosen pincode suggestion. It sets the pincode, city, state and
 * country text and stores the pincode, city and state ids on the edit profile fragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class PincodeItemClickListener3 implements AdapterView.OnItemClickListener {

    final EditTeacherProfileFragment editTeacherProfileFragment;
    final EditTeacherProfileFragment.PincodeAutoCompleteAdapter pincodeAutoCompleteAdapter;

    PincodeItemClickListener3(EditTeacherProfileFragment editTeacherProfileFragment, EditTeacherProfileFragment.PincodeAutoCompleteAdapter pincodeAutoCompleteAdapter)
    {
        this.editTeacherProfileFragment = editTeacherProfileFragment;
        this.pincodeAutoCompleteAdapter = pincodeAutoCompleteAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Set before the text changes below, so any code that checks skipPincodeFilter sees it while
    // the pincode field's text is being replaced; this listener never clears it.
    editTeacherProfileFragment.skipPincodeFilter = true;

        // getItem(position) is called again for each field, so every read refers to the same
        // suggestion only while the adapter's data stays unchanged during this call.
        editTeacherProfileFragment.pincodeAutoComplete.setText(pincodeAutoCompleteAdapter.getItem(position).Pincode);
        editTeacherProfileFragment.cityAutoComplete.setText(pincodeAutoCompleteAdapter.getItem(position).City);
        editTeacherProfileFragment.stateInput.setText(pincodeAutoCompleteAdapter.getItem(position).State);
        editTeacherProfileFragment.countryInput.setText(pincodeAutoCompleteAdapter.getItem(position).Country);

        // Only pincode, city and state get ids stored on the fragment; country is set as text
        // alone.
        editTeacherProfileFragment.pincodeId = pincodeAutoCompleteAdapter.getItem(position).PincodeId;

        editTeacherProfileFragment.cityId = pincodeAutoCompleteAdapter.getItem(position).CityId;
        editTeacherProfileFragment.stateId = pincodeAutoCompleteAdapter.getItem(position).StateId;
    }
}
