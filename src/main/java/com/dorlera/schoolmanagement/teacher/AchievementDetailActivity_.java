/*
 * Binds the parent screen's view fields and click listeners through the AndroidAnnotations
 * view-change notifier. onCreate makes this activity's notifier current, registers the activity in
 * init_, and then runs the parent's onCreate. The parent's setContentView call triggers
 * onViewChanged before the parent uses any view, and the previous notifier is restored afterwards.
 * Every setContentView overload sends the notification again, so the fields are bound again
 * whenever the content changes.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

public final class AchievementDetailActivity_ extends AchievementDetailActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * Holds this activity as its listener. It is the current notifier only while onCreate runs.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must come before init_, so that the registration goes to this activity's notifier.
    // The old notifier is put back once the parent's onCreate returns.
    org.androidannotations.api.view.OnViewChangedNotifier oldViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldViewInjector);
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    viewInjector.notifyViewChanged(this);
  }

  private void init_(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Views missing from the layout come back null. Only the three clickable views are null-checked
   * before a listener is attached. The loader and the pager are looked up by the parent itself.
   */
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    viewAchieversButton = (Button) finder.internalFindViewById(R.id.buttonViewAchievers);
    titleView = (TextView) finder.internalFindViewById(R.id.textViewTitle);
    dateView = (TextView) finder.internalFindViewById(R.id.textViewDate);
    imageCountView = (TextView) finder.internalFindViewById(R.id.textViewImageCount);
    senderTitleView = (TextView) finder.internalFindViewById(R.id.textViewSenderTitle);
    achievementDateTitleView = (TextView) finder.internalFindViewById(R.id.textViewAchievementDateTitle);
    titlesTitleView = (TextView) finder.internalFindViewById(R.id.textViewTitlesTitle);
    descriptionTitleView = (TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle);
    senderView = (TextView) finder.internalFindViewById(R.id.textViewSender);
    achievementDateView = (TextView) finder.internalFindViewById(R.id.textViewAchievementDate);
    titlesView = (TextView) finder.internalFindViewById(R.id.textViewTitles);
    descriptionView = (TextView) finder.internalFindViewById(R.id.textViewDescription);
    backImage = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
    favoriteImage = (ImageView) finder.internalFindViewById(R.id.imageViewFavorite);
    noAttachmentImage = (ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment);
    zoomImage = (ImageView) finder.internalFindViewById(R.id.imageViewZoom);
    achieversProgressButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonAchievers);
    noConnectionView = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);

    // The back image, the favorite image and the achievers button each get their own listener,
    // bound to this activity.
    if (backImage != null) {
      backImage.setOnClickListener(new AchievementDetailClickListener3(this)
      );
    }
    if (favoriteImage != null) {
      favoriteImage.setOnClickListener(new AchievementDetailSecondClickListener(this)
      );
    }
    if (achieversProgressButton != null) {
      achieversProgressButton.setOnClickListener(new AchievementDetailThirdClickListener(this)
      );
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }
}
