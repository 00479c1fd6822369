package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;

public class ProgressDialogHelper {
    public ProgressDialogHelper(Context context) {
    }
}
