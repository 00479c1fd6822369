/*
 * Handles a tap on an attachment in the edit screen's grid by dropping it from the path list and
 * rebuilding the grid. If the tapped file name matches an already uploaded attachment, that
 * attachment's id is first added to selectedAttachmentIds.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
    final EditAssignmentActivity activity;

    AttachmentItemClickListener(EditAssignmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.savedText = "";

        // an already uploaded attachment is removed: remember its id
        if (activity.attachmentNameList.contains(activity.attachmentPaths.get(position).substring(activity.attachmentPaths
                .get(position).lastIndexOf('/') + 1))) {
            // attachmentNames and attachmentIds are read by the same index, and only the first
            // match is recorded; e.g. a path ending in b.pdf that matches attachmentNames[1] adds
            // attachmentIds[1].
            for (int i = 0; i < activity.attachmentNames.length; i++) {
                if (activity.attachmentNames[i].equals(activity.attachmentPaths.get(position)
                        .substring(activity.attachmentPaths.get(position).lastIndexOf('/') + 1))) {
                    activity.selectedAttachmentIds.add(activity.attachmentIds[i]);
                    break;
                }
            }
            activity.attachmentNameList.remove(position);
        }
        activity.attachmentPaths.remove(position);
        // A new adapter over the shortened list makes the grid show only the remaining
        // attachments.
        activity.attachmentGrid.setAdapter(new AttachmentAdapter2(activity.context, activity.attachmentPaths));
    }
}
