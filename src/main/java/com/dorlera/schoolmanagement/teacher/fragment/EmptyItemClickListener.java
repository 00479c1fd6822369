/*
 * Item click listener whose handler does nothing, so clicks on any list it is attached to are
 * ignored.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    EmptyItemClickListener() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
    }
}
