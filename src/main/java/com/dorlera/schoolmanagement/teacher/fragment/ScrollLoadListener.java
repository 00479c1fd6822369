/*
 * Scroll listener for the consent list that starts a FetchConsentsTask for more consents when the
 * list is scrolled to its end.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

import com.child1st.citizen.teacher.R;

class ScrollLoadListener implements AbsListView.OnScrollListener {

    final ConsentListFragment owner;

    ScrollLoadListener(ConsentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the last item becomes visible
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            if (owner.apiClient.isNetworkAvailable()) {
                if (owner.canLoad) {
                    // A fetch runs only if the session preferences hold a page record under
                    // "Consent".
                    if (owner.sessionPrefs.hasPageRecord("Consent")) {
                        // canLoad is cleared before the task starts, so the repeated onScroll
                        // calls while the end stays visible start one fetch; this listener never
                        // sets it back.
                        owner.canLoad = false;
                        (owner.new FetchConsentsTask()).execute();
                    }
                }
            } else {
                // Without network the toast shows on each onScroll call that reaches the end.
                owner.userStore.showToast(owner.getString(R.string.no_network));
            }
        }
    }
}
