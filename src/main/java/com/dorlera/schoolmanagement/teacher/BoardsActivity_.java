/*
 * Binds BoardsActivity's view fields after each content change. onCreate installs this instance's
 * notifier as the current one, registers this instance as a listener through init_, runs the
 * parent onCreate, then restores the previous notifier. Each setContentView override calls the
 * parent first and then notifies, so onViewChanged looks up the title, waiting text, recycler and
 * progress layout by id before the parent's onCreate uses them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

public final class BoardsActivity_ extends BoardsActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // init_ registers with whichever notifier is current, so the swap must happen before init_
        // and be undone only after super.onCreate has run.
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injector);
        init_(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);

    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injector.notifyViewChanged(this);
    }

    private void init_(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Runs inside the parent's setContentView call in onCreate, so these fields are set before
        // applyTypefaces and initViews read them.
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
        this.waitingView = (TextView) hasViews.internalFindViewById(R.id.textViewPleaseWait);
        this.boardsList = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewStudents);
        this.progressLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBottomRefresh);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}
