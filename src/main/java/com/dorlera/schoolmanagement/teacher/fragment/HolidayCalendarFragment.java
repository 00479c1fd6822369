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
 * Binds the holiday calendar, list and label views by id once the view exists, and wires the
 * previous and next buttons.
 */
public final class HolidayCalendarFragment extends HolidayFragment
  implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  private View rootView;

  private void injectViews(Bundle savedInstanceState) {
    OnViewChangedNotifier.a((OnViewChangedListener) this);
  }

  @Override
  public void P() {
    // Drops every view reference, including the root. After this, a(int) returns null and no stale
    // views are held.
    super.P();
    rootView = null;
    holidayCalendarView = null;
    prevButton = null;
    nextButton = null;
    noDataLabel = null;
    pleaseWaitLabel = null;
    monthLabel = null;
    bottomRefreshLayout = null;
    holidayList = null;
  }

  /**
   * Returns null instead of throwing while no root view is held, for example before a(...) or
   * after P().
   */
  @Override
  public <T extends View> T a(int viewId) {
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(viewId);
  }

  @Override
  public void c(Bundle savedInstanceState) {
    // viewBinder is swapped in around injectViews and super.c, then viewFinder is put back.
    // injectViews must stay inside that window.
    OnViewChangedNotifier viewFinder = OnViewChangedNotifier.a(viewBinder);
    injectViews(savedInstanceState);
    super.c(savedInstanceState);
    OnViewChangedNotifier.a(viewFinder);
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView  = super.a(inflater, container, savedInstanceState);

    // If the parent returns no view, R.layout.fragment_holiday is inflated instead, so a root is
    // always held after this method.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_holiday, container, false);
    }
    return rootView;
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    // Binding runs after super so the created view is in place before any lookup.
    super.a(view, savedInstanceState);
    viewBinder.a((HasViews) this);
  }

  @Override
  public void a(HasViews findView) {
    this.holidayCalendarView = (CompactCalendarView)findView.a(R.id.compactCalendarView);
    this.prevButton = (ImageView)findView.a(R.id.imageViewPrev);
    this.nextButton = (ImageView)findView.a(R.id.imageViewNext);
    this. noDataLabel = (TextView)findView.a(R.id.textViewNoData);
    this.pleaseWaitLabel = (TextView)findView.a(R.id.textViewPleaseWait);
    this.monthLabel = (TextView)findView.a(R.id.textViewMonth);
    this.bottomRefreshLayout = (LinearLayout)findView.a(R.id.layoutBottomRefresh);
    this. holidayList = (RecyclerView)findView.a(R.id.recyclerViewHoliday);
    // Listeners are attached only to buttons that were found. initViews still runs after all
    // lookups, even when some views are null.
    if (this.prevButton!= null) this.prevButton.setOnClickListener(new RefreshClickListener5(this));
    if (this.nextButton!= null) this.nextButton.setOnClickListener(new HolidayNextClickListener(this));
    initViews();
  }

}
