package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;

/**
 * The toasts of the fragments, without a context: shown through a ProgressDialogHelper on the
 * application context of the last helper made (every screen makes one when it starts).
 */
public class ToastHelper {

    public static void show(String message) {
        if (ProgressDialogHelper.appContext != null) {
            new ProgressDialogHelper(ProgressDialogHelper.appContext).showToast(message);
        }
    }
}
