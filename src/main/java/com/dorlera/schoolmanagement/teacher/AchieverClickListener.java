/*
 * Click handler that forwards every tap on its view to close() on the AchieverActivity_ it was
 * built with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AchieverClickListener implements View.OnClickListener {
    final AchieverActivity_ activity;
    AchieverClickListener(AchieverActivity_ o)
    {
        this.activity = o;
    }

    @Override
    public void onClick(View v)
    {
        activity.close();
    }
}
