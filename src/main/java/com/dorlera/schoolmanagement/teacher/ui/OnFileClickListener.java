package com.dorlera.schoolmanagement.teacher.ui;

/**
 * Interface definition for a callback to be invoked when a file is clicked.
 */

public interface OnFileClickListener {
    /**
     * Receives the name as displayed; the implementer turns it into a file path.
     */
    void openFile(String fileName);
}
