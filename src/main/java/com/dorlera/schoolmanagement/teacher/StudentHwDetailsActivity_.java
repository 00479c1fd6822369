/*
 * Subclass that binds StudentHwDetailsActivity's view fields each time a content view is set.
 * onCreate swaps in this instance's OnViewChangedNotifier around super.onCreate, so init_
 * registers the activity with it, and then restores the previous notifier. Each setContentView
 * override calls the notifier, which runs onViewChanged. Because the parent's onCreate calls
 * setContentView before setupViews, the header, list and loader fields are filled before they are
 * used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentHwDetailsActivity_
        extends StudentHwDetailsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Lookup used by onViewChanged; it delegates to the activity's findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so the
        // swap must happen first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back null; only the back button is checked before
        // use.
        loaderView = (SpinKitView) hasViews.internalFindViewById(R.id.spinKitLoader);
        titleView = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
        backButton = (ImageView) hasViews.internalFindViewById(R.id.imageViewBack);
        noConnectionView = (TextView) hasViews.internalFindViewById(R.id.textViewNoConnection);
        rollNumberView = (TextView) hasViews.internalFindViewById(R.id.lbl_roll_number);
        studentNameView = (TextView) hasViews.internalFindViewById(R.id.lbl_student_name);
        statusView = (TextView) hasViews.internalFindViewById(R.id.lbl_student_hw_status);
        responseList = (RecyclerView) hasViews.internalFindViewById(R.id.rv_student_teacher_response);

        if (backButton != null) {
            backButton.setOnClickListener(new StudentHwDetailsClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
