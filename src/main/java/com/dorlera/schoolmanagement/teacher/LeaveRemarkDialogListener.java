/*
 * Dialog button handler for LeaveApprovalDetailActivity that takes the remark typed into text,
 * stores it URL-encoded in approvalComment and calls submitApproval() when a network is available.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;
import android.widget.EditText;

import com.child1st.citizen.teacher.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class LeaveRemarkDialogListener implements DialogInterface.OnClickListener {

    final LeaveApprovalDetailActivity activity;
    final EditText text;

    LeaveRemarkDialogListener(LeaveApprovalDetailActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A blank or all-space remark is refused with the Enter_Remark message, and
        // approvalComment is left unchanged.
        if (text.getText().toString().trim().length() > 0) {
            activity.approvalComment = text.getText().toString().trim();
            try {
                // UTF-8 form encoding turns, e.g., "ok fine" into "ok+fine"; if this throws, the
                // trimmed raw text stays in approvalComment.
                activity.approvalComment = URLEncoder.encode(activity.approvalComment, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Without a network the encoded remark is still stored, but only the no_network
            // message is shown.
            if (activity.networkStatus.isNetworkAvailable()) {
                activity.submitApproval();
            } else
                activity.dialogUtility.showMessage(activity.getString(R.string.no_network));
        } else {
            activity.dialogUtility.showMessage(activity.getString(R.string.Enter_Remark));
        }
    }
}
