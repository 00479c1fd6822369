/*
 * Binds the calendar screen's views for the FoodFragment superclass, then hands off to its
 * initViews. During onCreate this fragment's notifier is made the current one, so its listener
 * registration lands on it, and the previous notifier is restored afterwards. Once the view
 * exists, the notifier calls onViewChanged. That method looks up each view in the content view,
 * attaches the previous and next arrow click handlers, then runs initViews. onDestroyView drops
 * every view reference.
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

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * A simple {@link Fragment} subclass.
 */
public final class CalendarFragment extends FoodFragment
        implements HasViews, OnViewChangedListener {
  private View contentView;

  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Nulling the references lets the destroyed view hierarchy be released while the fragment
   * instance itself lives on, for example on the back stack.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();

    contentView = null;
    
    calendarView = null;
    previousArrow = null;
    nextArrow = null;
    emptyText = null;
    monthText = null;
    dateText = null;
    mainLayout = null;
    foodList = null;
  }

  /**
   * Lookups return null before onCreateView and after onDestroyView, which is why the arrow
   * listeners are null-checked.
   */
  @Override public <T extends View> T internalFindViewById(int id) {
    return contentView == null ? null : (T) contentView.findViewById(id);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Order matters: init_ must run while binder is the current notifier so that
    // registerOnViewChangedListener attaches to it.
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(binder);

    init_(savedInstanceState);
    super.onCreate(savedInstanceState);

    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The layout comes entirely from the superclass, and whatever it returns becomes the root that
    // lookups search.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    return contentView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binder.notifyViewChanged(this);
  }

  /**
   * Binds the layout's views and wires the arrow click listeners.
   *
   * @param finder The container view to find the id.
   */
  @Override public void onViewChanged(HasViews finder) {
    calendarView = (CompactCalendarView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.compactCalendarView);
    previousArrow = (ImageView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.imageViewPrev);
    nextArrow = (ImageView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.imageViewNext);
    emptyText = (TextView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewNoData);
    monthText = (TextView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewPleaseWait);
    dateText = (TextView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewMonth);
    mainLayout = (LinearLayout) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutBottomRefresh);
    foodList = (RecyclerView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.recyclerViewFood);

    // Each arrow gets its handler only when its view was found in the layout.
    if (previousArrow != null) {
      previousArrow.setOnClickListener(new com.dorlera.schoolmanagement.teacher.fragment.ForwardHaClickListener(
          this));
    }

    if (nextArrow != null) {
      nextArrow.setOnClickListener(new com.dorlera.schoolmanagement.teacher.fragment.ForwardIaClickListener(
          this));
    }

    
    // Called last, so initViews can rely on every field above having been assigned.
    initViews();
  }
}
