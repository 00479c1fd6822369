/*
 * Opens the edit screen for a saved offline entry. The screen is chosen by the entry's module
 * text, matched ignoring case: assignment, homework, or otherwise group message. Each branch
 * copies the entry's fields into extras, with "Page" set to "Offline", and starts the activity
 * from the owning fragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.NewOfflineAssignmentActivity_;
import com.dorlera.schoolmanagement.teacher.NewOfflineHomeworkActivity_;
import com.dorlera.schoolmanagement.teacher.NewOfflineSendGroupMessageActivity_;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.OfflineHomework;

class OfflineItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    final OfflineFragment owner;
    OfflineItemClickListener(OfflineFragment ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void onItemClick(View view, int position) {
        // Static flag shared app-wide, reset before moving to another screen of the app.
        TeacherAppConfig.wasInBackground = false;

        // position indexes owner.homeworks directly, so the adapter must list them in the same
        // order.
        OfflineHomework item = owner.homeworks.get(position);

        // Case-insensitive, so "assignment" and "ASSIGNMENT" both take this branch; a null module
        // throws NullPointerException.
        if (item.getModule().equalsIgnoreCase("Assignment")) { // item is assignment
            Intent intent = new Intent(owner.context, NewOfflineAssignmentActivity_.class);
            intent.putExtra("Page", "Offline");
            // Prefixing "" turns each value into a String extra, so a null becomes "null" and a
            // number such as 5 becomes "5".
            intent.putExtra("Type", "" + item.getType());
            intent.putExtra("ids", "" + item.getId());
            intent.putExtra("Status", "" + item.getStatus());
            intent.putExtra("AssignmentId", "" + item.getHomeworkId());
            intent.putExtra("Assignment", "" + item.getHomework());
            intent.putExtra("GivenDate", "" + item.getAssignmentDate());
            intent.putExtra("SubmissionDate", "" + item.getSubmissionDate());
            intent.putExtra("SubjectName", "" + item.getSubjectName());
            intent.putExtra("StageName", "" + item.getStageName());
            intent.putExtra("ClassName", "" + item.getClassName());
            intent.putExtra("SectionName", "" + item.getSectionName());
            // Passed without the "" prefix, so the extra's type follows the getter's return type,
            // as for ClassDivisionId.
            intent.putExtra("SubjectId", item.getSubjectId());
            intent.putExtra("StageClassId", "" + item.getStageClassId());
            intent.putExtra("ClassDivisionId", item.getClassDivisionId());
            // Always an empty string for offline entries.
            intent.putExtra("BoardStageId", "");

            // Both branches store the same text, because the else case stores the empty string the
            // check just matched; a null attachment throws at this check.
            if (!item.getAttachment().equalsIgnoreCase(""))
                intent.putExtra("AttachmentUrl", item.getAttachment());
            else
                intent.putExtra("AttachmentUrl", "");

            owner.startActivity(intent);
        }

        else if (item.getModule().equalsIgnoreCase("Homework")) { // item is homework
            Intent intent = new Intent(owner.context, NewOfflineHomeworkActivity_.class);
            intent.putExtra("Page", "Offline");
            intent.putExtra("Type", "" + item.getType());
            intent.putExtra("ids", "" + item.getId());
            intent.putExtra("Status", "" + item.getStatus());
            intent.putExtra("HomeworkId", "" + item.getHomeworkId());
            intent.putExtra("Homework", "" + item.getHomework());
            intent.putExtra("SubjectName", "" + item.getSubjectName());
            intent.putExtra("StageName", "" + item.getStageName());
            intent.putExtra("ClassName", "" + item.getClassName());
            intent.putExtra("SectionName", "" + item.getSectionName());
            intent.putExtra("SubjectId", item.getSubjectId());
            // Unlike the assignment branch, StageClassId is passed here with the getter's own
            // type, not as a String.
            intent.putExtra("StageClassId", item.getStageClassId());
            intent.putExtra("ClassDivisionId", item.getClassDivisionId());
            intent.putExtra("BoardStageId", "");

            if (!item.getAttachment().equalsIgnoreCase(""))
                intent.putExtra("AttachmentUrl", item.getAttachment());
            else
                intent.putExtra("AttachmentUrl", "");

            owner.startActivity(intent);
        }

        else { // group message
            Intent intent = new Intent(owner.context, NewOfflineSendGroupMessageActivity_.class);
            intent.putExtra("Page", "Offline");
            intent.putExtra("Type", "" + item.getType());
            intent.putExtra("ids", "" + item.getId());
            intent.putExtra("Status", "" + item.getStatus());
            intent.putExtra("MessageTypeId", "" + item.getMessageTypeId());
            intent.putExtra("Message", "" + item.getMessage());
            intent.putExtra("GroupId", "" + item.getGroupId());
            intent.putExtra("GroupName", "" + item.getGroupName());
            intent.putExtra("GroupType", "" + item.getGroupType());
            intent.putExtra("MessageType", "" + item.getMessageType());

            if (!item.getAttachment().equalsIgnoreCase(""))
                intent.putExtra("AttachmentUrl", item.getAttachment());
            else
                intent.putExtra("AttachmentUrl", "");

            owner.startActivity(intent);
        }

    }
}
