/*
 * Stores the text of the chosen spinner item, with every hyphen removed, in the edit profile
 * fragment's food field.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    final EditTeacherProfileFragment editTeacherProfileFragment;

    CategorySpinnerListener(EditTeacherProfileFragment editTeacherProfileFragment)
    {
        this.editTeacherProfileFragment = editTeacherProfileFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Example: an item "Veg-Jain" becomes "VegJain". Any exception here, such as one from
            // a null item, sets food to an empty string.
            editTeacherProfileFragment.food = parent.getItemAtPosition(position).toString().replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
            editTeacherProfileFragment.food = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
