/*
 * Click listener that forwards each click to onAttachmentCleared on the held new-document
 * activity, ignoring the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewDocumentClickListener
    implements View.OnClickListener
{

    final NewDocumentActivity_ activity;

    NewDocumentClickListener(NewDocumentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onAttachmentCleared();
    }
}
