/*
 * Positive-button handler for the leave approval remark dialog: it checks the typed remark,
 * URL-encodes it into the activity's actionType and calls submitApproval() when online. Empty
 * input or no network only shows a message through dialogUtility.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;
import android.widget.EditText;

import com.child1st.citizen.teacher.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class LeaveApprovalRemarkSubmitListener implements android.content.DialogInterface.OnClickListener {

    final LeaveApprovalTeacherDetailActivity activity;
    final EditText text;

    LeaveApprovalRemarkSubmitListener(LeaveApprovalTeacherDetailActivity activity, EditText text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Whitespace-only input counts as empty, so "   " brings up the Enter_Remark message.
        if(text.getText().toString().trim().length() > 0)
        {
            activity.actionType = text.getText().toString().trim();
            try {
                // A remark such as "ok done" becomes "ok+done"; Java always supports UTF-8, and if
                // encoding ever failed actionType would keep the raw trimmed text.
                activity.actionType = URLEncoder.encode(activity.actionType, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(activity.networkStatus.isOnline())
            {
                activity.submitApproval();
            }
            else
            {
                activity.dialogUtility.showMessage(activity.getString(R.string.no_network));
            }

        }
        else
        {
            activity.dialogUtility.showMessage(activity.getString(R.string.Enter_Remark));
        }

    }
}
