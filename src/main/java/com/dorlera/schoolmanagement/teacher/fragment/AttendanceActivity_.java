/*
 * Binds AttendanceActivity's views through the AndroidAnnotations view-change notifier and wires
 * its click handlers. onCreate swaps in this class's notifier, registers the activity as a
 * listener, runs the parent onCreate, restores the previous notifier and then sets the attendance
 * layout. Each setContentView overload notifies listeners, so onViewChanged looks up the views,
 * attaches the back and new-button listeners and finally calls initViews, which needs those fields
 * already set.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class AttendanceActivity_
    extends AttendanceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Views are looked up in the activity's own window; ids missing from the layout give null.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current. Swapping this one in before init_
        // makes the activity listen to its own notifier, and restoring the previous one afterwards
        // leaves any outer notifier untouched.
        OnViewChangedNotifier parentInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parentInjector);
        // The layout is set after super.onCreate, so view binding and initViews happen only after
        // AttendanceActivity.onCreate has run.
        setContentView(R.layout.activity_attendance);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        listView = ((StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewAttendance));
        swipeRefresh = ((SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout));
        noDataView = ((TextView) finder.internalFindViewById(R.id.textViewNoData));
        pleaseWaitView = ((TextView) finder.internalFindViewById(R.id.textViewPleaseWait));
        bottomRefreshLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh));
        shortcutsView = ((TextView) finder.internalFindViewById(R.id.shortform));
        newButton = ((Button) finder.internalFindViewById(R.id.buttonNew));
        {
            View view = finder.internalFindViewById(R.id.imageViewBack);
            // The back view may be absent from the layout, so its listener is attached only when
            // it is found.
            if (view!= null) {
                view.setOnClickListener(new AttendanceClickListener(this));
            }
        }
        {
            Button view = this.newButton;
            if (view!= null) {
                view.setOnClickListener(new AttendanceClickListener2(this));
            }
        }
        // initViews comes last because it reads every field assigned above.
        initViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
