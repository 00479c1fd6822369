package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewDocumentClickListener
    implements View.OnClickListener
{

    final NewDocumentActivity_ activity;

    NewDocumentClickListener(NewDocumentActivity_ newdocumentactivity_) {
        activity = newdocumentactivity_;
    }

    /**
     * Any click clears the current attachment through the activity. The view is unused.
     */
    public void onClick(View view) {
        activity.onAttachmentCleared();
    }
}
