/*
 * Runnable that calls the box fragment's loadData when run.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class FragmentRefreshRunnable implements Runnable {
        final MyBoxFragment fragment;

        FragmentRefreshRunnable(MyBoxFragment myBoxFragment) {
            fragment = myBoxFragment;
        }

        @Override
        public void run() {
            fragment.loadData();
        }
    }
