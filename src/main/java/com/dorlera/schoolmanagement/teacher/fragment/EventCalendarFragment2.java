package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the calendar, list and label views by id once the view exists, and wires the previous and
 * next buttons.
 */
public final class EventCalendarFragment2 extends EventCalendarFragment
  implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  private View rootView24;

  private void injectViews(Bundle savedInstanceState) {
    OnViewChangedNotifier.a((OnViewChangedListener) this);
  }

  /**
   * Drops every view reference, including the root. After this, a(int) returns null and no stale
   * views are held.
   */
  @Override
  public void P() {
    super.P();
    rootView24 = null;
    calendarView = null;
    prevButton = null;
    nextButton = null;
    noDataLabel = null;
    pleaseWaitLabel = null;
    monthLabel = null;
    bottomRefreshLayout = null;
    eventList = null;
  }

  /**
   * Returns null instead of throwing while no root view is held, for example before a(...) or
   * after P().
   */
  @Override
  public <T extends View> T a(int viewId) {
    if (rootView24 == null) {
      return null;
    }
    return rootView24.findViewById(viewId);
  }

  /**
   * viewBinder is swapped in around injectViews and super.c, then viewFinder is put back.
   * injectViews must stay inside that window.
   */
  @Override
  public void c(Bundle savedInstanceState) {
    OnViewChangedNotifier viewFinder = OnViewChangedNotifier.a(viewBinder);
    injectViews(savedInstanceState);
    super.c(savedInstanceState);

    OnViewChangedNotifier.a(viewFinder);
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView24 = super.a(inflater, container, savedInstanceState);
    return rootView24;
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    // Binding runs after super so the created view is in place before any lookup.
    super.a(view, savedInstanceState);
    viewBinder.a((HasViews) this);
  }

  @Override
  public void a(HasViews findView) {
    this.calendarView = (CompactCalendarView)findView.a(R.id.compactCalendarView);
    this.prevButton = (ImageView)findView.a(R.id.imageViewPrev);
    this.nextButton = (ImageView)findView.a(R.id.imageViewNext);
    this.noDataLabel = (TextView)findView.a(R.id.textViewNoData);
    this.pleaseWaitLabel = (TextView)findView.a(R.id.textViewPleaseWait);
    this.monthLabel = (TextView)findView.a(R.id.textViewMonth);
    this.bottomRefreshLayout = (LinearLayout)findView.a(R.id.layoutBottomRefresh);
    this.eventList = (RecyclerView)findView.a(R.id.recyclerViewEvent);
    // Listeners are attached only to buttons that were found. initViews still runs after all
    // lookups, even when some views are null.
    if (this.prevButton != null) this.prevButton.setOnClickListener(new RetryClickListener5(this));
    if (this.nextButton!= null) this.nextButton.setOnClickListener(new EventNextClickListener(this));
    initViews();
  }

}
