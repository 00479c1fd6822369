/*
 * Binds the notification list screen's views to fields inherited from MessageListFragment.
 * onCreate() registers this fragment with its own view-change notifier, and onCreateView() keeps
 * the root view. onViewCreated() then fires the notifier, so onViewChanged() looks up each view by
 * id and calls initViews(). onDestroyView() drops every one of those references.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class NotificationFragment3 extends MessageListFragment implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
  private View contentView;

  private void init_(final Bundle savedInstanceState)
  {
    // Runs while onCreate() has made binder the current notifier, so this registration attaches to
    // binder.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // The parent's teardown runs first; after that the root and the bound views are released so
    // they do not outlive the destroyed hierarchy.
    this.contentView = null;
    this.messageList = null;
    this.swipeRefresh = null;
    this.emptyText = null;
    this.pleaseWaitText = null;
    this.bottomRefreshLayout = null;
  }

  /**
   * Returns null before onCreateView and after onDestroyView() clears the root.
   */
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    View view = this.contentView;
    return view == null ? null : view.findViewById(id);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    // The binder is current only during the parent's onCreate(), and the previous notifier is put back
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.binder);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    this.contentView = super.onCreateView(inflater, container, bundle);
    // Inflates fragment_notification only when the parent's onCreateView supplies no view.
    if (this.contentView == null)
      this.contentView = inflater.inflate(R.layout.fragment_notification, container, false);
    return this.contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    // Fires after the parent's onViewCreated, when contentView is already set, so the lookups in
    // onViewChanged search the new root.
    this.binder.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder)
  {
    // Each cast assumes the view with that id has the matching type; a missing id leaves the field
    // null.
    this.messageList = ((StickyListHeadersListView)finder.internalFindViewById(R.id.stickyListHeadersListViewMessages));
    this.swipeRefresh = ((SwipeRefreshLayout)finder.internalFindViewById(R.id.swipeRefreshLayout));
    this.emptyText = ((TextView)finder.internalFindViewById(R.id.textViewNoData));
    this.pleaseWaitText = ((TextView)finder.internalFindViewById(R.id.textViewPleaseWait));
    this.bottomRefreshLayout = ((LinearLayout)finder.internalFindViewById(R.id.layoutBottomRefresh));
    // initViews() runs only after every field above has been assigned.
    initViews();
  }
}
