/*
 * Extends AuthElectureDetailActivity to bind its view fields and click handlers from the layout.
 * onCreate installs this activity's OnViewChangedNotifier and registers the activity as a listener
 * before the parent's onCreate runs, then restores the previous notifier. Each setContentView
 * overload notifies the listener, so onViewChanged looks up the views and wires the back, approve
 * and reject buttons while the parent's onCreate is still running.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

public final class AuthElectureDetailActivity_ extends AuthElectureDetailActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The lookup used by onViewChanged; it searches this activity's content view.
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in before init_ registers this activity, so the registration goes to
    // this activity's own notifier; the previous notifier is restored once creation is done.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // The parent's onCreate calls setContentView, which triggers onViewChanged before the parent
    // reads any view field.
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notification comes after the content is set, so the lookups in onViewChanged find the
    // new views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Each field is looked up by id; an id missing from the layout leaves its field null.
    titleText = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
    dateText = (TextView) hasViews.internalFindViewById(R.id.textViewDate);
    imageCountText = (TextView) hasViews.internalFindViewById(R.id.textViewImageCount);
    onTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewOnTitle);
    byTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewByTitle);
    senderTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewSenderTitle);
    classTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewClassTitle);
    homeworkDateTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewHomeworkDateTitle);
    subjectTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewSubjectTitle);
    chapterTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewChapterTitle);
    topicTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewTopicTitle);
    descriptionTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
    onText = (TextView) hasViews.internalFindViewById(R.id.textViewOn);
    byText = (TextView) hasViews.internalFindViewById(R.id.textViewBy);
    senderText = (TextView) hasViews.internalFindViewById(R.id.textViewSender);
    classText = (TextView) hasViews.internalFindViewById(R.id.textViewClass);
    homeworkDateText = (TextView) hasViews.internalFindViewById(R.id.textViewHomeworkDate);
    subjectText = (TextView) hasViews.internalFindViewById(R.id.textViewSubject);
    chapterText = (TextView) hasViews.internalFindViewById(R.id.textViewChapter);
    topicText = (TextView) hasViews.internalFindViewById(R.id.textViewTopic);
    descriptionText = (TextView) hasViews.internalFindViewById(R.id.textViewDescription);
    backIcon = (ImageView) hasViews.internalFindViewById(R.id.imageViewBack);
    favoriteIcon = (ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite);
    noAttachmentIcon = (ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment);
    zoomIcon = (ImageView) hasViews.internalFindViewById(R.id.imageViewZoom);
    noConnectionText = (TextView) hasViews.internalFindViewById(R.id.textViewNoConnection);
    onLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutOn);
    byLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBy);
    approveLayout = (LinearLayout) hasViews.internalFindViewById(R.id.lin_approve);
    approveProgressButton = (CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonApprove);
    rejectProgressButton = (CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonViewReject);
    approveButton = (Button) hasViews.internalFindViewById(R.id.buttonApprove);
    rejectButton = (Button) hasViews.internalFindViewById(R.id.buttonReject);
    // Click handlers are attached only to views the layout contains: back calls closeActivity, and
    // approve and reject start their requests.
    if (backIcon != null) {
      backIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          com.dorlera.schoolmanagement.teacher.AuthElectureDetailActivity_.this.closeActivity();
        }
      });
    }
    if (approveButton != null) {
      approveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          com.dorlera.schoolmanagement.teacher.AuthElectureDetailActivity_.this.approveElecture();
        }
      });
    }
    if (rejectButton != null) {
      rejectButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          com.dorlera.schoolmanagement.teacher.AuthElectureDetailActivity_.this.rejectElecture();
        }
      });
    }
  }

}
