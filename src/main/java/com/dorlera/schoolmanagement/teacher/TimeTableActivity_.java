/*
 * Fills TimeTableActivity's view fields and click listeners through the AndroidAnnotations view
 * notifier. onCreate makes viewInjector the current notifier, registers this class as its
 * listener, runs the parent's onCreate, then restores the previous notifier. Inside the parent's
 * onCreate, setContentView calls notifyViewChanged, which runs onViewChanged. That assigns the
 * fields before the rest of the parent method reads them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

public final class TimeTableActivity_ extends TimeTableActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller gets the view as whatever type it asks for, so a mismatch
        // only shows up as a ClassCastException where the result is used.
        return (T) findViewById(id);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registration must happen while viewInjector is the current notifier, so the listener is
        // added to this activity's notifier and not the previous one.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies after the content is set, so the fields are re-read
        // whenever the content view changes.
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // A layout without one of these ids leaves that field null. The listeners below are
        // attached only to views that were actually found.
        titleText = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        backButton = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
        filterButtonImage = (ImageView) finder.internalFindViewById(R.id.imageViewFilter);
        noConnectionText = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        filterCard = (CardView) finder.internalFindViewById(R.id.cardViewFilter);
        dialogTitleText = (TextView) finder.internalFindViewById(R.id.textViewDialogTitle);
        classTitleText = (TextView) finder.internalFindViewById(R.id.textViewClassTitle);
        divisionTitleText = (TextView) finder.internalFindViewById(R.id.textViewDivisionTitle);
        classSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerClass);
        divisionSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerDivision);
        clearButton = (AppCompatButton) finder.internalFindViewById(R.id.buttonClear);
        filterButton = (AppCompatButton) finder.internalFindViewById(R.id.buttonFilter);

        if (backButton != null) {
            backButton.setOnClickListener(new TimeTableClickListener(this));
        }

        if (filterButtonImage != null) {
            filterButtonImage.setOnClickListener(new TimeTableSecondClickListener(this));
        }

        if (clearButton != null) {
            clearButton.setOnClickListener(new TimeTableThirdClickListener(this));
        }

        if (filterButton != null) {
            filterButton.setOnClickListener(new TimeTableClickListener2(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

}
