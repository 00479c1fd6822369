package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class DocumentSelectionListener implements View.OnClickListener{

    final DocumentAdapter adapter;

    DocumentSelectionListener(DocumentAdapter paramDocumentAdapter){
        this.adapter = paramDocumentAdapter;
    }


    @Override
    public void onClick(View paramView) {
        if (this.adapter.selectedView != null)
            this.adapter.selectedView.setSelected(false);
        paramView.setSelected(true);
        this.adapter.selectedView = paramView;
    }
}
