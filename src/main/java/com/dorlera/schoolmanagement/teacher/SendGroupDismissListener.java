package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class SendGroupDismissListener
        implements View.OnClickListener {
    final SendGroupMessageActivity activity;
    final Dialog dialog;

    SendGroupDismissListener(SendGroupMessageActivity paramSendGroupMessageActivity, Dialog paramDialog) {
        this.activity = paramSendGroupMessageActivity;
        this.dialog = paramDialog;
    }

    /**
     * hide() keeps the dialog instance, so it can be shown again with show().
     */
    public void onClick(View paramView) {
        this.dialog.hide();
    }
}
