/*
 * Keeps one DocumentAdapter row selected: a tap deselects the adapter's selectedView, selects the
 * tapped view and stores it there.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class DocumentSelectionListener implements View.OnClickListener{

    final DocumentAdapter adapter;

    DocumentSelectionListener(DocumentAdapter adapter){
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        if (this.adapter.selectedView != null)
            this.adapter.selectedView.setSelected(false);
        v.setSelected(true);
        this.adapter.selectedView = v;
    }
}
