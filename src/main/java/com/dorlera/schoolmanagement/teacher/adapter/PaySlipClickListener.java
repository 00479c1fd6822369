package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class PaySlipClickListener implements View.OnClickListener {
    final  PaySlipAdapter adapter;
    final PaySlipAdapter.PaySlipViewHolder holder;

     PaySlipClickListener ( PaySlipAdapter paySlipAdapter,  PaySlipAdapter.PaySlipViewHolder paySlipViewHolder) {
        this.adapter = paySlipAdapter;
        this.holder = paySlipViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The row position comes from the download button's tag. That tag must hold an integer
        // string, or parseInt throws NumberFormatException.
        int position = Integer.parseInt(this.holder.downloadButton.getTag().toString());
        if (this.adapter.toastHelper.isConnected()) {
            // filter is set before the task starts. When offline, this method neither sets it nor
            // starts the task.
            this.adapter.filter = "" + this.adapter.payslips.get(position).MonthYear;
            AppLogger.logDebug("FeesCollectionId", " - " + this.adapter.filter);
            this.adapter.new PaySlipDownloadTask().execute(new String[0]);
        }
    }
}
