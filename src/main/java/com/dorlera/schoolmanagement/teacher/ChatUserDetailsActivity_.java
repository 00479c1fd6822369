/*
 * Extends ChatUserDetailsActivity so that it binds its views, hooks up the back button and starts
 * setupViews once a layout is set. The base onCreate runs while this class's notifier is current,
 * so the registration in init_ attaches to it, and the previous notifier is then restored. Setting
 * the content view triggers onViewChanged, which fills the view fields and hands over to
 * setupViews.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatUserDetailsActivity_
  extends ChatUserDetailsActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This must follow super.onCreate, which reads groupId and groupName from the intent extras;
    // setupViews shows groupName and loads the members for groupId.
    setContentView(R.layout.activity_chat_user_details);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.injector.notifyViewChanged(this);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.titleText = ((TextView)hasViews.internalFindViewById(R.id.textViewTitle));
    this.backButton = ((ImageView)hasViews.internalFindViewById(R.id.imageViewBack));
    this.loader = ((SpinKitView)hasViews.internalFindViewById(R.id.spinKitLoader));
    this.swipeRefresh = ((SwipeRefreshLayout)hasViews.internalFindViewById(R.id.swipeRefreshLayout));
    this.chatUserList = ((RecyclerView)hasViews.internalFindViewById(R.id.recyclerViewChatUser));
    this.noDataLabel = ((TextView)hasViews.internalFindViewById(R.id.textViewNoData));
    // If the layout has no imageViewBack, no close listener is attached and the rest of the
    // binding still runs.
    if (this.backButton != null) {
      this.backButton.setOnClickListener(new ChatUserDetailsCloseClickListener(this));
    }
    // setupViews builds a new adapter and starts a GroupDetailsTask, so each further
    // setContentView call repeats both.
    setupViews();
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injector.notifyViewChanged(this);
  }
}
