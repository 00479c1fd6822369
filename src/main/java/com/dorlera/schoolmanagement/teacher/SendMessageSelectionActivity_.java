/*
 * Binds the send-message menu's back icon, title and three option buttons, and gives each a click
 * listener, via the AndroidAnnotations view notifier. onCreate makes this activity's notifier
 * current and registers with it before the parent onCreate runs. The parent's setContentView call
 * then triggers onViewChanged, which fills the fields the parent styles next. The outer notifier
 * is restored once the parent returns.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendMessageSelectionActivity_ extends SendMessageSelectionActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity's registration and notifies it whenever the content view changes.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast: the caller's declared type must match the widget with that id.
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Must run before init_ and super.onCreate, or the listener would register elsewhere and
        // the fields would stay null.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        init_(bundle);
        super.onCreate(bundle);
        // Returns the previous notifier so later registrations are unaffected.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notifies after inflation, so each lookup in onViewChanged sees the new layout.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The parent's onCreate sets fonts and backgrounds on these fields right after
        // setContentView, so each id must exist in its layout.
        this.imageViewBack = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
        this.textViewTitle = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        this.buttonSendStudent = (Button) finder.internalFindViewById(R.id.buttonSendStudent);
        this.buttonSendTeacher = (Button) finder.internalFindViewById(R.id.buttonSendTeacher);
        this.buttonSendGroup = (Button) finder.internalFindViewById(R.id.buttonSendGroup);
        // Each listener is attached only if its view was found.
        if (this.imageViewBack != null) {
            this.imageViewBack.setOnClickListener(new SendMessageSelectionClickListener(this));
        }
        if (this.buttonSendStudent != null) {
            this.buttonSendStudent.setOnClickListener(new SendMessageSelectionClickListener2(this));
        }
        if (this.buttonSendTeacher != null) {
            this.buttonSendTeacher.setOnClickListener(new SendMessageSelectionSecondClickListener(this));
        }
        if (this.buttonSendGroup != null) {
            this.buttonSendGroup.setOnClickListener(new SendMessageSelectionClickListener3(this));
        }
    }

    private void init_(Bundle bundle) {
        // Registers with whichever notifier onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
}
