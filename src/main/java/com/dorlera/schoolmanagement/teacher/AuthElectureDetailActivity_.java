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

/**
 * Binds the base class's view fields and click handlers as soon as content is set.
 */
public final class AuthElectureDetailActivity_ extends AuthElectureDetailActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * A plain findViewById, so it returns null for an id that is not in the layout.
   */
  @Override
  public <T extends View> T a(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ has to run before super.onCreate, because the base onCreate calls setContentView. The
    // value saved here is passed back afterwards, so the change lasts only for this onCreate.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.a(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.a(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.a((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  /**
   * Each overload notifies only after super has set the content, so the views exist when they are
   * looked up by id.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.a((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.a((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.a((org.androidannotations.api.view.HasViews) this);
  }

  /**
   * Assigns every view field by id. Listeners are attached only to views that were found, so a
   * layout without one of these ids leaves that action unwired instead of crashing.
   */
  @Override
  public void a(org.androidannotations.api.view.HasViews hasViews) {
    titleText = (TextView) hasViews.a(R.id.textViewTitle);
    dateText = (TextView) hasViews.a(R.id.textViewDate);
    imageCountText = (TextView) hasViews.a(R.id.textViewImageCount);
    onTitleText = (TextView) hasViews.a(R.id.textViewOnTitle);
    byTitleText = (TextView) hasViews.a(R.id.textViewByTitle);
    senderTitleText = (TextView) hasViews.a(R.id.textViewSenderTitle);
    classTitleText = (TextView) hasViews.a(R.id.textViewClassTitle);
    homeworkDateTitleText = (TextView) hasViews.a(R.id.textViewHomeworkDateTitle);
    subjectTitleText = (TextView) hasViews.a(R.id.textViewSubjectTitle);
    chapterTitleText = (TextView) hasViews.a(R.id.textViewChapterTitle);
    topicTitleText = (TextView) hasViews.a(R.id.textViewTopicTitle);
    descriptionTitleText = (TextView) hasViews.a(R.id.textViewDescriptionTitle);
    onText = (TextView) hasViews.a(R.id.textViewOn);
    byText = (TextView) hasViews.a(R.id.textViewBy);
    senderText = (TextView) hasViews.a(R.id.textViewSender);
    classText = (TextView) hasViews.a(R.id.textViewClass);
    homeworkDateText = (TextView) hasViews.a(R.id.textViewHomeworkDate);
    subjectText = (TextView) hasViews.a(R.id.textViewSubject);
    chapterText = (TextView) hasViews.a(R.id.textViewChapter);
    topicText = (TextView) hasViews.a(R.id.textViewTopic);
    descriptionText = (TextView) hasViews.a(R.id.textViewDescription);
    backIcon = (ImageView) hasViews.a(R.id.imageViewBack);
    favoriteIcon = (ImageView) hasViews.a(R.id.imageViewFavorite);
    noAttachmentIcon = (ImageView) hasViews.a(R.id.imageViewNoAttachment);
    zoomIcon = (ImageView) hasViews.a(R.id.imageViewZoom);
    noConnectionText = (TextView) hasViews.a(R.id.textViewNoConnection);
    onLayout = (LinearLayout) hasViews.a(R.id.layoutOn);
    byLayout = (LinearLayout) hasViews.a(R.id.layoutBy);
    approveLayout = (LinearLayout) hasViews.a(R.id.lin_approve);
    approveProgressButton = (CircularProgressButton) hasViews.a(R.id.circularProgressButtonApprove);
    rejectProgressButton = (CircularProgressButton) hasViews.a(R.id.circularProgressButtonViewReject);
    approveButton = (Button) hasViews.a(R.id.buttonApprove);
    rejectButton = (Button) hasViews.a(R.id.buttonReject);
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
