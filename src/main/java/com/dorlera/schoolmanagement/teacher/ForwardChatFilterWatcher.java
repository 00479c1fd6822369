/*
 * Text watcher that filters a list as the user types: the group adapter while the activity shows
 * groups, otherwise the teacher adapter. Only onTextChanged acts.
 */
package com.dorlera.schoolmanagement.teacher;

import android.text.Editable;
import android.text.TextWatcher;

class ForwardChatFilterWatcher
    implements TextWatcher
{

    final ForwardChatMessageActivity activity;

    ForwardChatFilterWatcher(ForwardChatMessageActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence s, int i, int j, int k) {
        // The flag is read on every change, so switching lists changes which adapter the next
        // keystroke filters.
        if (activity.showingGroups) {
            activity.groupAdapter.getFilter().filter(s.toString());
            return;
        } else {
            activity.teacherAdapter.getFilter().filter(s.toString());
            return;
        }
    }
}
