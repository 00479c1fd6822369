/*
 * Extends ChatMessageDetailsActivity so that it looks up its views and wires the back button
 * whenever content is set. onCreate makes this class's notifier current while the base onCreate
 * runs, so that init_ registers this activity on it. It then restores the earlier notifier and
 * loads the layout. Each setContentView overload then notifies the listener, whose onViewChanged
 * fills the view fields and calls setupViews.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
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

public final class ChatMessageDetailsActivity_
  extends ChatMessageDetailsActivity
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
    // replaceNotifier returns the notifier that was current, and it is kept so it can be put back
    // once the base onCreate has finished.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the base onCreate, so setupViews, reached through
    // onViewChanged, runs after the base class has finished its own creation steps.
    setContentView(R.layout.activity_chat_message_details);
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
    // Each lookup may give null if the layout lacks that id, and only backButton is checked before
    // use.
    this.titleText = ((TextView)hasViews.internalFindViewById(R.id.textViewTitle));
    this.backButton = ((ImageView)hasViews.internalFindViewById(R.id.imageViewBack));
    this.progressView = ((SpinKitView)hasViews.internalFindViewById(R.id.spinKitLoader));
    this.secondaryText = ((TextView)hasViews.internalFindViewById(R.id.lbl_deliver_to));
    this.primaryText = ((TextView)hasViews.internalFindViewById(R.id.lbl_seen_by));
    this.readRecyclerView = ((RecyclerView)hasViews.internalFindViewById(R.id.rv_chat_read_by));
    this.deliveredRecyclerView = ((RecyclerView)hasViews.internalFindViewById(R.id.rv_chat_delivered_to));
    this.emptyText = ((TextView)hasViews.internalFindViewById(R.id.textViewNoData));
    if (this.backButton != null) {
      this.backButton.setOnClickListener(new ChatDetailsClickListener(this));
    }
    // This runs on every content change, so calling setContentView again repeats setupViews.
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
