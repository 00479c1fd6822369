package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class TeacherSelectionListener implements View.OnClickListener{

    final TeacherListAdapter adapter;

    TeacherSelectionListener(TeacherListAdapter paramTeacherListAdapter){
        this.adapter = paramTeacherListAdapter;
    }


    @Override
    public void onClick(View paramView) {
        if (this.adapter.selectedView != null)
            this.adapter.selectedView.setSelected(false);
        paramView.setSelected(true);
        this.adapter.selectedView = paramView;
    }
}
