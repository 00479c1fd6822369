/*
 * Keeps a Context in a package-visible field for code that needs one.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;

public class ContextHolder {
    Context context;

    public ContextHolder(Context context){
        this.context = context;
    }
}
