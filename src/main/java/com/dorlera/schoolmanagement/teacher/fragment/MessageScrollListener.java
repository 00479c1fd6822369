/*
 * Loads the next page of messages for PendingMessagesFragment when the user scrolls down to the
 * last item while online. It picks the pending or answered task from the fragment's filterStatus.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v7.widget.RecyclerView;

class MessageScrollListener extends RecyclerView.OnScrollListener {
    final PendingMessagesFragment fragment;

    MessageScrollListener(PendingMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.apiClient.isOnline()) {
            if (dy > 0) {
                // The fragment's fields receive the children on screen, the total items and the
                // first visible position. Example: 8 on screen, first visible 42 and 50 items
                // gives 42 + 8 = 50, so the end is reached.
                fragment.pendingCount = fragment.layoutManager.getChildCount();
                fragment.answeredCount = fragment.layoutManager.getItemCount();
                fragment.unusedCount = fragment.layoutManager.findFirstVisibleItemPosition();

                // loads the next page once the end of the list is reached
                if (fragment.unusedCount + fragment.pendingCount == fragment.answeredCount && fragment.answeredCount != 0) {
                    // isIdle is cleared before a task starts so further scroll events cannot start
                    // a second request. The load-more flag is kept per filter, for example
                    // "MessageToSchoolPending".
                    if (fragment.isIdle && fragment.sessionPrefs.canLoadMore("MessageToSchool" + fragment.filterStatus)) {
                        fragment.isIdle = false;
                        if (fragment.filterStatus.equals("Pending")) {
                            (fragment. new PendingSyncTask()).execute(new String[0]);
                        } else {
                            (fragment. new AnsweredSyncTask()).execute(new String[0]);
                        }
                    }
                }
            }

        }
    }
}
