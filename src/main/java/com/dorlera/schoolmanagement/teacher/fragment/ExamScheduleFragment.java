/*
 * Binds ExamScheduleFragment2's views for the exam schedule layout and wires its two tab labels.
 * onCreate registers this fragment with its own notifier. onCreateView keeps the parent's view or
 * inflates fragment_examschedule, and onViewCreated fires the notifier, which calls onViewChanged
 * to look up every view, attach the click listeners and call initViews. onDestroyView clears all
 * of these fields so the fragment does not keep the destroyed view hierarchy.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ExamScheduleFragment
    extends ExamScheduleFragment2
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View contentView;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, internalFindViewById returns null and every view
        // field is null. Code that runs in between must not touch these fields.
        this.contentView = null;
        this.upcomingLayout = null;
        this.pastLayout = null;
        this.examList = null;
        this.swipeRefresh = null;
        this.emptyText = null;
        this.headingText = null;
        this.upcomingTabLabel = null;
        this.pastTabLabel = null;
        this.subtitleLabel = null;
        this.infoLabel = null;
        this.filterLayout = null;
        this.classSpinnerLayout = null;
        this.sectionSpinnerLayout = null;
        this.classSpinner = null;
        this.sectionSpinner = null;
        this.topBar = null;
        this.bottomBar = null;
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when no content view exists, for example before onCreateView or after
        // onDestroyView. Otherwise it searches only this fragment's view tree.
        return((this.contentView == null)?null:((T)(this.contentView.findViewById(id))));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier parentInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parentInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view, and the layout is inflated only when it returns
        // null. attachToRoot is false because the fragment manager adds the returned view to
        // container itself.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_examschedule, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after super.onViewCreated, when contentView is already set, so every
        // lookup in onViewChanged can find its view.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        upcomingLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutPending));
        pastLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutAnswered));
        examList = ((StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewExamSchedule));
        swipeRefresh = ((SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout));
        emptyText = ((TextView) finder.internalFindViewById(R.id.textViewNoData));
        headingText = ((TextView) finder.internalFindViewById(R.id.textViewPleaseWait));
        upcomingTabLabel = ((TextView) finder.internalFindViewById(R.id.textViewUp));
        pastTabLabel = ((TextView) finder.internalFindViewById(R.id.textViewPast));
        subtitleLabel = ((TextView) finder.internalFindViewById(R.id.textViewClassTitle));
        infoLabel = ((TextView) finder.internalFindViewById(R.id.textViewSectionTitle));
        filterLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh));
        classSpinnerLayout = ((LinearLayout) finder.internalFindViewById(R.id.linCLass));
        sectionSpinnerLayout = ((LinearLayout) finder.internalFindViewById(R.id.linSection));
        classSpinner = ((Spinner) finder.internalFindViewById(R.id.spinnerClass));
        sectionSpinner = ((Spinner) finder.internalFindViewById(R.id.spinnerSection));
        topBar = ((View) finder.internalFindViewById(R.id.viewPending));
        bottomBar = ((View) finder.internalFindViewById(R.id.viewAnswered));
        {
            // Listeners are attached only to labels present in the layout: the upcoming tab gets
            // FirstActionClickListener and the past tab gets ReloadClickListener.
            TextView view = this.upcomingTabLabel;
            if (view!= null) {
                view.setOnClickListener(new FirstActionClickListener(this));
            }
        }
        {
            TextView view = this.pastTabLabel;
            if (view!= null) {
                view.setOnClickListener(new ReloadClickListener(this));
            }
        }
        // initViews runs last because it reads the fields bound above.
        initViews();
    }
}
