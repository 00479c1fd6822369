/*
 * A Runnable that reloads the DocumentListFragment document list whenever it is run.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable7 implements Runnable {
    final DocumentListFragment fragment;

    ReloadRunnable7(DocumentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadDocuments();
    }
}
