/*
 * Opens MessageToSchoolDetailActivity_ for the tapped row of PendingMessagesFragment's message
 * list.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.MessageToSchoolDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;

class MessageItemClickListener implements RecyclerItemTouchListener.OnItemClickListener{
    PendingMessagesFragment owner;
    MessageItemClickListener(PendingMessagesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View child, int position) {
        // The position indexes owner.messages directly, so that list must match the rows the
        // adapter shows.
        MessageToSchool messageToSchool = owner.messages.get(position);
        Intent i = new Intent(owner.getActivity(), MessageToSchoolDetailActivity_.class);
        // The message's teacher query id is sent under the extra key "ParentQueryId".
        i.putExtra("ParentQueryId", messageToSchool.getTeacherQueryId());
        owner.startActivity(i);
    }
}
