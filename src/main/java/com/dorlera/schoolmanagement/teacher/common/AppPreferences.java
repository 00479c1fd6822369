package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;

public class AppPreferences extends SessionManager {
    public AppPreferences(Context context) {
        super(context);
    }
}
