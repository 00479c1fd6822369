/*
 * Loads the next page of messages for a SendMessageFragment when its list is scrolled to the last
 * item.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

import com.child1st.citizen.teacher.R;

class InfiniteScrollListener3 implements AbsListView.OnScrollListener {

    final SendMessageFragment owner;

    InfiniteScrollListener3(SendMessageFragment fragment) {

        owner = fragment;

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The end is reached when the first visible index plus the visible count equals the total,
        // e.g. 10 + 5 == 15. An empty list with 0 items never triggers a load.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {

            if (owner.apiClient.isOnline()) {

                if (owner.canLoad && owner.sessionPrefs.hasPageRecord("Messages")) {

                    // canLoad is cleared before the task starts, so further scroll callbacks at
                    // the bottom do not launch a second fetch.
                    owner.canLoad = false;

                    owner.new FetchMessagesTask().execute();

                }

            }
            else {

                owner.userStore.showMessage(owner.getString(R.string.no_network));

            }

        }

    }
}
