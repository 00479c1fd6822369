/*
 * A subclass of EventCalendarFragment that finds its calendar views by id and wires the previous
 * and next arrows. During onCreate it registers itself on viewBinder, and onCreateView keeps the
 * root returned by the parent. onViewCreated then makes viewBinder call onViewChanged, which looks
 * up each view through internalFindViewById, attaches the click listeners and calls initViews. The
 * view fields it fills belong to the parent and are shared with it, so parent code using them must
 * run after onViewChanged and before onDestroyView.
 */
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

public final class EventCalendarFragment2 extends EventCalendarFragment
  implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  private View contentView;

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Drops every view reference, including the root. After this, internalFindViewById(int) returns null and no stale
   * views are held.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView = null;
    compactCalendar = null;
    previousButton = null;
    nextButton = null;
    noEventsText = null;
    subtitleView = null;
    monthLabel = null;
    calendarContainer = null;
    holidayList = null;
  }

  /**
   * Returns null instead of throwing while no root view is held, for example before onCreateView(...) or
   * after onDestroyView().
   */
  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    if (contentView == null) {
      return null;
    }
    return contentView.findViewById(viewId);
  }

  /**
   * viewBinder is swapped in around init_ and super.onCreate, then viewFinder is put back.
   * init_ must stay inside that window.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier viewFinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);

    OnViewChangedNotifier.replaceNotifier(viewFinder);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // If the parent returns null, contentView stays null, every lookup in onViewChanged yields
    // null, and no listener is attached.
    this.contentView = super.onCreateView(inflater, container, savedInstanceState);
    return contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged with this fragment as the finder, so each lookup searches the
    // contentView stored in onCreateView.
    viewBinder.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews findView) {
    this.compactCalendar = (CompactCalendarView)findView.internalFindViewById(R.id.compactCalendarView);
    this.previousButton = (ImageView)findView.internalFindViewById(R.id.imageViewPrev);
    this.nextButton = (ImageView)findView.internalFindViewById(R.id.imageViewNext);
    this.noEventsText = (TextView)findView.internalFindViewById(R.id.textViewNoData);
    this.subtitleView = (TextView)findView.internalFindViewById(R.id.textViewPleaseWait);
    this.monthLabel = (TextView)findView.internalFindViewById(R.id.textViewMonth);
    this.calendarContainer = (LinearLayout)findView.internalFindViewById(R.id.layoutBottomRefresh);
    this.holidayList = (RecyclerView)findView.internalFindViewById(R.id.recyclerViewEvent);
    // Listeners are attached only to views that were found. Any field may still be null when
    // initViews runs.
    if (this.previousButton != null) this.previousButton.setOnClickListener(new RetryClickListener5(this));
    if (this.nextButton!= null) this.nextButton.setOnClickListener(new EventNextClickListener(this));
    // Called last so that initViews sees all eight fields already assigned.
    initViews();
  }

}
