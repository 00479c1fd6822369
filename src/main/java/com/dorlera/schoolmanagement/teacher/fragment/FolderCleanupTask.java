/*
 * Deletes the Teacher directory under the external storage root through
 * AboutFragment.deleteRecursively. It then finishes the owner's loading button animation with a
 * done icon on the primary dark color.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

import java.io.File;
import java.io.IOException;

/**
 * Runs one second after startFolderCleanup and removes the Teacher folder on external storage.
 */
class FolderCleanupTask implements java.lang.Runnable {
    final AboutFragment owner;
    FolderCleanupTask(AboutFragment ownerArg) {
        owner = ownerArg;
    }
    public void run() {
        try {
            // Path is the external storage root followed by "/Teacher".
            File directory = new File(Environment.getExternalStorageDirectory()
                    + "/Teacher");

            if (directory.exists()) {
                try {
                    // never runs; keeps the IOException handler below valid for the compiler
                    if (false) {
                        throw (IOException) null;
                    }
                    // listFiles returns null when the path cannot be listed; this early return
                    // also skips the button's finishing animation.
                    if (directory.listFiles()==null) {
                        AppLogger.logDebug("return", "return");
                        return;
                    }
                    AboutFragment.deleteRecursively(directory);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.exit(0);
                }
            }
        } catch (Exception e) {
            // Any other exception is logged and execution goes on, so the button animation is
            // still finished.
            e.printStackTrace();
        }

        // Skipped when the owner has no loadingButton.
        if (owner.loadingButton != null)
            owner.loadingButton.doneLoadingAnimation(ContextCompat.getColor(owner.getActivity(), R.color.colorPrimaryDark), BitmapFactory.decodeResource(owner.getResources(), R.drawable.ic_done_white));
    }
}
