/*
 * Click listener for the caste autocomplete that writes the chosen item's name into the field and
 * stores its id on the fragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class CastItemClickListener implements AdapterView.OnItemClickListener {
        final EditTeacherProfileFragment fragment;
        final EditTeacherProfileFragment.CastAutoCompleteAdapter adapter;

        CastItemClickListener(EditTeacherProfileFragment editTeacherProfileFragment, EditTeacherProfileFragment.CastAutoCompleteAdapter castAutoCompleteAdapter) {
            fragment = editTeacherProfileFragment;
            adapter = castAutoCompleteAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // Raised before setText, so it is already set when setText fires any text-change
            // handling.
            fragment.skipNextFilter = true;
            fragment.castAutoComplete.setText(adapter.getItem(i).Cast);
            // Name and id are read from the same position, which keeps castId in step with the
            // visible text.
            fragment.castId = adapter.getItem(i).CastId;
        }
    }
