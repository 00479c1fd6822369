package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkClickListener2 implements View.OnClickListener{
    private final NewHomeworkActivity item;
    NewHomeworkClickListener2(NewHomeworkActivity item){
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        // Passes the click to the editor's setOutdent(); the view is ignored.
        item.editor.setOutdent();
    }

}
