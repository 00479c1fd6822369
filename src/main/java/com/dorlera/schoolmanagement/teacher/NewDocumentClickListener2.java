/*
 * Click listener that ignores the clicked view and calls closeScreen on the NewDocumentActivity_
 * it was built with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewDocumentClickListener2 implements View.OnClickListener{
    private final NewDocumentActivity_ item;
    NewDocumentClickListener2(NewDocumentActivity_ item){
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        item.closeScreen();
    }

}
