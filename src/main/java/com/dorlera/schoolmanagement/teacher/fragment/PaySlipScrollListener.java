/*
 * Fetches the next pay slip page once the RecyclerView's last visible position reaches the final
 * item, gated by PaySlipFragment's canLoad flag and the PaySlip more-pages check. Each scroll
 * event also writes the child count and item count into the fragment's fields.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PaySlipScrollListener extends RecyclerView.OnScrollListener {
    final PaySlipFragment fragment;

    PaySlipScrollListener(PaySlipFragment paysliprecyclerViewfragment) {
        fragment = paysliprecyclerViewfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.pageNumber = recyclerView.getChildCount();
        // totalItemCount holds the last visible adapter position and selectedPosition holds the
        // item count; with 20 items, the fetch starts once position 19 is visible.
        int totalItemCount = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        fragment.selectedPosition = fragment.layoutManager.getItemCount();
        try {
            if (totalItemCount == fragment.selectedPosition - 1 && fragment.canLoad && fragment.sessionPrefs.hasMorePages("PaySlip")) {
                // canLoad is cleared before the fetch starts so that further scroll events don't
                // start a second one.
                fragment.canLoad = false;
                fragment.new FetchPaySlipTask().execute(new String[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
