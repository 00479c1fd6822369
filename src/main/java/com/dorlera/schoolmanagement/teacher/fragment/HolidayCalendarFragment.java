/*
 * A subclass of HolidayFragment that finds its calendar views by id and wires the previous and
 * next arrows. onCreate registers it on viewBinder. onCreateView keeps the parent's root or
 * inflates one itself, and onViewCreated then triggers onViewChanged. That method assigns the
 * parent's view fields through internalFindViewById, attaches the click listeners and calls
 * initViews. Parent code using those fields must run between onViewChanged and onDestroyView.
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

public final class HolidayCalendarFragment extends HolidayFragment
  implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  private View rootView;

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView() {
    // Drops every view reference, including the root. After this, internalFindViewById(int) returns null and no stale
    // views are held.
    super.onDestroyView();
    rootView = null;
    compactCalendar = null;
    previousButton = null;
    nextButton = null;
    subtitleView = null;
    titleView = null;
    monthLabel = null;
    headerLayout = null;
    listView = null;
  }

  /**
   * Returns null instead of throwing while no root view is held, for example before onCreateView(...) or
   * after onDestroyView().
   */
  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(viewId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // viewBinder is swapped in around init_ and super.onCreate, then viewFinder is put back.
    // init_ must stay inside that window.
    OnViewChangedNotifier viewFinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(viewFinder);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // If the parent builds no view, the fragment_holiday layout is inflated here. After this
    // method a root is always held, so lookups in onViewChanged search it.
    rootView  = super.onCreateView(inflater, container, savedInstanceState);

    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_holiday, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged with this fragment as the finder, so each lookup searches the rootView
    // stored in onCreateView.
    viewBinder.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews findView) {
    this.compactCalendar = (CompactCalendarView)findView.internalFindViewById(R.id.compactCalendarView);
    this.previousButton = (ImageView)findView.internalFindViewById(R.id.imageViewPrev);
    this.nextButton = (ImageView)findView.internalFindViewById(R.id.imageViewNext);
    this.subtitleView = (TextView)findView.internalFindViewById(R.id.textViewNoData);
    // titleView and monthLabel both resolve R.id.textViewMonth, so they refer to the same
    // TextView.
    this.titleView = (TextView)findView.internalFindViewById(R.id.textViewMonth);
    this.monthLabel = (TextView)findView.internalFindViewById(R.id.textViewMonth);
    this.headerLayout = (LinearLayout)findView.internalFindViewById(R.id.layoutBottomRefresh);
    this.listView = (RecyclerView)findView.internalFindViewById(R.id.recyclerViewHoliday);
    // Listeners are attached only to views that were found. Any field may still be null when
    // initViews runs.
    if (this.previousButton!= null) this.previousButton.setOnClickListener(new RefreshClickListener5(this));
    if (this.nextButton!= null) this.nextButton.setOnClickListener(new HolidayNextClickListener(this));
    // Called last so that initViews sees all eight fields already assigned.
    initViews();
  }

}
