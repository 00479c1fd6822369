/*
 * Runnable that calls the query list fragment's loadQueries when run.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class FragmentLoadRunnable implements Runnable {
        final QueryListFragment fragment;

        FragmentLoadRunnable(QueryListFragment queryListFragment) {
            fragment = queryListFragment;
        }

        @Override
        public void run() {
            fragment.loadQueries();
        }
    }
