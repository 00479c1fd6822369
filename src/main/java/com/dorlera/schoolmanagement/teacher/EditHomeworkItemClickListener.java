/*
 * Item click handler that removes the tapped attachment from the homework edit screen. It then
 * redraws the grid with a new adapter over the remaining paths.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class EditHomeworkItemClickListener implements AdapterView.OnItemClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkItemClickListener(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedFilePath = "";
        // Compare by file name (the part after the last '/')
        if (this.activity.attachmentNameList.contains(this.activity.attachmentPaths.get(position).substring(this.activity.attachmentPaths.get(position).lastIndexOf(47) + 1))) {
            int i = 0;
            while (i < this.activity.attachmentNames.length) {
                if (this.activity.attachmentNames[i].equals(this.activity.attachmentPaths.get(position).substring(this.activity.attachmentPaths.get(position).lastIndexOf(47) + 1))) {
                    this.activity.attachmentIdsKept.add(this.activity.attachmentIds[i]);
                    break;
                }
                i++;
            }
            this.activity.attachmentNameList.remove(position);
        }
        // Removing by position shifts the later items down, so the grid is rebuilt rather than
        // updated in place.
        this.activity.attachmentPaths.remove(position);
        this.activity.attachmentGrid.setAdapter(new AttachmentAdapter2(this.activity.context, this.activity.attachmentPaths));
    }
}
