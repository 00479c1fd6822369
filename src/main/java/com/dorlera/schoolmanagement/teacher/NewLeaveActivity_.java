/*
 * Extends NewLeaveActivity to look up its views and attach click handlers whenever a content view
 * is set. onCreate makes this instance's notifier the current one, registers the activity with it
 * and runs the parent's onCreate. Each setContentView overload then calls notifyViewChanged, which
 * reaches onViewChanged. onViewChanged assigns the parent's view fields, then hooks the clickable
 * views to listener objects built with this activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

public final class NewLeaveActivity_ extends NewLeaveActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * A notifier for this instance only. onCreate makes it the current notifier just while the
   * parent's onCreate runs.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper;

  public NewLeaveActivity_() {
    injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
  }

  /**
   * The unchecked cast returns whatever type the caller assigns it to, so a wrong type shows up as
   * a ClassCastException at that assignment.
   */
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ must run before super.onCreate, because the parent calls setContentView there. The
    // value saved here is passed back once onCreate returns.
    org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectionHelper);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  private void init_(Bundle savedInstanceState) {
    // Registration goes to the notifier installed just before in onCreate, which is
    // injectionHelper.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Firing after super.setContentView means the layout already exists when the lookups run.
    injectionHelper.notifyViewChanged(this);
  }

  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    // Each lookup goes through finder.internalFindViewById. When the finder is this activity, that is findViewById,
    // which returns null for ids missing from the layout.
    textViewTitle = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
    textViewFromDateTitle = ((TextView) finder.internalFindViewById(R.id.textViewFromDateTitle));
    textViewFromDate = ((TextView) finder.internalFindViewById(R.id.textViewFromDate));
    textViewToDateTitle = ((TextView) finder.internalFindViewById(R.id.textViewToDateTitle));
    textViewToDate = ((TextView) finder.internalFindViewById(R.id.textViewToDate));
    textViewReasonTitle = ((TextView) finder.internalFindViewById(R.id.textViewReasonTitle));
    editTextReason = ((EditText) finder.internalFindViewById(R.id.editTextReason));
    buttonAttachment = ((Button) finder.internalFindViewById(R.id.buttonAttachment));
    buttonSend = ((Button) finder.internalFindViewById(R.id.buttonSend));
    imageViewBack = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
    RelativeLayoutFromDate = ((RelativeLayout) finder.internalFindViewById(R.id.RelativeLayoutFromDate));
    RelativeLayoutToDate = ((RelativeLayout) finder.internalFindViewById(R.id.RelativeLayoutToDate));
    circularProgressButtonSave = ((CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonSave));
    layoutButtons = ((LinearLayout) finder.internalFindViewById(R.id.layoutButtons));
    gridViewAttachment = ((GridView) finder.internalFindViewById(R.id.gridViewAttachment));
    textViewNoConnection = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
    textViewLeaveTypeTitle = ((TextView) finder.internalFindViewById(R.id.textViewLeaveTypeTitle));
    imagevew = ((ImageView) finder.internalFindViewById(R.id.imagevew));
    spinnerLeaveType = ((Spinner) finder.internalFindViewById(R.id.spinnerLeaveType));
    // Listeners are attached only to views the layout contains; a missing id leaves its field null
    // and its handler unset.
    View view_imageViewBack = imageViewBack;
    if (view_imageViewBack != null) {
      view_imageViewBack.setOnClickListener(new NewLeaveCloseClickListener(this));
    }
    View view_buttonAttachment = buttonAttachment;
    if (view_buttonAttachment != null) {
      view_buttonAttachment.setOnClickListener(new NewLeaveAttachmentClickListener(this));
    }
    View view_buttonSend = buttonSend;
    if (view_buttonSend != null) {
      view_buttonSend.setOnClickListener(new NewLeaveClickListener(this));
    }
    View view_imagevew = imagevew;
    if (view_imagevew != null) {
      view_imagevew.setOnClickListener(new NewLeaveClickListener2(this));
    }
    View view_RelativeLayoutFromDate = RelativeLayoutFromDate;
    if (view_RelativeLayoutFromDate != null) {
      view_RelativeLayoutFromDate.setOnClickListener(new LeaveClickListener(this));
    }
    View view_RelativeLayoutToDate = RelativeLayoutToDate;
    if (view_RelativeLayoutToDate != null) {
      view_RelativeLayoutToDate.setOnClickListener(new NewLeaveClickListener3(this));
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injectionHelper.notifyViewChanged(this);
  }

}
