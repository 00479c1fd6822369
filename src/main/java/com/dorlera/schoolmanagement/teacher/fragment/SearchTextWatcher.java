/*
 * Filters the owner's teacher list as the user types. Each text change hands the whole current
 * text to the adapter's Filter, which filters off the UI thread. The other two callbacks do
 * nothing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    SearchTextWatcher(TeacherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.teacherAdapter.getFilter().filter(s.toString());
    }

    final TeacherListFragment owner;

    @Override
    public void afterTextChanged(Editable s) {

    }

}
