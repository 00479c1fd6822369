/*
 * Click listener that ignores the clicked view and calls closeScreen on the
 * ParentQueryReplyActivity_ given at construction.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ParentQueryReplyClickListener4 implements View.OnClickListener{
    private final ParentQueryReplyActivity_ item;
    ParentQueryReplyClickListener4(ParentQueryReplyActivity_ item){
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        item.closeScreen();
    }

}
