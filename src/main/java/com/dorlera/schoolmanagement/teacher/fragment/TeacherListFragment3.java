/*
 * Binds the views of ChatListFragment's teacher list and wires its mode toggle through the
 * AndroidAnnotations view-injection callbacks. onCreate registers this fragment with its own
 * notifier, and onCreateView keeps the parent's view or inflates fragment_teacher_list.
 * onViewCreated then fires onViewChanged, which looks up each child by id through
 * internalFindViewById and calls initViews(). onDestroyView nulls the root and every bound view.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

public final class TeacherListFragment3 extends
		ChatListFragment implements org.androidannotations.api.view.HasViews,
		org.androidannotations.api.view.OnViewChangedListener {

 /**
  * Root that internalFindViewById searches; null before onCreateView and after onDestroyView.
  */
 private View contentView;
 /**
  * This fragment's own notifier: onCreate makes it current while registering, and onViewCreated
  * fires it.
  */
 private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
  
  /**
   * Registers with whichever notifier is current, which onCreate has just set to viewInjector.
   */
  private void init_(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
	} 

  /**
   * Clears every reference set in onViewChanged, so code that runs after the view is gone must
   * expect these fields to be null.
   */
  @Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		emptyMessageView = null;
		headerText = null;
		searchBox = null;
		recyclerView = null;
		swipeRefresh = null;
		progressLayout = null;
		modeToggleIcon = null;
	}

	/**
	 * Returns null instead of throwing when there is no root view; the unchecked cast means a view
	 * of the wrong type fails at the caller's cast.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) (contentView == null ? null : contentView.findViewById(id));
	}

	@Override
   public void onCreate(Bundle savedInstanceState)
  {
    // Installs this fragment's injector as current for the duration of super.onCreate() and then restores
    // the previous one. This keeps nested fragments from registering with the wrong injector.
    org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    init_(savedInstanceState);
    
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The parent's view is kept when it returns one; only null falls back to inflating
    // fragment_teacher_list.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
   
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_teacher_list, container,
          false);
   }
    return contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding runs after super.onViewCreated(), once the root view is set and internalFindViewById(int) can find children.
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    this.emptyMessageView = ((TextView) finder.internalFindViewById(R.id.textViewNoData));
    this.headerText = ((TextView) finder.internalFindViewById(R.id.textViewPleaseWait));
    this.searchBox = ((EditText) finder.internalFindViewById(R.id.editTextSearch));
    this.recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.recyclerViewChatUser));
    this.swipeRefresh = ((SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout));

    this.progressLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh));
    this.modeToggleIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewSingleGroupType));
    // internalFindViewById returns null for an id it cannot find, so the listener is attached only
    // when the icon exists.
    if (this.modeToggleIcon != null) {
      this.modeToggleIcon.setOnClickListener(new ReloadClickListener14(this));
    }
    // Runs last, after every field above has been bound.
    initViews();
  }
}
