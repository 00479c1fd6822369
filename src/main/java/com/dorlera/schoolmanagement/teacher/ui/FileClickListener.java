/*
 * Forwards a row's file name to the OnFileClickListener held by the adapter, so a row click
 * reaches whoever built the adapter.
 */
package com.dorlera.schoolmanagement.teacher.ui;

import android.view.View;

class FileClickListener implements View.OnClickListener {
    final FileManagerAdapter adapter;
    final String fileName;

    FileClickListener(FileManagerAdapter adapter, String fileName) {
        this.adapter = adapter;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View arg0) {
        adapter.listener.openFile(fileName);
    }
}
