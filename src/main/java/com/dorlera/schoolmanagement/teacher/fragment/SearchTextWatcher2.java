/*
 * Filters the chat list's teacher adapter on each text change. Filter.filter does its work on a
 * worker thread and publishes results on the UI thread, so rapid typing queues newer requests.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * SearchTextWatcher -- filters the list adapter while the user types.
 */
class SearchTextWatcher2 implements TextWatcher {

    final ChatListFragment fragment;

    SearchTextWatcher2(final ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No-op
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the whole current text, not just the changed span given by start, before and count.
        fragment.teacherAdapter.getFilter().filter(s.toString());
    }
}
