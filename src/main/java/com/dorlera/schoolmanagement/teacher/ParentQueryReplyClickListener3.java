/*
 * Click listener that forwards each click to sendQuery on the held parent query reply activity;
 * the view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ParentQueryReplyClickListener3
    implements View.OnClickListener
{

    final ParentQueryReplyActivity_ activity;

    ParentQueryReplyClickListener3(ParentQueryReplyActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sendQuery();
    }
}
